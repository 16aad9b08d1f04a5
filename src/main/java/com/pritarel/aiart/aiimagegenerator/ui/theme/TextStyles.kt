/*
 * Defines shared Compose text styles as companion-object constants, read as TextStyles.Name
 * without creating an instance. Every style uses fontsFamily and takes its size from FONT_SIZE
 * plus or minus an offset, so editing FONT_SIZE rescales all of them together. Only Hint and
 * Prompt fix a colour; the others leave colour unspecified, so it comes from wherever the text is
 * drawn.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class TextStyles {
    companion object {
        /**
         * Black Medium text at the base 13sp; includeFontPadding = false drops the extra top and
         * bottom padding Android adds from font metrics, so text lines up with its line height.
         */
        val Hint: TextStyle = TextStyle(
                color = PritarelThemes.Colors.Black,
                fontSize = FONT_SIZE.sp, fontWeight = FontWeight.Medium, fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )

        /**
         * Matches Hint in size and colour but uses Light weight.
         */
        val Prompt: TextStyle = TextStyle(
                color = PritarelThemes.Colors.Black,
                fontSize = FONT_SIZE.sp, fontWeight = FontWeight.Light, fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )

        /**
         * 13 - 2 gives 11sp; with no colour set, a Text using this style takes LocalContentColor
         * from its surroundings.
         */
        val Light: TextStyle = TextStyle(
                fontSize = (FONT_SIZE - 2).sp, fontWeight = FontWeight.Light,
                fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
        val Small: TextStyle = TextStyle(
                fontSize = (FONT_SIZE - 2).sp, fontWeight = FontWeight.Medium,
                fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
        val Normal: TextStyle = TextStyle(
                fontSize = FONT_SIZE.sp, fontWeight = FontWeight.Normal,
                fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
        /**
         * 13 + 1 gives 14sp.
         */
        val Medium: TextStyle = TextStyle(
                fontSize = (FONT_SIZE + 1).sp, fontWeight = FontWeight.Medium,
                fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
        /**
         * Large sizes grow by fixed offsets: XL adds 5 (18sp), XXL adds 8 (21sp) and XXXL adds 10
         * (23sp).
         */
        val XLNormal: TextStyle = TextStyle(
                fontSize = (FONT_SIZE + 5).sp, fontWeight = FontWeight.Normal,
                fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
        val XXLNormal: TextStyle = TextStyle(
                fontSize = (FONT_SIZE + 8).sp, fontWeight = FontWeight.Normal,
                fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
        val XXXLNormal: TextStyle = TextStyle(
                fontSize = (FONT_SIZE + 10).sp, fontWeight = FontWeight.Normal,
                fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
        /**
         * 13 + 3 gives 16sp; XLMedium below uses the same offset, so both render at the same size.
         */
        val LMedium: TextStyle = TextStyle(
                fontSize = (FONT_SIZE + 3).sp, fontWeight = FontWeight.Medium,
                fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
        val XLMedium: TextStyle = TextStyle(
                fontSize = (FONT_SIZE + 3).sp, fontWeight = FontWeight.Medium,
                fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
        val XXLMedium: TextStyle = TextStyle(
                fontSize = (FONT_SIZE + 8).sp, fontWeight = FontWeight.Medium,
                fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
        /**
         * LBold and XLBold both use 13 + 3 = 16sp in Bold, while XXLBold uses 13 + 8 = 21sp.
         */
        val LBold: TextStyle = TextStyle(
                fontSize = (FONT_SIZE + 3).sp, fontWeight = FontWeight.Bold,
                fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
        val XLBold: TextStyle = TextStyle(
                fontSize = (FONT_SIZE + 3).sp, fontWeight = FontWeight.Bold,
                fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
        val XXLBold: TextStyle = TextStyle(
                fontSize = (FONT_SIZE + 8).sp, fontWeight = FontWeight.Bold,
                fontFamily = fontsFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }
}
