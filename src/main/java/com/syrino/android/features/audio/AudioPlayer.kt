/*
 * Wraps a single ExoPlayer that is set up for speech audio, with short buffers and a backoff
 * policy for load retries, and exposes play, pause, seek and query calls over it. The constructor
 * builds the player at once and retries up to two more times on failure. If every attempt fails,
 * the player stays null: play returns false, queries return defaults and the other calls do
 * nothing. An internal listener logs each player event and forwards it to the four volatile
 * callback fields, which callers set to observe playback. Nothing rebuilds the player after
 * release, so release has to be the last call.
 */
package com.syrino.android.features.audio

import android.content.Context

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

import java.io.File

import kotlin.math.pow

import timber.log.Timber

/**
 * ExoPlayer wrapper for audio playback with media controls
 * OPTIMIZED FOR LOCAL FILES + NETWORK STREAMING
 */
class AudioPlayer(context: Context) {

    /**
     * Keeps the application context so the wrapper never holds a short-lived context such as an
     * activity.
     */
    private val context: Context = context.applicationContext
    private var player: ExoPlayer? = null
    /**
     * Counts failed initialization attempts; it is reset to zero on a fresh start and after
     * success.
     */
    private var retryCount = 0

    /**
     * Volatile, so a callback assigned on one thread is seen by the thread that runs the player
     * listener.
     */
    @Volatile
    var onPlaybackStateChanged: ((Int) -> Unit)? = null

    @Volatile
    var onIsPlayingChanged: ((Boolean) -> Unit)? = null

    @Volatile
    var onPlayerError: ((PlaybackException) -> Unit)? = null

    @Volatile
    var onPositionDiscontinuity: ((Long, Long) -> Unit)? = null

