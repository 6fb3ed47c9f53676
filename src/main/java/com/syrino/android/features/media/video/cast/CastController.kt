package com.syrino.android.features.media.video.cast

import android.content.Context
import android.view.View
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import timber.log.Timber

/**
 * Manages Google Cast integration via the Media3 [CastPlayer]. It hands playback off to
 * the remote player when a Cast session becomes available and back to local playback
 * when the session ends.
 */
class CastController(
    applicationContext: Context,
    private val callbacks: Callbacks
) {
    private val appContext = applicationContext

    private var castPlayer: CastPlayer? = null

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            Timber.d("Cast: remote playback state changed to ${playbackStateName(playbackState)}")
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            Timber.d("Cast: remote media item transition reason=$reason uri=${mediaItem?.localConfiguration?.uri}")
        }

        override fun onPlayerError(error: PlaybackException) {
            Timber.e(error, "Cast: remote playback error — code=${error.errorCodeName} message=${error.message}")
        }
    }

    // ---------------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------------

    /**
     * Initializes the [CastPlayer], registers the session availability listener, and
     * wires [castButton] as the Cast button. [CastContext] is obtained here.
     *
     * Returns `true` if Cast initialized and the button is bound, `false` if the
     * [CastContext] could not be obtained. When `false`, the button is hidden.
     *
     * Any previous player is released before re-binding.
     */
    fun bindButton(castButton: MediaRouteButton): Boolean {
        // Any earlier player is released first so that its availability listener cannot trigger a
        // second handoff alongside the new one. This makes repeated binding safe.
        release()

        // If this throws, castPlayer stays null after the release above, so no session transition
        // can run until a later bind succeeds.
        val castContext = try {
            CastContext.getSharedInstance(appContext)
        } catch (e: Exception) {
            Timber.w(e, "Cast unavailable — Google Play Services missing or outdated")
            castButton.visibility = View.GONE
            return false
        }

        Timber.d("Cast: initializing Cast pipeline")

        val player = CastPlayer(castContext)
        castPlayer = player
        player.addListener(playerListener)
        player.setSessionAvailabilityListener(object : SessionAvailabilityListener {
            override fun onCastSessionAvailable() {
                Timber.d("Cast session available — handing off to remote player")
                switchToRemote()
            }

            override fun onCastSessionUnavailable() {
                Timber.d("Cast session ended — resuming local playback")
                switchToLocal()
            }
        })

        CastButtonFactory.setUpMediaRouteButton(appContext, castButton)
        // The button is shown even before any Cast device is discovered.
        castButton.setAlwaysVisible(true)
        return true
    }

    /**
     * Releases the [CastPlayer] and detaches its listeners.
     */
    fun release() {
        castPlayer?.run {
            // The availability listener is detached before release so that tearing down the player
            // cannot call switchToLocal on a player being released.
            setSessionAvailabilityListener(null)
            removeListener(playerListener)
            release()
        }
        // Clearing the reference makes both switch methods return early and makes a second release
        // call a no-op.
        castPlayer = null
    }

    // ---------------------------------------------------------------------------
    // Session transitions
    // ---------------------------------------------------------------------------

    private fun switchToRemote() {
        val player = castPlayer ?: return
        val mediaItem = callbacks.buildCastMediaItem()
        // A null item leaves playback local, and onCastStarted is never called for this session.
        if (mediaItem == null) {
            Timber.w("Cast: callbacks returned null MediaItem — aborting handoff")
            return
        }
        // Remote playback resumes where local playback was. It starts at 0 when
        // localPlaybackPositionMs is not overridden.
        player.setMediaItem(mediaItem, callbacks.localPlaybackPositionMs())
        player.playWhenReady = true
        callbacks.onCastStarted(player)
    }

    private fun switchToLocal() {
        val player = castPlayer ?: return
        // Read remote position before stopping; an unset position falls back to 0.
        val remotePositionMs = player.currentPosition.takeIf { it != C.TIME_UNSET } ?: 0L
        player.stop()
        // Implementations receive 0 when the receiver reported no position, so local playback
        // restarts from the beginning.
        callbacks.onCastEnded(remotePositionMs)
    }

    private fun playbackStateName(state: Int) = when (state) {
        Player.STATE_IDLE -> "IDLE"
        Player.STATE_BUFFERING -> "BUFFERING"
        Player.STATE_READY -> "READY"
        Player.STATE_ENDED -> "ENDED"
        else -> "UNKNOWN($state)"
    }

    /**
     * Only localPlaybackPositionMs has a default, so implementations must supply the other three
     * methods.
     */
    interface Callbacks {
        /**
         * Returns the local player's current playback position in milliseconds.
         *
         * Called when [switchToRemote] fires, to start remote playback at this position.
         */
        fun localPlaybackPositionMs(): Long = 0L

        /** Builds the [MediaItem] for the current video. Returns `null` if the source cannot be constructed. */
        fun buildCastMediaItem(): MediaItem?

        /**
         * Cast session is now active and media is loading on the remote receiver.
         *
         * @param remotePlayer The [CastPlayer] driving remote playback.
         */
        fun onCastStarted(remotePlayer: CastPlayer)

        /** Cast session ended. Resume local playback at [receiverPositionMs]. */
        fun onCastEnded(receiverPositionMs: Long)
    }
}
