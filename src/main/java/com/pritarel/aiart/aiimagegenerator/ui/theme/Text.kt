package com.pritarel.aiart.aiimagegenerator.ui.theme

import androidx.compose.material3.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * The app's text. The default colour is the light primary text, since every screen is dark.
 * `lines` fixes the line count (min and max).
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyles.Normal,
    color: Color = PritarelThemes.Colors.PrimaryText,
    maxLines: Int = Int.MAX_VALUE,
    lines: Int? = null,
    textAlign: TextAlign? = null,
) {
    MaterialText(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = lines ?: maxLines,
        minLines = lines ?: 1,
        style = style
    )
}
