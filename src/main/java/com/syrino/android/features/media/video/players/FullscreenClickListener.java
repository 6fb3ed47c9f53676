/*
 * Turns the media3 player view's fullscreen toggle into an orientation request on the activity
 * hosting the proxy's fragment: entering fullscreen asks for sensor landscape, and leaving it
 * returns orientation to unspecified.
 */
package com.syrino.android.features.media.video.players;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.media3.ui.PlayerView;

public final class FullscreenClickListener implements PlayerView.FullscreenButtonClickListener {
    public final ExoPlayerProxy proxy;

    public FullscreenClickListener(ExoPlayerProxy exoPlayerProxy) {
        this.proxy = exoPlayerProxy;
    }

    @Override
    public final void onFullscreenButtonClick(boolean isFullscreen) {
        Activity activity = proxy.mFragment.getActivity();
        // getActivity is null while the fragment is detached, so the click is ignored then.
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(isFullscreen
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
