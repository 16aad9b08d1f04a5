/*
 * Builds one font family from bundled font files, one file per weight, and sets the base text size
 * that the shared text styles scale from.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.pritarel.aiart.aiimagegenerator.R

/**
 * Compose chooses the file whose weight matches the requested FontWeight, so a style asking for
 * SemiBold gets lexend_semi_bold.
 */
val fontsFamily = FontFamily(
    Font(R.font.lexend_black, FontWeight.Black),
    Font(R.font.lexend_bold, FontWeight.Bold),
    Font(R.font.lexend_extra_bold, FontWeight.ExtraBold),
    Font(R.font.lexend_light, FontWeight.Light),
    Font(R.font.lexend_medium, FontWeight.Medium),
    Font(R.font.lexend_extra_light, FontWeight.ExtraLight),
    Font(R.font.lexend_regular, FontWeight.Normal),
    Font(R.font.lexend_semi_bold, FontWeight.SemiBold),
    Font(R.font.lexend_thin, FontWeight.Thin)
)
/**
 * Plain integer that becomes sp only where a style converts it; the text styles add or subtract
 * small offsets from 13.
 */
val FONT_SIZE = 13
