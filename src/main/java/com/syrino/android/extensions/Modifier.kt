/*
 * Compose Modifier helpers for a debug-only recomposition border, conditional chaining, clickable
 * and clipped backgrounds, widening past horizontal padding, RTL mirroring and a blinking
 * highlight. Several use composed, so each element they are applied to gets its own remembered
 * state and reads composition locals where it sits. clickableWithBackground is built from
 * clippableBackground and conditional.
 */
package com.syrino.android.extensions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.syrino.android.app.managers.Config

/**
 * A single instance is shared, but composed runs the factory separately for each element that uses
 * it, so each element gets its own counter.
 */
private val recomposeHighlighterModifier = Modifier.composed(
    inspectorInfo = debugInspectorInfo {
        name = "recomposeHighlighter"
    },
    factory = {
        // Counts compositions without causing new ones
        val compositionCount = remember { longArrayOf(0L) }
        compositionCount[0]++
        drawWithContent {
            // Content is drawn first, so the border rectangle lies on top of it.
            drawContent()
            // After the first composition the count is 1, so a green border means the element has
            // not recomposed; from the second composition on the border is red.
            val borderColor = if (compositionCount[0] <= 1) Color.Green else Color.Red
            drawRect(color = borderColor, style = Stroke(width = 2.dp.toPx()))
        }
    }
)

/**
 * This extension function highlights when recomposition happens on the given [Modifier].
 */

fun Modifier.recomposeHighlighter(): Modifier {
    // Outside debug builds the receiver is returned untouched, so the border adds no drawing work.
    if (!Config.isDebug()) {
        return this
    }

    return this.then(recomposeHighlighterModifier)
}

@Composable
fun Modifier.conditional(
    condition: Boolean,
    modifier: @Composable Modifier.() -> Modifier
): Modifier {
    // The lambda runs on a fresh empty Modifier, not on the receiver, and its result is appended
    // with then. For example, conditional(true) { clip(shape) } adds only the clip after the
    // existing chain.
    return if (condition) {
        then(modifier(Modifier))
    } else {
        this
    }
}

/**
 * Applies the background and optional clip first, then adds click handling only when enabled. A
 * disabled element gets no clickable, ripple or role semantics at all. A null color becomes
 * Unspecified, which leaves the choice of ripple color to its default, and the ripple is bounded.
 */
@Composable
fun Modifier.clickableWithBackground(
    background: Color,
    color: Color? = Color.Unspecified,
    shape: Shape,
    clip: Boolean,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    role: Role? = Role.Button,
    enabled: Boolean = true,
): Modifier =
    clippableBackground(background, shape, clip)
        .conditional(enabled) {
            combinedClickable(
                interactionSource = interactionSource,
                indication = ripple(true, color = color ?: Color.Unspecified),
                enabled = enabled,
                role = role,
                onClick = onClick,
                onLongClick = onLongClick,
            )
        }

/**
 * The clip comes before the background, so later modifiers such as the ripple are clipped to the
 * shape. The background is drawn in the shape whether or not clipping is on.
 */
@Composable
fun Modifier.clippableBackground(
    background: Color,
    shape: Shape,
    clip: Boolean = true,
): Modifier =
    conditional(clip) {
        clip(shape)
    }.background(background, shape)

/**
 * Lays out an element expanding its bounds by [padding] on each side, equivalent to having a negative horizontal padding.
 */
@Composable
fun Modifier.negativeHorizontalPadding(padding: Dp): Modifier {
    // Lets the child grow up to 2 × padding beyond the parent's max width. For example, a maxWidth
    // of 300px and a padding of 16px allow the child to be 332px wide.
    return layout { measurable, constraints ->
        val placeable = measurable.measure(
            constraints.copy(
                maxWidth = constraints.maxWidth + (2 * padding.roundToPx())
            )
        )

        layout(placeable.width, placeable.height) {
            // Shifting left by one padding splits the extra width evenly. A child that fills the
            // widened space overhangs each side by 16px in the example above.
            placeable.place(-padding.roundToPx(), 0)
        }
    }
}

/**
 * Flips only when mirroring is requested and the layout direction is RTL. Otherwise it returns an
 * empty Modifier, which adds nothing.
 */
fun Modifier.mirror(mirrorInRtl: Boolean): Modifier = composed {
    if (mirrorInRtl && LocalLayoutDirection.current == LayoutDirection.Rtl) {
        // Flip horizontally around the center
        graphicsLayer {
            transformOrigin = TransformOrigin.Center
            scaleX = -1f
        }
    } else {
        Modifier
    }
}

fun Modifier.highlightAnimation(
    isHighlighted: Boolean,
    onAnimationComplete: () -> Unit = {},
): Modifier =
    composed {
        // Alpha starts and ends at 1, so the element is fully visible outside a highlight.
        val highlightAlpha = remember { Animatable(1f) }

        // A change to isHighlighted restarts the effect and cancels any running animation. A
        // cancelled animateTo throws, so onAnimationComplete runs only after an uninterrupted run.
        LaunchedEffect(highlightAlpha, isHighlighted) {
            if (isHighlighted) {
                highlightAlpha.animateTo(
                    1f,
                    animationSpec = keyframes {
                        // Over 2000 ms, alpha drops to 0 at 100 ms, returns to 1 at 500, drops to
                        // 0 at 1500 and returns to 1 at 2000, giving two blinks.
                        durationMillis = 2000
                        0f at 100
                        1f at 500
                        0f at 1500
                        1f at 2000
                    },
                )
                onAnimationComplete()
            }
        }

        // Reading value here recomposes the element on each animation frame to update its alpha.
        alpha(highlightAlpha.value)
    }
