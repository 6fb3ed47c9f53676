/*
 * Paints a view's background from a running colour animation and starts a follow-up once the
 * animated colour reaches a target colour. The first constructor stores the animator as target and
 * the follow-up as other. Mode 0 treats other as an MNAction to invoke, and mode 1 treats it as
 * another ValueAnimator to start. The second constructor stores a side sheet behaviour and margin
 * params, and fixes the mode at 2.
 */
package ui.dialog.actions

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.google.android.material.sidesheet.SideSheetBehavior
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback

class MultiModeAnimatorUpdateListener : ValueAnimator.AnimatorUpdateListener {

    val view: View
    val endColor: Int
    val target: Any
    val other: Any
    val mode: Int

    constructor(
        animator: ValueAnimator,
        view: View,
        endColor: Int,
        other: Any,
        mode: Int
    ) {
        this.target = animator
        this.view = view
        this.endColor = endColor
        this.other = other
        this.mode = mode
    }

    constructor(
        behavior: SideSheetBehavior<*>,
        params: ViewGroup.MarginLayoutParams,
        endColor: Int,
        view: View
    ) {
        this.mode = 2
        this.target = behavior
        this.other = params
        this.view = view
        this.endColor = endColor
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(mode) {
            0 -> {
                // These casts throw ClassCastException if the objects passed in do not match the
                // mode. The colour is read from the stored target, not from the animation
                // argument.
                target as ValueAnimator
                other as MNAction
                val color = target.animatedValue as Int
                view.setBackgroundColor(color);
                // The test is exact equality, so the follow-up fires only on frames whose animated
                // value equals endColor exactly, and it fires again on each such frame.
                if (color == endColor) {
                    MNCallback.safeInvoke(other)
                }
            }
            1 -> {
                target as ValueAnimator
                other as ValueAnimator
                val color = target.animatedValue as Int
                view.setBackgroundColor(color);
                if (color == endColor) {
                    other.start()
                }
            }
            // mode 2: library-internal lambda body (Material side sheet margin update), never constructed by the app
            else -> Unit
        }
    }
}
