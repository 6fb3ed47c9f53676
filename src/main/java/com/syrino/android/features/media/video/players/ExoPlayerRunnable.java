package com.syrino.android.features.media.video.players;

import androidx.mediarouter.app.MediaRouteButton;

/**
 * Runs one of the ExoPlayer proxy's deferred tasks, picked by {@code mode}.
 */
public final class ExoPlayerRunnable implements Runnable {
    public final int mode;
    public final ExoPlayerProxy proxy;

    /**
     * Mode 0 refreshes the playhead. Any other value binds the cast button, so each new mode needs
     * its own case before default.
     */
    public ExoPlayerRunnable(ExoPlayerProxy exoPlayerProxy, int mode) {
        this.mode = mode;
        this.proxy = exoPlayerProxy;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                proxy.updatePlayhead();
                break;
            default:
                // Binds the cast button once it is present in the layout
                MediaRouteButton button = proxy.getRootView().findViewById(2131362832);
                // The lookup returns null while the layout has no such view, and binding is then
                // skipped.
                if (button != null) {
                    proxy.getCastController().bindButton(button);
                }
                break;
        }
    }
}
