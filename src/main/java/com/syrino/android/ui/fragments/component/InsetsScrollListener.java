/*
 * Listener for component fragments with two jobs: it turns window insets into padding and margins
 * on a FullComponentFragment, and it relays scroll changes. The type given at construction only
 * affects scrolling. Inset handling always casts the fragment to FullComponentFragment.
 */
package com.syrino.android.ui.fragments.component;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;

public final class InsetsScrollListener implements OnApplyWindowInsetsListener, NestedScrollView.OnScrollChangeListener {
    public final int type;
    public final BaseComponentFragment fragment;

    public InsetsScrollListener(BaseComponentFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat compat) {
        FullComponentFragment fragment = (FullComponentFragment) this.fragment;
        // Pad the pinned header and footer for the system bars, cutout and keyboard
        Insets insets = compat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        int imeBottom = compat.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        // The header gets the status bar inset only when there is no host dialog and
        // shouldApplyTopInset agrees. Otherwise its top padding is reset to zero.
        int topInset = fragment.mHostDialog == null && fragment.shouldApplyTopInset() ? insets.top : 0;
        // The taller value wins. A 48px navigation bar with an 800px keyboard open gives 800, so
        // the footer padding clears the keyboard.
        int bottomInset = Math.max(insets.bottom, imeBottom);
        fragment.mPinnedHeader.setPadding(0, topInset, 0, 0);
        fragment.mPinnedFooter.setPadding(0, 0, 0, bottomInset);
        if (fragment.floatingActionButton.getVisibility() != View.GONE) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.floatingActionButton.getLayoutParams();
            int margin = fragment.getResources().getDimensionPixelSize(2131166277);
            // The bottom margin adds the inset to the base margin. For example, an inset of 48
            // plus a margin of 16 gives 64.
            layoutParams.setMargins(margin, margin, margin, bottomInset + margin);
            fragment.floatingActionButton.setLayoutParams(layoutParams);
        }
        // Returning CONSUMED stops these insets from being dispatched further down to child views.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Type 1 passes scroll deltas to a FullComponentFragment. Any other type forwards raw
        // positions to the DynamicComponentFragment's listener, if one is set, and a mismatched
        // fragment throws ClassCastException.
        switch (type) {
            case 1:
                {
                    ((FullComponentFragment) fragment).onScroll(scrollX - oldScrollX, scrollY - oldScrollY);
                    return;
                }
            default:
                {
                    NestedScrollView.OnScrollChangeListener listener = ((DynamicComponentFragment) fragment).mScrollChangeListener;
                    if (listener != null) {
                        listener.onScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY);
                    }
                    return;
                }
        }
    }
}
