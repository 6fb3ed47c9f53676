/*
 * Shows a hot/cold poll either as a gradient bar the member taps or drags to vote, or, once
 * `model.hasVoted` is true, as a ten-column chart of the vote distribution, with cold and hot
 * labels below either view. The voting bar keeps its measured width and the teardrop's x position
 * in local state. It turns that position into a vote on a 0..9 scale, round(x / width * 9), and
 * passes the vote as a string to `model.onVote`. The chart and the teardrop both take their colors
 * from `gradientColorAt`, which interpolates the shared `gradientColors`/`gradientStops` lists.
 */
package com.syrino.android.features.feed.compose.cards.components.pollcontent

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlin.math.roundToInt

// ── Color constants ────────────────────────────────────────────────────

internal val gradientColors = listOf(
    Color(0xFF3B7CC9),
    Color(0xFF6AB5E5),
    Color(0xFFF5DBC2),
    Color(0xFFF2A571),
    Color(0xFFE04444)
)

/**
 * Each stop pairs with the color at the same index, so both lists must stay the same length and in
 * ascending order. The stops are evenly spaced, which matches how `Brush.horizontalGradient`
 * spreads colors when no stops are given. Because of this, the teardrop color matches the bar
 * pixel beneath it.
 */
internal val gradientStops = listOf(0f, 0.25f, 0.5f, 0.75f, 1f)

// ── Main composable ────────────────────────────────────────────────────

/**
 * Hot/Cold poll content.
 *
 * - Voting state: continuous gradient bar with teardrop (tap to move, drag to adjust)
 * - Results state: results chart with the user's avatar at their vote
 */
@Composable
fun HotColdPollContent(
    model: HotColdPollContentModel,
    modifier: Modifier = Modifier
) {
    // Resolved once here and shared by the results chart and both end labels.
    val tintColor = model.contentColor.get()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Voting and results are exclusive; the bar is never shown after a vote.
        if (model.hasVoted) {
            HotColdResultsChart(model, tintColor)
        } else {
            HotColdVotingBar(model)
        }

        VerticalSpacer100()

        // Labels at both ends of the scale
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The cold label sits at the left end, where fraction 0 and vote 0 lie; the hot label
            // below sits at the right end (fraction 1, vote 9).
            TextComponent(
                model = TextModel(
                    text = stringResource(R.string.poll_hot_cold_cold).toMNString(),
                    color = tintColor
                ),
                style = MNTheme.typography.labelMedium
            )
            TextComponent(
                model = TextModel(
                    text = stringResource(R.string.poll_hot_cold_hot).toMNString(),
                    color = tintColor
                ),
                style = MNTheme.typography.labelMedium
            )
        }
    }
}

// ── Results state ──────────────────────────────────────────────────────

@Composable
private fun HotColdResultsChart(model: HotColdPollContentModel, tintColor: Color) {
    val density = LocalDensity.current
    val diameter = AvatarSize.NANO.singleAvatarSize.diameter
    // Headroom in pixels above the tallest chart bar: the avatar diameter plus a 4dp gap, passed
    // to `drawPollChart`.
    val avatarArm = with(density) { (diameter + 4.dp).toPx() }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
        ) {
            // Drawn on a canvas of the same 160dp height as the box, so the chart's bottom is the
            // box's bottom.
            drawPollChart(model, avatarArm)
        }

        // Current user's avatar at their vote position
        val userVoteValue = model.userVoteValue
        val userAvatarUrl = model.userAvatarUrl
        if (userVoteValue != null && userAvatarUrl != null) {
            // Clamped into the chart's column range, so an out-of-range value still lands on a
            // drawn column; for example, 12 becomes 9.
            val index = userVoteValue.toInt().coerceIn(0, 9)
            // Supplies `maxWidth` so `HotColdResultAvatar` can place the avatar against the full
            // chart width.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopStart)
            ) {
                HotColdResultAvatar(
                    index = index,
                    density = density,
                    avatarUrl = userAvatarUrl,
                    avatarSize = AvatarSize.NANO,
                    diameter = diameter,
                    maxWidth = maxWidth
                )
            }
        }
    }
}

// ── Voting state ───────────────────────────────────────────────────────

