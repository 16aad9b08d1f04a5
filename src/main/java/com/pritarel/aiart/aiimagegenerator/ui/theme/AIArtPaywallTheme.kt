/*
 * Wraps paywall content in MaterialTheme with one fixed dark colour scheme built from the app's
 * palette, so the Material components inside use those colours whatever the system light or dark
 * setting is.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

// Dark scheme from the app's own colours, so material components on the paywall match it.
private val PaywallColorScheme = darkColorScheme(
    primary = PritarelThemes.Colors.Blue,
    onPrimary = PritarelThemes.Colors.White,
    secondary = PritarelThemes.Colors.Secondary,
    onSecondary = PritarelThemes.Colors.White,
    background = PritarelThemes.Colors.BlackPaywall,
    onBackground = PritarelThemes.Colors.PrimaryText,
    surface = PritarelThemes.Colors.BlackPaywall,
    onSurface = PritarelThemes.Colors.PrimaryText,
)

@Composable
fun AIArtPaywallTheme(content: @Composable () -> Unit) {
    // Only colours are set here; typography and shapes stay at MaterialTheme's defaults.
    MaterialTheme(
        colorScheme = PaywallColorScheme,
        content = content
    )
}
