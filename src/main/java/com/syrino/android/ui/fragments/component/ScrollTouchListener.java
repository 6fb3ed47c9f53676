/*
 * Touch listener that hands touch events to the fragment's onScrollTouch and returns its result as
 * the consumed flag.
 */
package com.syrino.android.ui.fragments.component;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollTouchListener implements View.OnTouchListener {
    public final int type;
    public final BaseComponentFragment fragment;

    public ScrollTouchListener(BaseComponentFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Type 0 expects a DynamicComponentFragment and any other type expects a
        // FullComponentFragment. A mismatch throws ClassCastException.
        switch (type) {
            case 0:
                return ((DynamicComponentFragment) fragment).onScrollTouch(event);
            default:
                return ((FullComponentFragment) fragment).onScrollTouch(event);
        }
    }
}
