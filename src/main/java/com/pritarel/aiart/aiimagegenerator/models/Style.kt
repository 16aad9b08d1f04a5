package com.pritarel.aiart.aiimagegenerator.models

/**
 * Title and Name are separate fields; equality compares both plus all three flags.
 */
data class Style(
    val Image: String,
    val Title: String,
    val Name: String,
    val Lock: Boolean,
    val Soon: Boolean,
    val New: Boolean,
)
