package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import com.pritarel.aiart.aiimagegenerator.ui.theme.Text
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextStyles

/**
 * Holds the same Settings title as settingsTitle in ComposableSingletonsMainScreenKt. They are
 * separate values, so edit both to keep them matching.
 */
object ComposableSingletonsProfileScreenKt {
    internal val settingsTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(
                id = R.string.settings
            ),
            style = TextStyles.XLMedium,
            color = PritarelThemes.Colors.PrimaryText
        )
    }
}
