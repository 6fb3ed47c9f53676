/*
 * Builds the animator for a Visibility transition by playing together the animators from a primary
 * provider, an optional secondary provider and any number of additional providers. Subclasses can
 * return nonzero resource ids so that duration and interpolator are resolved from the scene root's
 * theme, but only when the transition has no explicit value of its own. createAnimatorSet sets
 * those values on the transition itself; it does not set them on the returned set.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.RectF;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.animation.AnimatorSetCompat;
import com.google.android.material.motion.MotionUtils;
import com.google.android.material.transition.platform.VisibilityAnimatorProvider;

import java.util.ArrayList;

public abstract class VisibilityAnimatorTransition extends Visibility {

    public final VisibilityAnimatorProvider primaryProvider;
    /**
     * Not final and may be null, in which case it contributes nothing.
     */
    public VisibilityAnimatorProvider secondaryProvider;
    /**
     * Providers here run after the primary and secondary ones, in list order.
     */
    public final ArrayList<VisibilityAnimatorProvider> additionalProviders = new ArrayList<>();

    public VisibilityAnimatorTransition(VisibilityAnimatorProvider primaryProvider,
                                           VisibilityAnimatorProvider secondaryProvider) {
        super();
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    /**
     * The fallback used when the theme interpolator cannot be resolved.
     */
    public TimeInterpolator defaultInterpolator() {
        return AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;
    }

    /**
     * Returning 0 turns off the theme lookup; subclasses override this and the next method to turn
     * it on.
     */
    public int getDurationResId(boolean appear) {
        return 0;
    }

    public int getInterpolatorResId(boolean appear) {
        return 0;
    }

    public static void addAnimator(
            ArrayList<Animator> animators,
            VisibilityAnimatorProvider provider,
            ViewGroup sceneRoot,
            View view,
            boolean appear) {
        // Skips a null provider and any null animator, so the resulting set can be empty.
        if (provider == null) {
            return;
        }
        Animator animator;
        if (appear) {
            animator = provider.createAppear(sceneRoot, view);
        } else {
            animator = provider.createDisappear(sceneRoot, view);
        }
        if (animator != null) {
            animators.add(animator);
        }
    }

    public final AnimatorSet createAnimatorSet(ViewGroup sceneRoot, View view, boolean appear) {
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        addAnimator(animators, primaryProvider, sceneRoot, view, appear);
        addAnimator(animators, secondaryProvider, sceneRoot, view, appear);
        for (VisibilityAnimatorProvider provider : additionalProviders) {
            addAnimator(animators, provider, sceneRoot, view, appear);
        }
        Context context = sceneRoot.getContext();
        int durationResId = getDurationResId(appear);
        RectF scratchRect = TransitionUtils.scratchRect;
        // -1 means the transition has no duration set, so an explicit duration such as 300 ms is
        // never overwritten by the theme.
        if (durationResId != 0 && getDuration() == -1) {
            int duration = MotionUtils.resolveThemeDuration(context, durationResId, -1);
            // -1 from the lookup means the attribute did not resolve, and the duration is left
            // unset.
            if (duration != -1) {
                setDuration(duration);
            }
        }
        int interpolatorResId = getInterpolatorResId(appear);
        TimeInterpolator interpolator = defaultInterpolator();
        // Only when no interpolator is set yet; if the theme lookup fails, defaultInterpolator()
        // is used.
        if (interpolatorResId != 0 && getInterpolator() == null) {
            setInterpolator(
                    MotionUtils.resolveThemeInterpolator(
                            context, interpolatorResId, interpolator));
        }
        // All collected animators start at the same time.
        AnimatorSetCompat.playTogether(animatorSet, animators);
        return animatorSet;
    }
}
