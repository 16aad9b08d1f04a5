package com.pritarel.aiart.aiimagegenerator.models

/**
 * title and name are separate fields; equality compares both plus all three flags.
 */
data class Style(
    val previewUrl: String,
    val title: String,
    val name: String,
    val Lock: Boolean,
    val Soon: Boolean,
    val New: Boolean,
)
