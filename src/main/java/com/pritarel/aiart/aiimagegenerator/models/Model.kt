package com.pritarel.aiart.aiimagegenerator.models

/**
 * Generated equality means two models with identical Title, Lock and Soon compare equal.
 */
data class Model(
    val Title: String,
    val Lock: Boolean,
    val Soon: Boolean
)
