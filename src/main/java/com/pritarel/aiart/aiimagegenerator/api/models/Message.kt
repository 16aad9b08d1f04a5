/*
 * Immutable record of one message: its AndroidId, Message text, Role and a Long CreatedAt value.
 */
package com.pritarel.aiart.aiimagegenerator.api.models

data class Message(
    val AndroidId: String,
    val Message: String,
    val Role: String,
    val CreatedAt: Long
)
