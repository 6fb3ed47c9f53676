/*
 * Handles a media button broadcast asynchronously. Once the MediaBrowserCompat connects, it builds
 * a MediaControllerCompat from the browser's session token and forwards the intent's KEY_EVENT
 * extra to it. On every connection outcome it disconnects the browser and then finishes the
 * broadcast's PendingResult.
 */
package app.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

public final class MediaButtonCallback extends MediaBrowserCompat.ConnectionCallback {
    public final Context context;
    public final Intent intent;
    public final BroadcastReceiver.PendingResult pendingResult;
    /**
     * Not set by the constructor, so it must be assigned before connecting; each of the three
     * callbacks dereferences it.
     */
    public MediaBrowserCompat browser;

    public MediaButtonCallback(final Context context, final Intent intent, final BroadcastReceiver.PendingResult pendingResult) {
        this.context = context;
        this.intent = intent;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onConnected() {
        final MediaSessionCompat.Token sessionToken = this.browser.getSessionToken();
        final MediaControllerCompat mediaControllerCompat = new MediaControllerCompat(this.context, sessionToken);
        mediaControllerCompat.dispatchMediaButtonEvent((KeyEvent) this.intent.getParcelableExtra("android.intent.extra.KEY_EVENT"));
        this.browser.disconnect();
        // Finishing last keeps the pending broadcast open until the key event has been dispatched
        // and the browser released.
        this.pendingResult.finish();
    }

    @Override
    public final void onConnectionFailed() {
        this.browser.disconnect();
        this.pendingResult.finish();
    }

    @Override
    public final void onConnectionSuspended() {
        this.browser.disconnect();
        this.pendingResult.finish();
    }
}
