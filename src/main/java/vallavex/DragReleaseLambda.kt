/*
 * Handles the end of a drag on the popup, and picks one of two paths depending on whether the
 * popup is a bottom sheet. Other popups settle to a detent and copy the result into the expanded
 * and scrim flags. Bottom sheets either dismiss or spring the drag offset back to zero. After
 * either path, the dragging flag and the pending initial animation are cleared.
 */
package vallavex

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Velocity
import com.syrino.android.ui.compose.components.popups.expandable.VallaVexState
import com.syrino.android.ui.compose.components.popups.expandable.SheetDetent

/**
 * Drag release: settles to the nearest detent, or dismisses / springs back by drag offset and velocity.
 */
internal suspend fun <T> dragReleaseLambda(
    isBottomSheet: Boolean,
    state: VallaVexState,
    velocity: Velocity,
    onDismissed: () -> Unit,
    isExpanded: MutableState<Boolean>,
    isScrimVisible: MutableState<Boolean>,
    isContentDragging: MutableState<Boolean>,
    pendingInitialAnimation: MutableState<T?>,
) {
    if (!isBottomSheet) {
        state.settleToNearestDetent(velocity.y)
        val detent = state.currentDetent
        when {
            detent == SheetDetent.HIDDEN -> onDismissed()
            detent == SheetDetent.EXPANDED -> {
                isExpanded.value = true
                isScrimVisible.value = true
            }
            else -> {
                isExpanded.value = false
                isScrimVisible.value = false
            }
        }
    } else {
        val dismissThreshold = 0.15f
        val velocityThreshold = 500f
        // For example, an offset of 0.2 dismisses even at zero velocity, while an offset of 0.1
        // dismisses only when velocity.y is above 500.
        val shouldDismiss = state.dismissDragOffset > dismissThreshold ||
            velocity.y > velocityThreshold

        if (shouldDismiss) {
            // The current drag offset is copied into offsetAnimatable before the offset is reset
            // to 0.
            state.offsetAnimatable.snapTo(state.dismissDragOffset)
            state.dismissDragOffset = 0f
            state.dismiss()
            onDismissed()
        } else {
            val anim = Animatable(state.dismissDragOffset)
            anim.animateTo(
                targetValue = 0f,
                animationSpec = spring(dampingRatio = 0.85f, stiffness = 400f),
                block = AnimatableUpdateFunction(state = state, mode = 0),
            )
        }
    }
    isContentDragging.value = false
    pendingInitialAnimation.value = null
}
