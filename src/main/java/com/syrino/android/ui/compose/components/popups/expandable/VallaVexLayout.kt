/*
 * Lays out an expandable bottom popup whose height, scrim and dismissal all follow a shared
 * VallaVexState. The state's expansionProgress sets both the scrim alpha and the sheet height, and
 * drags, content scrolls, back presses and scrim taps change that progress through the state or
 * through launcher and lambda helpers.
 */
package com.syrino.android.ui.compose.components.popups.expandable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import vallavex.VallaVexLauncher
import vallavex.dragOffsetLambda
import vallavex.dragSettleLambda
import vallavex.showIfHiddenLambda

/**
 * Scrim alpha when fully expanded; at the default partial fraction of 0.5 the scrim is 0.25.
 */
private const val SCRIM_MAX_ALPHA = 0.5f

/**
 * An expandable popup anchored to the bottom of the screen. It opens at its partial detent, can be
 * dragged between detents, grows to expanded when its content is scrolled (SCROLL_TO_EXPAND), and
 * is dismissed by tapping the scrim, by back, or by dragging it down to hidden; onDismiss runs
 * after it has been hidden.
 */
@Composable
fun VallaVexLayout(
    state: VallaVexState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
)
{
    // Scope for the animations launched from taps, drags and scroll callbacks, which are not
    // suspend contexts.
    val scope = rememberCoroutineScope()
    // Keyed on state, so this runs once per state instance and runs again only when a new state is
    // passed.
    LaunchedEffect(state) { showIfHiddenLambda(state) }

    // Back steps down from expanded to the partial detent, otherwise dismisses.
    BackHandler(enabled = state.isVisible, onBack = remember(state, onDismiss) { VallaVexLauncher(scope, state, onDismiss, 1) })

    // The constraints supply the available height in pixels that all offsets are measured against.
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // The popup's visible height runs from 0 (hidden) to the full height (expanded).
        val hiddenOffsetPx = constraints.maxHeight.toFloat()
        // With the full position at 0, the range equals the available height.
        val fullOffsetPx = 0f
        val range = hiddenOffsetPx - fullOffsetPx
        // Drag offset in pixels upward from hidden; dragState keeps it between 0 and range.
        val offset = remember { mutableFloatStateOf(0f) }
        // Read once per composition; the scrim, the sheet height and the drag math below all use
        // this value.
        val progress = state.expansionProgress

        // No scrim is composed when hidden, so it does not take taps meant for the screen behind.
        if (progress > 0f) {
            // The indication is null, so a tap on the scrim shows no ripple.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = SCRIM_MAX_ALPHA * progress.coerceIn(0f, 1f)))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(state, onDismiss) { VallaVexLauncher(scope, state, onDismiss, 0) },
                    )
            )
        }

        // Remembered per state, so the connection and its expandJob survive recompositions.
        val scrollToExpand = remember(state) {
            object : NestedScrollConnection {
                /**
                 * currentDetent changes only when the animation ends, so scrolls during the expand
                 * still see PARTIAL; this job stops them from launching more expand animations.
                 */
                private var expandJob: Job? = null

                /**
                 * Returning all of available consumes the scroll, so the content does not move
                 * while the popup is partial.
                 */
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    // An upward scroll of the content first expands the popup.
                    if (state.expansionMode == ExpansionMode.SCROLL_TO_EXPAND &&
                        available.y < 0f && state.currentDetent == SheetDetent.PARTIAL) {
                        if (expandJob?.isActive != true) expandJob = scope.launch { state.expand() }
                        return available
                    }
                    // Any other scroll passes through untouched to the content.
                    return Offset.Zero
                }
            }
        }

        // Example: with range 2000px and offset 1000px, an upward drag of -100 gives offset 1100
        // and progress 0.55.
        val dragState = rememberDraggableState { delta ->
            // Dragging up (negative delta) grows the popup.
            offset.floatValue = (offset.floatValue - delta).coerceIn(0f, range)
            // The guard skips division by zero before the layout has any height.
            if (range > 0f) state.expansionProgress = offset.floatValue / range
        }

        // Example: maxHeight 2000px at progress 0.5 gives a 1000px-tall sheet.
        val heightDp = with(LocalDensity.current) { (range * progress.coerceIn(0f, 1f)).toDp() }
        // dismissDragOffset is a share of the current height: 0.2 of 1000px takes 200px off,
        // leaving an 800px sheet.
        val dragOffsetDp = with(LocalDensity.current) { (heightDp.toPx() * state.dismissDragOffset).toDp() }
        // Aligned to the bottom, so a taller height makes the sheet grow upward; the height is
        // clamped so it never goes below zero.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height((heightDp - dragOffsetDp).coerceAtLeast(0.dp))
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(MNTheme.colors.background)
                .nestedScroll(scrollToExpand)
                .draggable(
                    state = dragState,
                    orientation = Orientation.Vertical,
                    onDragStarted = { dragOffsetLambda(state, hiddenOffsetPx, fullOffsetPx, offset) },
                    onDragStopped = { velocity ->
                        dragSettleLambda(scope, state, velocity, onDismiss, hiddenOffsetPx, fullOffsetPx, offset)
                    },
                )
        ) {
            // Content sits inside the nestedScroll modifier, so its scrolls reach scrollToExpand
            // before they scroll the content.
            content()
        }
    }
}
