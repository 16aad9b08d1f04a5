package com.pritarel.aiart.aiimagegenerator.ui.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import com.pritarel.aiart.aiimagegenerator.ui.screens.ResultOpenPaywallAction

private val ButtonShape = RoundedCornerShape(15.dp)

/**
 * Full-width action button, enabled while enabledState holds true; with no state it is enabled.
 * When both credit states are given and the user is not premium, it also shows "remaining/full"
 * credits with the video icon, since a rewarded ad precedes each free creation.
 */
@Composable
fun ApplyButton(
    creditAmount: MutableState<Int>? = null,
    creditMaxAmount: MutableState<Int>? = null,
    enabledState: MutableState<Boolean>? = null,
    text: String = "",
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        enabled = enabledState?.value ?: true,
        shape = ButtonShape,
        colors = ButtonDefaults.buttonColors(containerColor = PritarelThemes.Colors.Blue),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 5.dp)
            .height(50.dp)
    ) {
        Text(text = text, style = TextStyles.LMedium)
        if (creditAmount != null && creditMaxAmount != null && !Constants.premium) {
            Spacer(Modifier.width(10.dp))
            Icon(
                painter = painterResource(R.drawable.watch_video),
                contentDescription = stringResource(R.string.watch_an_ad),
                modifier = Modifier.size(18.dp),
                tint = PritarelThemes.Colors.White
            )
            Spacer(Modifier.width(4.dp))
            Text(text = "${creditAmount.value}/${creditMaxAmount.value}", style = TextStyles.Small)
        }
    }
}

/**
 * Small button; the text always shows and it stays clickable. While isLoading is true a small
 * progress mark spins beside the text.
 */
@Composable
fun MiniButton(text: String, isLoading: MutableState<Boolean>, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        shape = ButtonShape,
        colors = ButtonDefaults.buttonColors(containerColor = PritarelThemes.Colors.Blue),
        contentPadding = PaddingValues(horizontal = 15.dp, vertical = 5.dp)
    ) {
        Text(text = text, style = TextStyles.Small)
        if (isLoading.value) {
            Spacer(Modifier.width(6.dp))
            CircularProgressIndicator(
                modifier = Modifier.size(12.dp),
                color = PritarelThemes.Colors.White,
                strokeWidth = 2.dp
            )
        }
    }
}

/**
 * Header "go premium" button: crown and the ART+ label. Opens the paywall, so the context must be
 * an Activity (ResultOpenPaywallAction starts it without a new-task flag).
 */
@Composable
fun PremiumButton() {
    val context = LocalContext.current
    val openPaywall = remember(context) { ResultOpenPaywallAction(context) }
    Button(
        onClick = openPaywall,
        shape = ButtonShape,
        colors = ButtonDefaults.buttonColors(containerColor = PritarelThemes.Colors.Blue),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)
    ) {
        Icon(
            painter = painterResource(R.drawable.crown),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = PritarelThemes.Colors.Yellow
        )
        Spacer(Modifier.width(5.dp))
        Text(text = stringResource(R.string.art_plus), style = TextStyles.Small)
    }
}

@Composable
fun PayButton2(content: String, modifier: Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        shape = ButtonShape,
        colors = ButtonDefaults.buttonColors(containerColor = PritarelThemes.Colors.PayButton1),
        modifier = modifier.fillMaxWidth().height(55.dp)
    ) {
        Text(text = content, style = TextStyles.LMedium)
    }
}

/**
 * Round translucent icon button. Callers pass no description, so the drawable's name ("skip")
 * is announced instead.
 */
@Composable
fun CircledIconButton(iconRes: Int, iconTint: Color, modifier: Modifier, onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = modifier.size(40.dp),
        colors = IconButtonDefaults.iconButtonColors(containerColor = PritarelThemes.Colors.White50)
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = resourceName(iconRes),
            modifier = Modifier.size(20.dp),
            tint = iconTint
        )
    }
}

/**
 * Round button filled with color and a white icon, announced by its drawable's name ("share",
 * "download").
 */
@Composable
fun IconButtonCircle(color: Color, iconRes: Int, onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(50.dp),
        colors = IconButtonDefaults.iconButtonColors(containerColor = color)
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = resourceName(iconRes),
            modifier = Modifier.size(22.dp),
            tint = PritarelThemes.Colors.White
        )
    }
}

@Composable
fun AppSettingsButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(R.drawable.settings),
            contentDescription = stringResource(R.string.settings),
            modifier = Modifier.size(24.dp),
            tint = PritarelThemes.Colors.PrimaryText
        )
    }
}

/**
 * "Remove watermark" button, shown while visible.value is true.
 */
@Composable
fun WatermarkButton(visible: MutableState<Boolean>, text: String, onClick: () -> Unit) {
    if (visible.value) {
        Button(
            onClick = onClick,
            shape = ButtonShape,
            colors = ButtonDefaults.buttonColors(containerColor = PritarelThemes.Colors.DarkGray)
        ) {
            Icon(
                painter = painterResource(R.drawable.crown),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = PritarelThemes.Colors.Yellow
            )
            Spacer(Modifier.width(5.dp))
            Text(text = text, style = TextStyles.Small)
        }
    }
}

// The drawable's entry name ("skip", "share"), the description of icon-only buttons.
@Composable
private fun resourceName(iconRes: Int): String {
    val context = LocalContext.current
    return remember(iconRes) { context.resources.getResourceEntryName(iconRes) }
}
