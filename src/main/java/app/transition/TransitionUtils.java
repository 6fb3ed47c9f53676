/*
 * Gives geometry and interpolation helpers for transitions: finding a view's ancestor by id,
 * getting a view's bounds on screen, and linear interpolation limited to a progress window.
 */
package app.transition;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import app.util.Strings;

public abstract class TransitionUtils {

    /**
     * One mutable RectF shared by every caller in the process.
     */
    public final static RectF scratchRect = new RectF();

    public static View findAncestorById(int ancestorId, View view) {
        // The name is resolved before the search, so an id with no resource throws
        // Resources.NotFoundException even when a matching view exists.
        String ancestorName = view.getResources().getResourceName(ancestorId);
        while (view != null) {
            if (view.getId() == ancestorId) {
                return view;
            }
            ViewParent parent = view.getParent();
            // Stops at the first parent that is not a View, such as the window root, and then ends
            // with the exception below.
            view = parent instanceof View ? (View) parent : null;
        }
        throw new IllegalArgumentException(Strings.concat(ancestorName, " is not a valid ancestor"));
    }

    public static int lerpInt(float startProgress, int start, int end, float endProgress,
                               float progress) {
        // Progress before startProgress gives start and progress after endProgress gives end.
        // Otherwise the window is rescaled to 0..1: with a window of 0.2 to 0.6, progress 0.4,
        // start 0 and end 100, the fraction is 0.5 and the result is 50. The cast to int truncates
        // toward zero.
        if (progress < startProgress) {
            return start;
        }
        if (progress > endProgress) {
            return end;
        }
        return (int)
                lerpFloat(
                        start, end, (progress - startProgress) / (endProgress - startProgress));
    }

    public static RectF getScreenBounds(View view) {
        int[] location = new int[2];
        // The location is the top-left corner on screen; a 100 by 50 view at (10,20) gives the
        // rect (10, 20, 110, 70).
        view.getLocationOnScreen(location);
        return new RectF(
                location[0],
                location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    public static float mapProgress(
            float start, float end, float startProgress, float endProgress, float progress,
            boolean clampFactor) {
        // When clampFactor is true and progress is outside [0,1], the window is ignored and the
        // value extrapolates over the full range; progress 1.5 from 0 to 10 gives 15.
        if (clampFactor && (progress < 0 || progress > 1)) {
            return lerpFloat(start, end, progress);
        }
        if (progress < startProgress) {
            return start;
        }
        if (progress > endProgress) {
            return end;
        }
        return lerpFloat(
                start, end, (progress - startProgress) / (endProgress - startProgress));
    }

    public static float lerpFloat(float start, float end, float progress) {
        // Does not clamp, so a fraction outside [0,1] extrapolates past start or end.
        return androidx.compose.ui.util.MathHelpersKt.lerp(start, end, progress);
    }
}
