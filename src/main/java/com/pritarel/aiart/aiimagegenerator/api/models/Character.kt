/*
 * Immutable holder pairing an img string with a name and desc.
 */
package com.pritarel.aiart.aiimagegenerator.api.models

data class Character(
    val img: String,
    val name: String,
    val desc: String
)
