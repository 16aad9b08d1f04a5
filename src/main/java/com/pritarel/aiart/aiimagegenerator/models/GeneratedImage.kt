/*
 * Records one generated image with its output, generation settings, and creation and finish
 * timestamps.
 */
package com.pritarel.aiart.aiimagegenerator.models

data class GeneratedImage(
    val output: String,
    val Model: String,
    val Style: String,
    val NegativePrompt: String,
    val prompt: String,
    val AspectRatio: String,
    val CreatedTimestamp: Long,
    val FinishedTimestamp: Long
) {
}
