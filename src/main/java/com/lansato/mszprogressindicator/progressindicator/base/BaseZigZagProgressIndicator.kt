/*
 * Animates two filled circles along closed triangular paths inside a width-by-height box and draws
 * them. Both paths start and end at the box center. The first visits the top-left then the
 * top-right corner, and the second visits the bottom-right then the bottom-left corner. Each
 * corner is inset by half the ball diameter so the circle stays inside. The Dp points are
 * converted to pixels and become keyframes for two values of one shared infinite transition, whose
 * current values a DrawScope helper paints.
 */
package com.lansato.mszprogressindicator.progressindicator.base

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.lansato.mszprogressindicator.ProgressIndicator

/***
 * Internal ProgressIndicator source code for animationZigZag.
 * Two balls start at the center; one moves along the top corners, the other along the bottom corners.
 **/
@Composable
internal fun BaseZigZagProgressIndicator(
    modifier: Modifier,
    color: Color,
    animationDuration: Int,
    animationDelay: Int,
    ballDiameter: Dp,
    width: Dp,
    height: Dp,
    isReversed: Boolean
) {

    val infiniteTransition = rememberInfiniteTransition()

    // Example: width 100dp, height 60dp and diameter 10dp at density 1 give a center of (50,30),
    // top-left (5,5) and top-right (95,5); the bottom path uses (95,55) and (5,55).
    val offset00 = LocalDensity.current.run {
        Offset(
            (width / 2).toPx(),
            (height / 2).toPx()
        )
    }
    val offset01 = LocalDensity.current.run {
        Offset(
            with(this) { ballDiameter.toPx() } / 2,
            with(this) { ballDiameter.toPx() } / 2
        )
    }
    val offset02 = LocalDensity.current.run {
        Offset(
            with(this) { width.toPx() } - with(this) { ballDiameter.toPx() } / 2,
            with(this) { ballDiameter.toPx() } / 2
        )
    }
    val offsetLt = arrayListOf(
        offset00, offset01, offset02
    )

    val offset10 = LocalDensity.current.run {
        Offset(
            (width / 2).toPx(),
            (height / 2).toPx()
        )
    }
    val offset11 = LocalDensity.current.run {
        Offset(
            with(this) { width.toPx() } - with(this) { ballDiameter.toPx() } / 2,
            with(this) { height.toPx() } - with(this) { ballDiameter.toPx() } / 2
        )
    }
    val offset12 = LocalDensity.current.run {
        Offset(
            with(this) { ballDiameter.toPx() } / 2,
            with(this) { height.toPx() } - with(this) { ballDiameter.toPx() } / 2
        )
    }
    val offsetRb = arrayListOf(
        offset10, offset11, offset12
    )

    // Integer division puts the corners at thirds, so 1000 ms gives 333 and 666. The keyframe at
    // the full duration returns the ball to the center, so each cycle ends where the next one
    // begins.
    val animSpecBallZigZagLt = keyframes<Offset> {
        durationMillis = animationDuration
        delayMillis = animationDelay
        offsetLt[1] at animationDuration / 3
        offsetLt[2] at (animationDuration / 3) * 2
        offsetLt[0] at animationDuration
    }
    // With Reverse, alternate cycles run the path backwards, from the center through top-right and
    // top-left, rather than repeating the same direction.
    val repeatModeBallZigZagLt = if (isReversed) RepeatMode.Reverse else RepeatMode.Restart
    val positionAnim01 = infiniteTransition.animateValue(
        offsetLt.first(),
        offsetLt.last(),
        TwoWayConverter<Offset, AnimationVector2D>(
            { AnimationVector2D(it.x, it.y) },
            { Offset(it.v1, it.v2) }
        ),
        infiniteRepeatable(animSpecBallZigZagLt, repeatModeBallZigZagLt),
    )

    // This uses the same timing as the top path, mirrored through the center, so at the one-third
    // and two-thirds marks the two balls sit at opposite corners.
    val animSpecBallZigZagRb = keyframes<Offset> {
        durationMillis = animationDuration
        delayMillis = animationDelay
        offsetRb[1] at animationDuration / 3
        offsetRb[2] at (animationDuration / 3) * 2
        offsetRb[0] at animationDuration
    }
    val repeatModeBallZigZagRh = if (isReversed) RepeatMode.Reverse else RepeatMode.Restart
    val positionAnim02 = infiniteTransition.animateValue(
        offsetRb.first(),
        offsetRb.last(),
        TwoWayConverter<Offset, AnimationVector2D>(
            { AnimationVector2D(it.x, it.y) },
            { Offset(it.v1, it.v2) }
        ),
        infiniteRepeatable(animSpecBallZigZagRb, repeatModeBallZigZagRh),
    )

    ProgressIndicator(modifier = modifier, width = width, height = height) {
        // The second ball is drawn after the first, so it covers the first wherever they overlap,
        // including at the shared center at the start and end of each cycle.
        drawIndeterminateZigZagIndicator(
            ballDiameter.toPx(),
            listOf(positionAnim01.value, positionAnim02.value),
            color
        )
    }
}

private fun DrawScope.drawIndeterminateZigZagIndicator(
    diameter: Float,
    offset: List<Offset>,
    color: Color
) {

    // The radius is half the diameter, which matches the half-diameter inset used for the corner
    // points.
    offset.forEach {
        drawCircle(
            color = color,
            radius = diameter / 2,
            center = it
        )
    }

}
