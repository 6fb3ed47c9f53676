/*
 * Receives pairs of integers from a flow and turns them into a darkening alpha for the post detail
 * screen. The alpha is then applied in one of two ways: as a black color filter over the
 * background image, or as a blend of the card's button color toward a dark color on the fragment's
 * root view.
 */
package com.syrino.android.features.feed.screens;

import android.view.View;
import android.widget.ImageView;

import com.syrino.android.R;
import com.syrino.android.extensions.ColorKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class ScrollColorCollector implements FlowCollector {
    public final PostDetailFragment fragment;
    /**
     * Decides both the minimum alpha and which view gets tinted.
     */
    public final boolean hasBackgroundImage;

    public ScrollColorCollector(PostDetailFragment postDetailFragment, boolean hasBackgroundImage) {
        this.fragment = postDetailFragment;
        this.hasBackgroundImage = hasBackgroundImage;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        float alpha;
        Pair pair = (Pair) obj;
        int intValue = ((Number) pair.component1()).intValue();
        int intValue2 = ((Number) pair.component2()).intValue();
        // A positive first value skips the ratio and uses the maximum of 0.7 directly.
        if (intValue > 0) {
            alpha = 0.7f;
        } else {
            // The viewport's height: from its start offset to its end offset.
            int viewportHeight = this.fragment.getViewModel().getListState().getLayoutInfo().getViewportEndOffset()
                    - this.fragment.getViewModel().getListState().getLayoutInfo().getViewportStartOffset();
            float minAlpha = 0.0f;
            // Guards the division; a zero-height viewport falls back to the minimum alpha.
            if (viewportHeight > 0) {
                // Example: a second value of 150 in a viewport of 1000 gives 0.15. It stays 0.15
                // without an image and is raised to 0.3 with one. A second value of 900 gives 0.9,
                // which is capped to 0.7.
                alpha = (float) intValue2 / viewportHeight;
                if (this.hasBackgroundImage) {
                    minAlpha = 0.3f;
                }
                alpha = RangesKt.coerceIn(alpha, minAlpha, 0.7f);
            } else if (this.hasBackgroundImage) {
                alpha = 0.3f;
            } else {
                alpha = 0.0f;
            }
        }
        PostDetailFragment postDetailFragment = this.fragment;
        boolean hasBackgroundImage = this.hasBackgroundImage;
        if (hasBackgroundImage) {
            ImageView imageView = postDetailFragment.backgroundImageView;
            if (imageView != null) {
                // Black, adjusted to the computed alpha, tints the image; when the image view is
                // null no tint is applied.
                imageView.setColorFilter(ColorKt.adjustColorAlpha(postDetailFragment.resolveColor(R.color.black), alpha));
            }
        } else {
            View view = postDetailFragment.getView();
            if (view != null) {
                int buttonColor = postDetailFragment.getCard().getContextTheme().getButtonColor().get(postDetailFragment.getViewContext());
                int blendColor;
                // Light button colors blend toward dark navy, and all others blend toward black.
                if (postDetailFragment.getCard().getContextTheme().isButtonColorLight(postDetailFragment.getViewContext())) {
                    blendColor = postDetailFragment.resolveColor(R.color.dark_navy_blue_dark);
                } else {
                    blendColor = postDetailFragment.resolveColor(R.color.black);
                }
                view.setBackgroundColor(ColorKt.blendColors(buttonColor, blendColor, alpha));
            }
        }
        return Unit.INSTANCE;
    }
}
