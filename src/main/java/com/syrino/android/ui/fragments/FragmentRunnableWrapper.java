/*
 * Wraps a Runnable. On run, code 0 calls the Runnable directly, and any other code passes it to
 * Factory.a.
 */
package com.syrino.android.ui.fragments;

import com.pusher.client.util.Factory;

public final class FragmentRunnableWrapper implements Runnable
{
    /**
     * Fixed at construction and never changed, so every run of an instance takes the same branch.
     */
    public final int action;
    public final Runnable runnable;

    public FragmentRunnableWrapper(Runnable runnable, int action) {
        this.action = action;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        int action = this.action;
        Runnable runnable = this.runnable;
        switch (action) {
            case 0:
                MBFragment.Companion.getClass();
                // On code 0 a null runnable is skipped rather than throwing.
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            default:
                Factory.a(runnable);
                return;
        }
    }
}
