/*
 * Immutable holder for one token string; generated equality compares only that token.
 */
package com.pritarel.aiart.aiimagegenerator.api.models

data class LoginData(
    val token: String
)
