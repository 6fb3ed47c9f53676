/*
 * Runnable that sizes the scroll container to fit between the pinned header and footer and offsets
 * it by the header's bottom edge. It then posts a PinnedFooterRunnable to place the footer against
 * the container.
 */
package com.syrino.android.ui.fragments.component;

import android.view.ViewGroup;

import com.syrino.android.extensions.ViewKt;

public final class ScrollLayoutRunnable implements Runnable {
    public final DynamicComponentFragment fragment;
    public final ViewGroup header;
    public final ViewGroup footer;

    public ScrollLayoutRunnable(DynamicComponentFragment fragment, ViewGroup header, ViewGroup footer) {
        this.fragment = fragment;
        this.header = header;
        this.footer = footer;
    }

    @Override
    public final void run() {
        // The scroll container takes whatever height the header and footer leave over
        ViewGroup.LayoutParams layoutParams = fragment.mScrollContainer.getLayoutParams();
        // Example: a 1000px root with a 120px header and an 80px footer leaves 800px for the
        // scroll container.
        layoutParams.height = fragment.mView.getHeight() - header.getHeight() - footer.getHeight();
        fragment.mScrollContainer.setLayoutParams(layoutParams);
        ViewKt.setMargins(fragment.mScrollContainer, null, ViewKt.getBottomWithMargin(fragment.mPinnedHeader), null, null);
        // Footer placement reads the container's new bottom edge, so it is posted to run after
        // this change rather than done inline.
        ViewKt.postSafely(fragment.mScrollContainer, new PinnedFooterRunnable(fragment));
    }
}
