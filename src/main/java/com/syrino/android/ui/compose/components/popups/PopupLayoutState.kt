package com.syrino.android.ui.compose.components.popups

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

/**
 * The state of a [PopupLayout]: whether its sheet is shown, whether confetti plays, and how it may
 * be dismissed.
 *
 * @param initiallyVisible the sheet slides in as soon as the layout is shown.
 * @param showConfetti confetti plays over the popup until it ends.
 * @param dismissOnBackPress the back button closes the popup.
 * @param dismissOnClickOutside a tap on the backdrop closes the popup.
 */
class PopupLayoutState(
    initiallyVisible: Boolean = true,
    showConfetti: Boolean = false,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
) {
    val visibilityTransition = MutableTransitionState(false).apply { targetState = initiallyVisible }

    var shouldShowConfetti by mutableStateOf(showConfetti)

    val enableOnBackDismissal: Boolean = dismissOnBackPress

    val enableBackdropDismissal: Boolean = dismissOnClickOutside

    /**
     * Slides the sheet out and returns once it is gone, then runs [onHidden]. Without
     * [withConfetti], confetti still playing stops at once.
     */
    suspend fun hide(withConfetti: Boolean = true, onHidden: () -> Unit = {}) {
        if (!withConfetti) shouldShowConfetti = false
        visibilityTransition.targetState = false
        snapshotFlow { visibilityTransition.isIdle && !visibilityTransition.currentState }.first { it }
        onHidden()
    }

    /** Closes the popup the way a tap on its backdrop does, then runs [onDismissed]. */
    suspend fun dismiss(onDismissed: () -> Unit = {}) = hide(onHidden = onDismissed)
}
