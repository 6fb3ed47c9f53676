package com.syrino.android.features.media.video.players

import androidx.media3.cast.CastPlayer
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import com.syrino.android.features.media.video.cast.CastController
import timber.log.Timber

/**
 * [CastController] callbacks for [ExoPlayerProxy]: builds the media item handed to the
 * receiver and moves playback between the local and the remote player.
 */
internal class VideoCastCallbacks(
    private val proxy: ExoPlayerProxy,
) : CastController.Callbacks {

    override fun buildCastMediaItem(): MediaItem {
        // Only "video/mighty" sources cast from their streaming URI; every other type casts the
        // plain URI.
        val sourceUri =
            if (proxy.mVideoSource.type == "video/mighty") {
                proxy.mVideoSource.streamingUri
            } else {
                proxy.mVideoSource.uri
            }
        val declaredMime = proxy.mVideoSource.streamingMimeType
        // Offer the receiver the local Cast proxy URL; fall back to the raw
        // [sourceUri] when the proxy gives no URL.
        val castMime = proxy.detectCastMimeType(sourceUri, declaredMime)
        val proxiedUri = proxy.startProxyAndGetUrl(sourceUri, castMime) ?: sourceUri
        Timber.d("Cast: handing receiver URL='$proxiedUri' (mime='$castMime', source='$sourceUri')")
        return MediaItem.Builder()
            .setUri(proxiedUri)
            .setMimeType(castMime)
            .build()
    }

    /**
     * An unset local position is reported as 0 so the receiver starts from the beginning.
     */
    override fun localPlaybackPositionMs(): Long =
        if (proxy.exoPlayer.currentPosition != C.TIME_UNSET) proxy.exoPlayer.currentPosition else 0L

    override fun onCastStarted(remotePlayer: CastPlayer) {
        // Pause locally before the view switches to the remote player, so the two don't both play.
        proxy.exoPlayer.playWhenReady = false
        proxy.playerView.player = remotePlayer
    }

    override fun onCastEnded(seekTargetMs: Long) {
        // The Cast proxy is stopped before local playback resumes at the position the receiver
        // reached.
        proxy.stopProxy()
        proxy.exoPlayer.seekTo(seekTargetMs)
        proxy.exoPlayer.playWhenReady = true
        // Prefer the media session's player so the view's controls go through the session.
        proxy.playerView.player = proxy.mediaSession?.player ?: proxy.exoPlayer
    }
}
