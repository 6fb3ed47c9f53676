/*
 * Runnable that moves the pinned footer by setting one of its margins to the scroll container's
 * bottom edge plus margin, then asks the root view to lay out again.
 */
package com.syrino.android.ui.fragments.component;

import com.syrino.android.extensions.ViewKt;

public final class PinnedFooterRunnable implements Runnable {
    public final DynamicComponentFragment fragment;

    public PinnedFooterRunnable(DynamicComponentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ViewKt.setMargins(fragment.mPinnedFooter, null, ViewKt.getBottomWithMargin(fragment.mScrollContainer), null, null);
        fragment.mView.requestLayout();
    }
}
