/*
 * Click listener that runs the fragment's bodyClickAction through MNCallback.safeInvoke when the
 * view is tapped, whatever type value it was built with.
 */
package com.syrino.android.ui.fragments.component;

import android.view.View;

import com.syrino.android.app.callbacks.MNCallback;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final FullComponentFragment fragment;

    public ActionClickListener(FullComponentFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The 0 case and the default make the same call, so every type value behaves alike.
        switch (type) {
            case 0:
                MNCallback.safeInvoke(fragment.bodyClickAction);
                return;
            default:
                MNCallback.safeInvoke(fragment.bodyClickAction);
                return;
        }
    }
}
