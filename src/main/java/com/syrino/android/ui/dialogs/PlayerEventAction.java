/*
 * Small callback object that holds an int argument and an action code and serves four
 * single-method interfaces: volume commands, notification ids, player listener events and
 * top-inset handling. The action code chooses the branch in accept and invoke; getNotificationId
 * and onApplyWindowInsets use only the argument. The constructor takes the argument first and the
 * action second.
 */
package com.syrino.android.ui.dialogs;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.DefaultMediaNotificationProvider;
import androidx.media3.session.MediaSession;

import playback.DeviceVolumeController;

public final class PlayerEventAction implements OnApplyWindowInsetsListener, DefaultMediaNotificationProvider.NotificationIdProvider, ListenerSet.Event<Player.Listener>, Consumer<DeviceVolumeController>
{
    public final int action;
    public final int argument;

    public PlayerEventAction(int argument, int action)
    {
        this.action = action;
        this.argument = argument;
    }

    @Override
    public void accept(DeviceVolumeController receiver) {
        // Codes 3, 4 and 5 decrease volume, increase volume or set the repeat mode with the
        // argument; every other code sets the device volume to it.
        switch (action) {
            case 3:
                receiver.decreaseDeviceVolume(argument);
                break;
            case 4:
                receiver.increaseDeviceVolume(argument);
                break;
            case 5:
                receiver.setRepeatMode(argument);
                break;
            default:
                receiver.setDeviceVolume(argument);
        }
    }

    @Override
    public int getNotificationId(MediaSession mediaSession) {
        return this.argument;
    }

    @Override
    public void invoke(Player.Listener listener) {
        // Codes 2, 7 and 9 all report a repeat mode change and 8 a playback state change; any
        // other code reports an audio session id change, each carrying the argument.
        switch (action) {
            case 2:
                listener.onRepeatModeChanged(argument);
                break;
            case 7:
                listener.onRepeatModeChanged(argument);
                break;
            case 8:
                listener.onPlaybackStateChanged(argument);
                break;
            case 9:
                listener.onRepeatModeChanged(argument);
                break;
            default:
                listener.onAudioSessionIdChanged(argument);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
        // The argument serves as the inset type mask. The view's layout params must be
        // MarginLayoutParams or the cast throws, and the insets are returned unconsumed so
        // children still receive them.
        Insets insets = insetsCompat.getInsets(this.argument);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = insets.top;
        view.setLayoutParams(layoutParams);
        return insetsCompat;
    }
}
