/*
 * Groups the app's named colours into nested objects, so callers reach them by path, such as
 * PritarelThemes.Colors.Blue. The first block holds raw ARGB values. The second block gives role
 * names such as primary, text, selection and bottom bar, and many of these point back to raw
 * values, so changing a raw colour also changes every role built on it. The button and text
 * sub-objects pair a text colour with a background or a single text colour.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import androidx.compose.ui.graphics.Color

object PritarelThemes {
    object Colors {
         val ScPrimary = Color(0xFF131313)
         val Blue = Color(0xFF3D82D8)
         /**
          * Same RGB as Blue but with alpha byte 0x80, which is about 50% opacity.
          */
         val DeselectedBlue = Color(0x803D82D8)
         val ButtonBlue = Color(0xFF104D99)
        val Blue80 = Color(0xFF5F76F3)
         val White = Color(0xFFFFFFFF)
         val White50 = Color(0x80FFFFFF)
         val Red = Color(0xFFFF0000)
         val Yellow = Color(0xFFFFC107)
         val Favorite = Color(0xFFFFBF00)
         val Skip = Color(0xFF8BC34A)
         val Black = Color(0xFF000000)
         val BlackPaywall = Color(0xFF0F0F0F)
         val PinkPaywall = Color(0xFFF3ABE0)
        /**
         * Alpha bytes 0xCC, 0x99 and 0x4D give about 80%, 60% and 30% opacity over pure black.
         */
        val Black80 = Color(0xCC000000)
        val Black60 = Color(0x99000000)
        val Black30 = Color(0x4D000000)
         /**
          * The leading 0xCC makes these greys about 80% opaque rather than solid.
          */
         val Gray = Color(0xCC6F6F6F)
        val DarkGray = Color(0xCC353535)
         val LightGray = Color(0xFFC2C0C1)
        val LightPrimary = Color(0xFF5B71E9)
        val LightPrimary80 = Color(0xFF8C9EFF)
        val PayButton1 = Color(0xFF4861E7)
        val PayButton2 = Color(0xFF6F85FF)
         val PaywallFeatures = Color(0xFF202020)

        /**
         * The role names from here down read vals declared above when the object initialises, so
         * they must stay below the values they point to.
         */
        val YearlyBox = Favorite
        val Primary = ScPrimary
        val BoxPrimary = Color(0xFF110F1A)
        val BG1 = Color(0xFF131313)
        val BG2 = Color(0xFF040930)
        val BG3 = Color(0xFF131C5D)
        val Tertiary = Color(0xFF4F5B92)
        val Secondary = Blue80
        val PrimaryText = White
        val SecondaryText = Gray
        val TertiaryText = Color(0xFF3C3C3C)
        val SelectedBox = LightPrimary
        val UnselectedBox = LightPrimary80
        val BottomUnselectedContainerColor = Color(0xFF999999)
        val BottomSelectedContainerColor = Primary
        val Selected = Blue
        /**
         * Unselected is the same value as BottomUnselectedContainerColor, so changing that grey
         * changes both.
         */
        val Unselected = BottomUnselectedContainerColor
        val BottomContainerColor = PrimaryText

        object NormalButton {
            val Text = White
            val Background = Black
        }

        object StyledButton {
            val Text = White
            val Background = Primary
        }

        object Text {
            val Color = White
        }
    }


}
