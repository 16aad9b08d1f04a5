/*
 * Groups generation settings; HD is held as a String, not a Boolean.
 */
package com.pritarel.aiart.aiimagegenerator.models

data class Settings(
    val negativePrompt: String,
    val HD: String,
    val aspectRatio: String,
)
