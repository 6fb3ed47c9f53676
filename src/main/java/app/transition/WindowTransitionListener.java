/*
 * Changes a window or activity when a transition starts or ends, with kind choosing the behaviour.
 * Kind 0 makes the decor view background draw nothing at start and clears that filter at end. Kind
 * 1 applies the same start effect but does nothing at end. Kind 2 does nothing at start, and at
 * end restores the shared view held in a static weak reference and then finishes the activity with
 * no exit animation.
 */
package app.transition;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.transition.Transition;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

import java.lang.ref.WeakReference;

public final class WindowTransitionListener extends TransitionListenerAdapter {

    public final int kind;
    /**
     * Must be a Window for kinds 0 and 1 and an Activity for kind 2, or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public WindowTransitionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        switch (kind) {
            case 0 -> {
                final Window window = ((Window) target);
                WeakReference<View> exitingShared = MaterialContainerTransformSharedElementCallback.f;
                final Drawable background = window.getDecorView().getBackground();
                if (background != null) {
                    // mutate() keeps the filter change from reaching other drawables that share
                    // this background's constant state; this removes the filter set at start.
                    background.mutate().clearColorFilter();
                }
            }

            case 2 -> {
                Activity activity = ((Activity) target);
                WeakReference<View> exitingShared = MaterialContainerTransformSharedElementCallback.f;
                // The static field is cleared only when the referenced view is still alive, so
                // after garbage collection it keeps an empty reference.
                if (exitingShared != null) {
                    View view = exitingShared.get();
                    if (view != null) {
                        view.setAlpha(1f);
                        MaterialContainerTransformSharedElementCallback.f = null;
                    }
                }
                // Passing 0, 0 right after finish turns off the activity's exit animation.
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }

            default -> {}
        }
    }

    @Override
    public void onTransitionStart(Transition transition) {
        switch (kind) {
            case 0 -> {
                final Window window = ((Window) target);
                WeakReference<View> v = MaterialContainerTransformSharedElementCallback.f;
                final Drawable background = window.getDecorView().getBackground();
                if (background != null) {
                    // A transparent colour with CLEAR blending makes the background draw nothing
                    // while the transition runs.
                    background.mutate().setColorFilter(
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            Color.TRANSPARENT, BlendModeCompat.CLEAR));
                }
            }

            // Has no matching case in onTransitionEnd, so the filter stays after the transition.
            case 1 -> {
                final Window window = ((Window) target);
                WeakReference<View> v = MaterialContainerTransformSharedElementCallback.f;
                final Drawable background = window.getDecorView().getBackground();
                if (background != null) {
                    background.mutate().setColorFilter(
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            Color.TRANSPARENT, BlendModeCompat.CLEAR));
                }
            }
            // Any other kind does nothing at start.
            default -> {}
        }
    }

}
