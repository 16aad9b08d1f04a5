/*
 * Holds fixed composable lambdas for the main screen's title and icon slots, each kept as a val in
 * an object so it is created once and reused. Four titles show a string resource, and one shows an
 * empty string. All titles use TextStyles.XLMedium and PrimaryText, so swapping one for another
 * changes only the text. The two back icons draw the same arrow, tinted white.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import com.pritarel.aiart.aiimagegenerator.ui.theme.Text
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextStyles

object ComposableSingletonsMainScreenKt {
    internal val styleTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(
                id = R.string.style
            ),
            style = TextStyles.XLMedium,
            color = PritarelThemes.Colors.PrimaryText
        )
    }
    internal val settingsTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(
                id = R.string.settings
            ),
            style = TextStyles.XLMedium,
            color = PritarelThemes.Colors.PrimaryText
        )
    }
    /**
     * Keeps the same style as the other titles while showing no text, so a title slot can still be
     * filled when there is nothing to name.
     */
    internal val emptyTitle: @Composable () -> Unit = {
        Text(
            text = "",
            style = TextStyles.XLMedium,
            color = PritarelThemes.Colors.PrimaryText
        )
    }
    internal val resultTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(
                id = R.string.result
            ),
            style = TextStyles.XLMedium,
            color = PritarelThemes.Colors.PrimaryText
        )
    }
    internal val reviewTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(
                id = R.string.review
            ),
            style = TextStyles.XLMedium,
            color = PritarelThemes.Colors.PrimaryText
        )
    }
    /**
     * Identical to secondBackIcon but a separate value, so changing one leaves the other as it is.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "",
            tint = PritarelThemes.Colors.White
        )
    }
    /**
     * Tinted White, unlike the titles, which use PrimaryText.
     */
    internal val secondBackIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "",
            tint = PritarelThemes.Colors.White
        )
    }
}
