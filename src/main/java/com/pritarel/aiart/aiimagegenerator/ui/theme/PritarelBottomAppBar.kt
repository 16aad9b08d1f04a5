/*
 * Renders the app's three-page bottom navigation bar over a shared MutableState holding the
 * current page key. Each item compares its key with page.value to decide whether it is selected,
 * and its tap handler writes the key back. This keeps the bar in step with whatever else reads
 * that state. One vibrator, obtained once per context, is handed to every item's handler.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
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

// Page key, icon and label of each item; the keys are the values MainActivity switches on.
private val BottomBarPages = listOf(
    Triple("EXPLORE", R.drawable.explore, R.string.menu_1),
    Triple("ART", R.drawable.paint, R.string.menu_2),
    Triple("PROFILE", R.drawable.user, R.string.menu_3),
)

/**
 * Bottom bar of the three pages; a tap sets page.value to the item's key and ticks the vibrator.
 */
@Composable
fun PritarelBottomAppBar(page: MutableState<String>) {
    val context = LocalContext.current
    // VibratorManager exists from API 31; older devices have the vibrator service directly.
    val vibrator = remember(context) {
        // Build.VERSION_CODES.S is API 31, the first level with VIBRATOR_MANAGER_SERVICE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }
    NavigationBar(containerColor = PritarelThemes.Colors.Black) {
        // Each Triple is destructured into page key, icon resource and label resource, in the
        // order BottomBarPages lists them.
        BottomBarPages.forEach { (key, iconRes, labelRes) ->
            val selected = page.value == key
            // Keyed by page, key and vibrator, the handler is built once per item and reused on
            // recomposition rather than rebuilt on every redraw.
            val select = remember(page, key, vibrator) { SelectPageAndVibrate(page, key, vibrator) }
            // This tint colours only the label text. The icon's colours come from
            // NavigationBarItemDefaults below.
            val tint =
                if (selected) PritarelThemes.Colors.Selected else PritarelThemes.Colors.Unselected
            // The transparent indicator removes the pill behind the selected item, so selection
            // shows only through icon and label colour.
            NavigationBarItem(
                selected = selected,
                onClick = select,
                // The label names the item, so the icon is decorative.
                icon = {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                },
                label = {
                    Text(text = stringResource(labelRes), style = TextStyles.Small, color = tint)
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = PritarelThemes.Colors.Selected,
                    unselectedIconColor = PritarelThemes.Colors.Unselected,
                    indicatorColor = Color.Transparent
                )
            )
        }
    }
}