    /**
     * Registered on each player that is built, and removed in release before the player is
     * released.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            val stateString = when (playbackState) {
                Player.STATE_IDLE -> "IDLE"
                Player.STATE_BUFFERING -> "BUFFERING"
                Player.STATE_READY -> "READY"
                Player.STATE_ENDED -> "ENDED"
                else -> "UNKNOWN($playbackState)"
            }
            Timber.d("AudioPlayer: Playback state changed to $stateString")
            // Forwards the raw Player.STATE_* integer unchanged.
            onPlaybackStateChanged?.invoke(playbackState)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            Timber.d("AudioPlayer: Is playing changed to $isPlaying")
            onIsPlayingChanged?.invoke(isPlaying)
        }

        override fun onPlayerError(error: PlaybackException) {
            Timber.e("AudioPlayer: Player error - ${error.errorCodeName}: ${error.message}")
            onPlayerError?.invoke(error)
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            Timber.d("AudioPlayer: Position discontinuity - old: ${oldPosition.positionMs}ms, new: ${newPosition.positionMs}ms")
            // Only the two positions in milliseconds are forwarded; the discontinuity reason is
            // dropped.
            onPositionDiscontinuity?.invoke(oldPosition.positionMs, newPosition.positionMs)
        }
    }

    init {
        initializePlayer(false)
    }

    /**
     * With MAX_RETRIES at 2 this makes three attempts: a first failure raises retryCount to 1, a
     * second raises it to 2, and a third fails the check 2 < 2, so player stays null.
     */
    private fun initializePlayer(isRetry: Boolean) {
        if (!isRetry) {
            retryCount = 0
        }

        try {
            Timber.d("AudioPlayer: Initializing ExoPlayer (attempt ${retryCount + 1})...")

            // Configure audio attributes for optimal playback
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                .setUsage(C.USAGE_MEDIA)
                .build()

            Timber.d("AudioPlayer: Audio attributes created")

            // Configure load control for LOCAL FILE optimization
            val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    5_000,    // min buffer: 5 seconds
                    10_000,   // max buffer: 10 seconds
                    500,      // buffer for playback: 500ms
                    1_000     // buffer for rebuffer: 1 second
                )
                .setPrioritizeTimeOverSizeThresholds(true)
                .build()

            Timber.d("AudioPlayer: Load control configured for local audio optimization")

            // Create media source factory with error handling
            val mediaSourceFactory = DefaultMediaSourceFactory(context)
                .setLoadErrorHandlingPolicy(createLoadErrorHandlingPolicy())

            // Passing true for audio attributes lets ExoPlayer manage audio focus itself.
            val exoPlayer = ExoPlayer.Builder(context)
                .setAudioAttributes(audioAttributes, true)
                .setLoadControl(loadControl)
                .setMediaSourceFactory(mediaSourceFactory)
                .build()

            Timber.d("AudioPlayer: ExoPlayer instance created with optimizations")

            exoPlayer.addListener(playerListener)
            Timber.d("AudioPlayer: Player listener added")

            // Assigned only after the listener is attached, so no built player exists without it.
            player = exoPlayer

            // Reset retry count on successful initialization
            retryCount = 0

            Timber.d("AudioPlayer: ExoPlayer initialized successfully")
        } catch (e: Exception) {
            Timber.e(e, "AudioPlayer: Failed to initialize ExoPlayer (attempt ${retryCount + 1})")
            if (retryCount < MAX_RETRIES) {
                retryCount++
                Timber.d("AudioPlayer: Retrying initialization...")
                initializePlayer(true)
            } else {
                Timber.e("AudioPlayer: Max initialization attempts reached, player will remain null")
            }
        }
    }

    // Configure error handling for better resilience
    private fun createLoadErrorHandlingPolicy(): LoadErrorHandlingPolicy =
        object : DefaultLoadErrorHandlingPolicy() {
            // Every data type gets at least three retries before a load error is treated as fatal.
            override fun getMinimumLoadableRetryCount(dataType: Int): Int = 3

            override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
                val errorCount = loadErrorInfo.errorCount
                // From the fourth error on, TIME_UNSET tells the default policy not to retry.
                if (errorCount > 3) {
                    return C.TIME_UNSET  // Stop retrying
                }
                // Exponential backoff: 1s, 2s, 4s
                val delay = (1000L * 2.0.pow(errorCount - 1)).toLong()
                    .coerceAtMost(8000L) // Max 8 seconds
                Timber.d("AudioPlayer: Retry #${errorCount} after ${delay}ms")
                return delay
            }
        }

    /**
     * Play audio from URL or local file
     */
    fun play(source: String): Boolean {
        return try {
            Timber.d("AudioPlayer: Starting playback for source: $source")

            // Read into a local so the null check holds for the rest of the method, since player
            // is a mutable field.
            val currentPlayer = player
            if (currentPlayer == null) {
                Timber.e("AudioPlayer: ExoPlayer not initialized")
                return false
            }

            // Stop any current playback
            stop()

            // Create MediaItem
            val mediaItem = if (source.startsWith("http")) {
                // Stream from URL
                Timber.d("AudioPlayer: Creating MediaItem for URL: $source")
                // Any source starting with "http", which includes https, is used as a URI as is;
                // any other string is taken as a file path.
                MediaItem.fromUri(source)
            } else {
                // Local file
                val file = File(source)
                Timber.d("AudioPlayer: Creating MediaItem for file: ${file.absolutePath}")
                Timber.d("AudioPlayer: File exists: ${file.exists()}")
                Timber.d("AudioPlayer: File size: ${file.length()} bytes")
                Timber.d("AudioPlayer: File readable: ${file.canRead()}")

                // When the file is missing this returns false, but stop has already cleared the
                // previous item.
                if (!file.exists()) {
                    Timber.e("AudioPlayer: File does not exist: ${file.absolutePath}")
                    return false
                }

                // Turns the path into a file: URI so the same MediaItem.fromUri path serves local
                // files.
                val uri = file.toURI().toString()
                Timber.d("AudioPlayer: File URI: $uri")
                MediaItem.fromUri(uri)
            }

            Timber.d("AudioPlayer: MediaItem created: ${mediaItem.mediaId}")

            // Set, prepare and play must run in this order; play only sets playWhenReady, so audio
            // starts once buffering is done.
            currentPlayer.setMediaItem(mediaItem)
            Timber.d("AudioPlayer: MediaItem set")

            currentPlayer.prepare()
            Timber.d("AudioPlayer: Player prepared")

            currentPlayer.play()
            Timber.d("AudioPlayer: Player started")

            // True means playback was requested, not that it has started; later failures arrive
            // through onPlayerError.
            true
        } catch (e: Exception) {
            Timber.e(e, "AudioPlayer: Failed to play audio")
            false
        }
    }

    /**
     * Pause playback
     */
    fun pause() {
        // With no player, pause, resume and seek do nothing.
        player?.pause()
    }

    /**
     * Resume playback
     */
    fun resume() {
        player?.play()
    }

    /**
     * Seek to position (milliseconds)
     */
    fun seekTo(positionMs: Long) {
        player?.seekTo(positionMs)
    }

    /**
     * Get current playback position in milliseconds
     */
    fun getCurrentPosition(): Long {
        // Returns 0 when there is no player.
        return player?.currentPosition ?: 0L
    }

    /**
     * Get total duration in milliseconds
     */
    fun getDuration(): Long {
        // While the duration is unknown ExoPlayer reports C.TIME_UNSET, which is passed through; 0
        // comes back only when there is no player.
        return player?.duration ?: 0L
    }

    /**
     * Check if currently playing
     */
    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    /**
     * Stop playback
     */
    fun stop() {
        // Clearing the items after stopping means a later prepare has nothing left over from the
        // previous source.
        player?.stop()
        player?.clearMediaItems()
    }

    /**
     * Release player resources
     */
    fun release() {
        // Removing the listener before release stops callbacks during teardown, and nulling the
        // player turns every later call into a no-op.
        try {
            Timber.d("AudioPlayer: Releasing resources...")
            stop()
            player?.removeListener(playerListener)
            player?.release()
            player = null
            Timber.d("AudioPlayer: Resources released")
        } catch (e: Exception) {
            Timber.e(e, "AudioPlayer: Error during release")
        }
    }

    /**
     * Set playback speed
     */
    fun setPlaybackSpeed(speed: Float) {
        // The speed is passed straight to ExoPlayer, and the log line is written even when there
        // is no player.
        player?.setPlaybackSpeed(speed)
        Timber.d("AudioPlayer: Playback speed set to ${speed}x")
    }

    /**
     * Get ExoPlayer instance
     */
    fun getPlayer(): ExoPlayer? = player

    companion object {
        /**
         * Extra attempts after the first, so at most three initializations in total.
         */
        private const val MAX_RETRIES = 2
    }
}
