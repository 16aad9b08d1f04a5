/*
 * Renders one entry of itemsList as a rounded chip with a white size-preview box and the entry's
 * text, and reports a tap only after a short shrink-and-restore scale animation ends. A click
 * vibrates and sets isPressed. The animation's finish listener clears isPressed, and on the return
 * pass calls onSelectItem. animationCompleted makes that call happen once per tap, and a
 * LaunchedEffect clears it for the next tap.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import com.pritarel.aiart.aiimagegenerator.ui.theme.Text
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextStyles
import com.pritarel.aiart.aiimagegenerator.ui.theme.vibrate

// Aspect-ratio chip: a pressable item with an animated scale, a size preview and a label.

@Composable
fun AspectRatioChip(
    itemsList: List<String>,
    selectedItem: String,
    index: Int,
    onSelectItem: (Pair<String, Int>) -> Unit
) {
    var isPressed by remember { mutableStateOf(false) }
    // Set just before onSelectItem runs, so the return pass reports once.
    var animationCompleted by remember { mutableStateOf(false) }

    // Example: a tap moves scale from 1.0 to 0.9 in 10 ms, the listener sets isPressed false,
    // scale returns to 1.0 with a 0 ms tween, and that second finish calls onSelectItem.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.9f else 1.0f,
        animationSpec = tween(durationMillis = if (isPressed) 10 else 0),
        label = "",
        finishedListener = {
            if (isPressed) {
                isPressed = false
            } else if (!animationCompleted) {
                animationCompleted = true
                onSelectItem(Pair(itemsList[index], index))
            }
        }
    )

    // Clearing the flag at once keeps it false before the next tap; otherwise the listener's
    // !animationCompleted check would block later selections.
    LaunchedEffect(animationCompleted) {
        if (animationCompleted) {
            animationCompleted = false
        }
    }

    val context = LocalContext.current
    // Initialize vibrator based on platform
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Vibrator lookup needs API 31 or higher here.
        val vibratorManager =
            context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    Row(
        modifier = Modifier.scale(scale).background(
            color =
            if (itemsList[index] == selectedItem) {
                Color(0xFF2D52FE)
            } else {
                Color(0xFF292933)
            },
            shape = RoundedCornerShape(20.dp)
        ).clickable(
            interactionSource = remember {
                MutableInteractionSource()
            },
            indication = null,
            onClick = {
                vibrator.vibrate()
                isPressed = true
            }
        ).padding(horizontal = 20.dp).padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // getWH's result is split on "#": part 0 is the width and part 1 is the height, each
        // parsed as a Double and used as dp.
        Spacer(
            modifier = Modifier.width((getWH(itemsList[index]).split("#")[0]).toDouble().toFloat().dp)
                .height((getWH(itemsList[index]).split("#")[1]).toDouble().toFloat().dp)
                .background(
                    color = PritarelThemes.Colors.White
                ).padding(horizontal = 10.dp)
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = itemsList[index],
            style = TextStyles.XLMedium.copy(
                fontSize = 14.sp
            ),
            modifier = Modifier
        )
    }
    // This sits outside the Row, so it lands in the caller's layout as a 10 dp gap after the chip.
    Spacer(Modifier.width(10.dp))
}
