/*
 * Keeps PulsatorLayout's o flag in step with an animation. A kind-0 listener sets it to true when
 * the animation starts, and a kind-1 listener sets it back to false when the animation ends or is
 * cancelled. Each instance reacts only to its own kind's events, so the flag moves both ways only
 * if both kinds are attached.
 */
package pulsator;

import android.animation.Animator;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class PulsatorAnimatorListener implements Animator.AnimatorListener {
    public final int kind;
    public final PulsatorLayout layout;

    public PulsatorAnimatorListener(PulsatorLayout pulsatorLayout, int i) {
        this.kind = i;
        this.layout = pulsatorLayout;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        // Cancel clears the flag just as end does, so a stopped animation leaves it false either
        // way.
        switch (this.kind) {
            case 1:
                this.layout.o = false;
                return;
            default:
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                this.layout.o = false;
                return;
            default:
                return;
        }
    }

    /**
     * Repeats change nothing, so the flag stays set across repeated cycles.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                this.layout.o = true;
                return;
            default:
                return;
        }
    }

    public final void onAnimationHold(Animator animator) {
    }

    public final void onAnimationIdle(Animator animator) {
    }

    public final void onAnimationTick(Animator animator) {
    }
}
