/*
 * Holds one MediaItem and either submits it to a session implementation as a one-item list or
 * reports it to Player.Listener instances through onMediaItemTransition.
 */
package app.dispatch14;

import androidx.media3.cast.CastPlayer;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaSession;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

public final class MediaItemEvent implements androidx.media3.session.d0, ListenerSet.Event {
    public final int mode;
    public final MediaItem mediaItem;

    public MediaItemEvent(int mode, MediaItem mediaItem) {
        this.mode = mode;
        this.mediaItem = mediaItem;
    }

    @Override // androidx.media3.session.d0
    public ListenableFuture e(androidx.media3.session.Q_2 sessionImpl, MediaSession.ControllerInfo controllerInfo, int sequenceNumber) {
        // Every mode wraps the item in a one-element ImmutableList and returns the future that
        // sessionImpl.o gives for that controller.
        switch (this.mode) {
            case 0:
                return sessionImpl.o(controllerInfo, ImmutableList.of(this.mediaItem));
            case 1:
                return sessionImpl.o(controllerInfo, ImmutableList.of(this.mediaItem));
            default:
                return sessionImpl.o(controllerInfo, ImmutableList.of(this.mediaItem));
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object target) {
        Player.Listener listener = (Player.Listener) target;
        DeviceInfo deviceInfo = CastPlayer.DEVICE_INFO_REMOTE_EMPTY;
        listener.onMediaItemTransition(this.mediaItem, 2);
    }
}
