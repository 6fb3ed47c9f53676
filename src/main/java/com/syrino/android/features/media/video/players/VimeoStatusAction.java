/*
 * Kotlin-callable callback that pushes one of two fixed status codes into the Vimeo proxy, with
 * mode choosing which one is sent.
 */
package com.syrino.android.features.media.video.players;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Updates the Vimeo proxy's status; {@code mode} picks which status is reported.
 */
public final class VimeoStatusAction implements Function0 {
    public final int mode;
    public final VimeoPlayerProxy proxy;

    public VimeoStatusAction(VimeoPlayerProxy vimeoPlayerProxy, int mode) {
        this.mode = mode;
        this.proxy = vimeoPlayerProxy;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Mode 0 also hides the progress bar before reporting state 10; any other mode
                // reports state 100 and leaves the progress bar as it is.
                proxy.getProgressBar().setVisibility(View.GONE);
                proxy.updateStatusState(10);
                return Unit.INSTANCE;
            default:
                proxy.updateStatusState(100);
                return Unit.INSTANCE;
        }
    }
}
