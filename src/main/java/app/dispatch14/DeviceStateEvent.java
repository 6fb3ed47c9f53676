/*
 * Carries a boolean and an int that are either applied to a PlayerWrapper as a Consumer or
 * delivered to each Player.Listener as a ListenerSet event, with mode choosing the listener
 * callback.
 */
package app.dispatch14;

import androidx.media3.cast.CastPlayer;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;

public final class DeviceStateEvent implements Consumer, ListenerSet.Event {
    public final int mode;
    public final int level;
    public final boolean muted;

    /**
     * Fixes mode at 3, which falls to the default branch of invoke and so reports a device volume
     * change.
     */
    public DeviceStateEvent(int level, boolean muted) {
        this.mode = 3;
        this.level = level;
        this.muted = muted;
    }

    public DeviceStateEvent(boolean muted, int level, int mode) {
        this.mode = mode;
        this.muted = muted;
        this.level = level;
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object target) {
        int flags = this.level;
        ((PlayerWrapper) target).setDeviceMuted(this.muted, flags);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object target) {
        switch (this.mode) {
            case 1:
                Player.Listener listener = (Player.Listener) target;
                DeviceInfo deviceInfo = CastPlayer.DEVICE_INFO_REMOTE_EMPTY;
                listener.onPlayerStateChanged(this.muted, this.level);
                break;
            case 2:
                Player.Listener listener2 = (Player.Listener) target;
                DeviceInfo deviceInfo2 = CastPlayer.DEVICE_INFO_REMOTE_EMPTY;
                listener2.onPlayWhenReadyChanged(this.muted, this.level);
                break;
            default:
                ((Player.Listener) target).onDeviceVolumeChanged(this.level, this.muted);
                break;
        }
    }
}
