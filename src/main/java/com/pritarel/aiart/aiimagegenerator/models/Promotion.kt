package com.pritarel.aiart.aiimagegenerator.models

/**
 * lock and soon are independent flags; nothing here prevents both being true.
 */
data class Promotion(
    val image: String,
    val title: String,
    val description: String,
    val lock: Boolean,
    val soon: Boolean
)