/**
 * Gradient voting bar with teardrop indicator.
 *
 * - Tap anywhere on bar to reposition the teardrop
 * - Drag to fine-tune position
 * - Teardrop shows current gradient color
 */
@Composable
private fun HotColdVotingBar(model: HotColdPollContentModel) {
    // Size of the gradient bar, `IntSize.Zero` until its first `onSizeChanged`; every
    // width-dependent step checks for width > 0 first.
    var barWidthPx by remember { mutableStateOf(IntSize.Zero) }
    // -1 means the member has not placed the teardrop yet; any value >= 0 is a pixel x within the
    // bar.
    var teardropX by remember { mutableFloatStateOf(-1f) }
    var teardropVisible by remember { mutableStateOf(false) }

    val density = LocalDensity.current
    val arrowSize = with(density) { 28.dp.toPx() }

    val isCancelInBounds = LocalPollCancelInBounds.current
    // Both `pointerInput(Unit)` blocks start only once, so they read these holders rather than
    // values captured on the first composition.
    val isCancelInBoundsState = rememberUpdatedState(isCancelInBounds)
    // Read by the gesture handlers so they call the current model's vote callback.
    val modelState = rememberUpdatedState(model)

    // Hide the teardrop while the pointer is over the cancel area
    LaunchedEffect(isCancelInBounds) {
        // Clearing both values sends the teardrop back to the bar's center and makes `onDragEnd`
        // skip its vote.
        if (isCancelInBounds) {
            teardropVisible = false
            teardropX = -1f
        }
    }

    // Teardrop sits at the bar's center until the user has placed it
    val centerX = if (teardropVisible && teardropX >= 0f) teardropX
    else if (barWidthPx.width > 0) barWidthPx.width / 2f
    else 0f

    val barWidth = barWidthPx.width.toFloat()
    // For example, a 300px bar with centerX 75 gives fraction 0.25, exactly the second gradient
    // stop. Before the bar is measured, the fraction falls back to the middle, 0.5.
    val fraction = if (barWidth > 0) (centerX / barWidth).coerceIn(0f, 1f) else 0.5f
    val teardropColor = gradientColorAt(fraction)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // The Column and the bar both fill the width, so tap and drag x positions share
                // the bar's coordinate space.
                detectTapGestures { offset ->
                    val width = barWidthPx.width
                    // Taps are ignored before the bar is measured and while the pointer is over
                    // the cancel area.
                    if (width > 0 && !isCancelInBoundsState.value) {
                        teardropVisible = true
                        teardropX = offset.x.coerceIn(0f, width.toFloat())
                        // For example, width 300 and x 160 give 160 / 300 * 9 = 4.8, which rounds
                        // to vote "5".
                        modelState.value.onVote?.invoke((teardropX / width * 9).roundToInt().toString())
                    }
                }
            }
            .pointerInput(Unit) {
                // Drags move the teardrop continuously but vote only once, on release, using the
                // final position.
                detectHorizontalDragGestures(
                    onDragEnd = {
                        val width = barWidthPx.width
                        if (width > 0 && teardropX >= 0f && !isCancelInBoundsState.value) {
                            // Uses the same x-to-vote mapping as a tap. The `teardropX >= 0f`
                            // check skips the vote if the cancel effect reset the position during
                            // the drag.
                            modelState.value.onVote?.invoke((teardropX / width * 9).roundToInt().toString())
                        }
                    }
                ) { change, _ ->
                    val width = barWidthPx.width
                    if (width > 0) {
                        // Consuming the change marks the drag as handled, so other pointer
                        // handlers see it as taken.
                        change.consume()
                        teardropVisible = true
                        // Clamped so that dragging past either end pins the teardrop at vote 0 or
                        // vote 9.
                        teardropX = change.position.x.coerceIn(0f, width.toFloat())
                    }
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Teardrop row
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Not drawn before the bar is measured, because centerX has no meaningful value until
            // then.
            if (barWidthPx.width > 0) {
                // Shifting left by half the 28dp width centers the tip over centerX; at either end
                // of the bar, half the indicator hangs past the edge.
                TeardropIndicator(
                    color = teardropColor,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .offset { IntOffset((centerX - arrowSize / 2f).roundToInt(), 0) }
                        .size(28.dp, 40.dp)
                )
            }
        }

        // Fixed gap between the teardrop tip and the gradient bar.
        Box(modifier = Modifier.height(4.dp))

        // Gradient bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .onSizeChanged { barWidthPx = it }
                .clip(RoundedCornerShape(5.dp))
                .background(
                    brush = Brush.horizontalGradient(
                        colors = gradientColors,
                        startX = 0f,
                        endX = barWidthPx.width.toFloat()
                    )
                )
        )
    }
}

