package com.syrino.android.features.media.video.players;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;

import kotlin.jvm.functions.Function0;

/**
 * Runs a wrapped callback; {@code mode} tells whether it is an {@link MNAction} or a {@link Function0}.
 */
public final class ActionRunnable implements Runnable {
    public final int mode;
    public final Object target;

    /**
     * Mode 0 needs target to be an MNAction. Any other mode casts it to Function0, so a mismatched
     * pair throws ClassCastException on run.
     */
    public ActionRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MNCallback.safeInvoke((MNAction) target);
                break;
            default:
                ((Function0) target).invoke();
                break;
        }
    }
}
