/*
 * Runnable whose job depends on kind. Kind 0 restores the live preview's camera and microphone
 * toggles and its camera direction from shared preferences. Any other kind starts the fragment's
 * camera capture source.
 */
package app.live.callbacks;

import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment;
import com.syrino.android.models.configs.SharedPrefsConfig;
import com.syrino.android.models.utils.SharedPrefUtil;

public final class LiveBroadcastPreviewRunnable implements Runnable {
    public final int kind;
    public final LiveBroadcastFragment fragment;

    public LiveBroadcastPreviewRunnable(LiveBroadcastFragment liveBroadcastFragment, int kind) {
        this.kind = kind;
        this.fragment = liveBroadcastFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                SharedPrefsConfig.Companion companion = SharedPrefsConfig.Companion;
                // Both toggles default to enabled when no preference has been stored.
                fragment.getCameraToggleComponent().getModel().markEnabled(SharedPrefUtil.getBoolean(companion.getLiveCameraPreviewEnabledKey(), true));
                fragment.getMicToggleComponent().getModel().markEnabled(SharedPrefUtil.getBoolean(companion.getLiveMicrophonePreviewEnabledKey(), true));
                // A stored direction of 1 sends one click signal to the video button. A value of
                // 0, or a missing value, leaves the button untouched, and both branches return the
                // same way.
                if (SharedPrefUtil.getInteger(companion.getLiveCameraDirectionKey(), 0) == 1) {
                    fragment.getVideoButtonComponent().getModel().signalClick();
                    return;
                }
                return;
            default:
                fragment.getCameraCaptureSource().start();
                return;
        }
    }
}
