package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextStyles

// The lower-case names the screens read. Members would clash with the declared ones on the JVM
// (getBlack for both Black and black), so they are extensions, kept in the screens' package.

val TextStyles.Companion.light: TextStyle get() = TextStyles.Light
val TextStyles.Companion.medium: TextStyle get() = TextStyles.Medium
val TextStyles.Companion.xLMedium: TextStyle get() = TextStyles.XLMedium

val PritarelThemes.Colors.black: Color get() = PritarelThemes.Colors.Black
val PritarelThemes.Colors.black60: Color get() = PritarelThemes.Colors.Black60
val PritarelThemes.Colors.blue: Color get() = PritarelThemes.Colors.Blue
val PritarelThemes.Colors.gray: Color get() = PritarelThemes.Colors.Gray
val PritarelThemes.Colors.lightGray: Color get() = PritarelThemes.Colors.LightGray
val PritarelThemes.Colors.primaryText: Color get() = PritarelThemes.Colors.PrimaryText
val PritarelThemes.Colors.white: Color get() = PritarelThemes.Colors.White
val PritarelThemes.Colors.white50: Color get() = PritarelThemes.Colors.White50
val PritarelThemes.Colors.bG1: Color get() = PritarelThemes.Colors.BG1
val PritarelThemes.Colors.bG2: Color get() = PritarelThemes.Colors.BG2
val PritarelThemes.Colors.bG3: Color get() = PritarelThemes.Colors.BG3
