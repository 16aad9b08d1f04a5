/*
 * Draws OkeyButtonLabel's text in white with TextStyles.Normal inside a row; a null okeyText
 * renders as an empty string.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.OkeyButtonLabel(okeyText: String?) {
    Text(
        text = okeyText ?: "",
        color = Color.White,
        style = TextStyles.Normal
    )
}
