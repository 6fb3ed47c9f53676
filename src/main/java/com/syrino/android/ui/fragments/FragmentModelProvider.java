/*
 * Serves a no-argument callback. Code 0 returns the fragment's own fragment model, and any other
 * code returns an AppBackgroundingObserver built around the fragment.
 */
package com.syrino.android.ui.fragments;

import kotlin.jvm.functions.Function0;

public final class FragmentModelProvider implements Function0
{
    public final int action;
    public final MBFragment fragment;

    public FragmentModelProvider(MBFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return fragment.onCreateFragmentModel();
            default:
                // A new observer is built on every invoke. Nothing is cached here.
                return new AppBackgroundingObserver(fragment);
        }
    }
}
