/*
 * Shows a ghost view in the overlay of startView for as long as the transform runs, and hides the
 * real from and to views meanwhile. The listener removes itself at the end, restores both views
 * and removes the ghost, except when transform.b is set.
 */
package app.transition;

import android.transition.Transition;
import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.transition.platform.MaterialContainerTransform;

public final class OverlayTransitionListener extends TransitionListenerAdapter {
    public final View startView;
    public final View fromView;
    public final com.google.android.material.transition.platform.c_2 ghostView;
    public final View toView;
    public final MaterialContainerTransform transform;

    public OverlayTransitionListener(MaterialContainerTransform transform, View startView, com.google.android.material.transition.platform.c_2 ghostView,
                              View fromView, View toView) {
        this.transform = transform;
        this.startView = startView;
        this.ghostView = ghostView;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Unregisters first, so this listener runs at most once per transform run.
        transform.removeListener(this);
        // Only when transform.b is false are the alphas restored and the ghost removed; otherwise
        // both views stay transparent and the ghost stays in the overlay.
        if (!transform.b) {
            fromView.setAlpha(1);
            toView.setAlpha(1);
            ViewUtils.getOverlay(startView).remove(ghostView);
        }
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        // The ghost is added before the two views are made fully transparent.
        ViewUtils.getOverlay(startView).add(ghostView);
        fromView.setAlpha(0f);
        toView.setAlpha(0f);
    }
}
