/*
 * Immutable value holder for one assistant record with text fields, favorite count and flag, a
 * Long CreatedAt value and album strings.
 */
package com.pritarel.aiart.aiimagegenerator.api.models

data class Assistant(

    val AssistantId: String,

    val Photo: String,

    val Name: String,

    val Description: String,

    val FavoriteCount: Int,

    val FavoriteStatus: Boolean,

    val CreatedAt: Long,

    val Albums: Array<String>
)
