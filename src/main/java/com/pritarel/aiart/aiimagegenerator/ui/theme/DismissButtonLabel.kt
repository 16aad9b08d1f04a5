/*
 * Draws a dismiss button label as white text in TextStyles.Normal inside a row; a null dismissText
 * renders as an empty string.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.DismissButtonLabel(dismissText: String?) {
    Text(
        text = dismissText ?: "",
        color = Color.White,
        style = TextStyles.Normal
    )
}
