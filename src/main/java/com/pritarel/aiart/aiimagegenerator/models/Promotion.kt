package com.pritarel.aiart.aiimagegenerator.models

/**
 * Lock and Soon are independent flags; nothing here prevents both being true.
 */
data class Promotion(
    val Image: String,
    val Title: String,
    val Description: String,
    val Lock: Boolean,
    val Soon: Boolean
)
