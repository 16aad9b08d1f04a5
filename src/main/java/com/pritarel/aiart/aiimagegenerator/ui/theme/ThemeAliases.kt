package com.pritarel.aiart.aiimagegenerator.ui.theme

import androidx.compose.ui.text.TextStyle

// The lower-case name the button labels read. A member would clash with Normal's getter on the JVM
// (getNormal for both), so it is an extension. The screens' aliases live in their own package.
val TextStyles.Companion.normal: TextStyle get() = TextStyles.Normal
