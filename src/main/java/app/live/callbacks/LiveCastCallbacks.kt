/*
 * Gives the cast controller the live broadcast's stream as an HLS media item; the start and end
 * hooks do nothing.
 */
package app.live.callbacks

import androidx.media3.cast.CastPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes

import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.video.cast.CastController

import timber.log.Timber

class LiveCastCallbacks(val fragment: LiveBroadcastFragment) : CastController.Callbacks {
    override fun onCastStarted(remotePlayer: CastPlayer) {}
    override fun onCastEnded(positionMs: Long) {}

    override fun buildCastMediaItem(): MediaItem? {
        val url = fragment.broadcast.liveSpace.url
        // An empty URL returns null after a warning, so no item is built for the handoff.
        if (url.isEmpty()) {
            Timber.w("Cast: liveSpace.url is empty for liveSpaceId=${fragment.broadcast.liveSpace.id} — aborting handoff")
            return null
        }
        // The MIME type is fixed to M3U8, so the URL is treated as an HLS playlist whatever its
        // extension.
        return MediaItem.Builder()
            .setUri(url)
            .setMimeType(MimeTypes.APPLICATION_M3U8)
            .build()
    }
}
