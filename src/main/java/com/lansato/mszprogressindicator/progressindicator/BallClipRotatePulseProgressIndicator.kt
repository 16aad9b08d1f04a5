/*
 * Draws an animated loading indicator on a square canvas as wide as the given diameter: a filled
 * ball at the centre that shrinks and grows, and two stroked quarter arcs that spin around it. One
 * infinite transition drives both a scale and an angle, and the draw lambda reads their current
 * values on every frame.
 */
package com.lansato.mszprogressindicator.progressindicator

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lansato.mszprogressindicator.ProgressIndicator

/***
 * A ball that pulses in the centre while two arcs on a circle of the given diameter rotate around
 * it, opposite each other.
 **/
@Composable
fun BallClipRotatePulseProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    animationDuration: Int = 1000,
    ballDiameter: Dp = 20.dp,
    diameter: Dp = 40.dp,
    strokeWidth: Dp = 4.dp
) {
    // With the default 1000 ms, the scale takes 500 ms to go from 1 to 0.3 and 500 ms to come
    // back, so one pulse matches one full turn of the arcs.
    val infiniteTransition = rememberInfiniteTransition()
    // The ball shrinks to 30% and grows back within each cycle.
    val ballScale = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(tween(animationDuration / 2), RepeatMode.Reverse)
    )
    // Linear easing keeps the spin speed constant, and the jump from 360 back to 0 is invisible
    // because both angles point the same way.
    val rotation = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(animationDuration, easing = LinearEasing))
    )

    ProgressIndicator(modifier = modifier, width = diameter, height = diameter) {
        // Shrinking the arc bounds by one stroke width and offsetting them by half keeps the
        // stroke inside the canvas. With 40 dp and 4 dp, the bounds are 36 dp wide starting at 2
        // dp, so the stroke spans 0 to 40 dp.
        val stroke = strokeWidth.toPx()
        val arcDiameter = diameter.toPx() - stroke
        // With no centre given, the ball is drawn at the canvas centre; the default 20 dp diameter
        // gives a radius that shrinks from 10 dp to 3 dp.
        drawCircle(color = color, radius = ballDiameter.toPx() / 2 * ballScale.value)
        // Two 90 degree arcs, half a turn apart.
        for (start in listOf(0f, 180f)) {
            drawArc(
                color = color,
                startAngle = rotation.value + start,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(stroke / 2, stroke / 2),
                size = Size(arcDiameter, arcDiameter),
                style = Stroke(width = stroke)
            )
        }
    }
}