// ── Teardrop indicator ─────────────────────────────────────────────────

@Composable
private fun TeardropIndicator(color: Color, modifier: Modifier) {
    Canvas(modifier = modifier) {
        // The head is a circle as wide as the indicator, with its center `radius` below the top.
        val radius = size.width / 2f
        // Round head on top, tip pointing down at the bar
        val teardrop = Path().apply {
            // The path starts at the tip, at the bottom center, then runs to the left side of the
            // head at the circle's center height. It arcs from 180° through the top to the right
            // side, and `close` draws the straight right edge back to the tip. At 28x40dp, the
            // head is 28dp across and the tip is 40dp down.
            moveTo(size.width / 2f, size.height)
            lineTo(0f, radius)
            arcTo(Rect(0f, 0f, size.width, size.width), 180f, 180f, false)
            close()
        }
        drawPath(teardrop, color)
    }
}

// ── Results chart ──────────────────────────────────────────────────────

/**
 * Draws the vote distribution as ten bars, one per value on the 0..9 scale, each in the gradient
 * color of its place on the scale. The tallest bar reaches up to [avatarArm] below the top, which
 * leaves room for the member's avatar above the chart.
 */
private fun DrawScope.drawPollChart(model: HotColdPollContentModel, avatarArm: Float) {
    val columns = 10
    val columnWidth = size.width / columns
    // Each bar takes 60% of its column and is centered, leaving 20% of the column width on each
    // side.
    val barWidth = columnWidth * 0.6f
    // Never negative, even when the canvas is shorter than the avatar headroom.
    val maxHeight = (size.height - avatarArm).coerceAtLeast(0f)
    val maxCount = model.voteDistribution.maxOfOrNull { it.count } ?: 0
    // An empty distribution, or one with no positive counts, draws nothing; this also avoids
    // dividing by zero below.
    if (maxCount <= 0) return
    for (point in model.voteDistribution) {
        // Values outside 0..9 have no column, and bars with zero or negative counts are not drawn.
        if (point.value !in 0 until columns || point.count <= 0) continue
        // Heights scale linearly against the largest count; for example, maxHeight 120, count 3
        // and maxCount 6 give a 60px bar.
        val barHeight = maxHeight * point.count / maxCount
        // The color is taken at value / 9, so column 0 gets the first gradient color and column 9
        // the last. With a 30px column, column 3 starts at 90 + 6 = 96px. A corner radius of half
        // the bar width rounds the ends fully.
        drawRoundRect(
            color = gradientColorAt(point.value / (columns - 1f)),
            topLeft = Offset(columnWidth * point.value + (columnWidth - barWidth) / 2, size.height - barHeight),
            size = Size(barWidth, barHeight),
            cornerRadius = CornerRadius(barWidth / 2),
        )
    }
}

// ── Gradient color interpolation ───────────────────────────────────────

internal fun gradientColorAt(fraction: Float): Color {
    val clamped = fraction.coerceIn(0f, 1f)
    // The loop finds the first stop at or above the fraction and blends linearly within that
    // segment. For example, 0.6 falls in 0.5..0.75, giving t = 0.4 between the third and fourth
    // colors.
    for (i in 1 until gradientStops.size) {
        if (clamped <= gradientStops[i]) {
            val segStart = gradientStops[i - 1]
            val segEnd = gradientStops[i]
            val t = (clamped - segStart) / (segEnd - segStart)
            return lerp(gradientColors[i - 1], gradientColors[i], t)
        }
    }
    // With the clamp and a final stop of 1f, the loop always returns first; this line only covers
    // a stop list that ends below 1.
    return gradientColors.last()
}
