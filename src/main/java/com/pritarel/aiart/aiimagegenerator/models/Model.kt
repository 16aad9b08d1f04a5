package com.pritarel.aiart.aiimagegenerator.models

/**
 * Generated equality means two models with identical title, Lock and Soon compare equal.
 */
data class Model(
    val title: String,
    val Lock: Boolean,
    val Soon: Boolean
)
