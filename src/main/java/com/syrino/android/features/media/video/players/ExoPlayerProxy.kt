/*
 * Wraps a Media3 ExoPlayer behind the BasePlayer contract. Construction builds the player, applies
 * the saved captions preference and picks an HLS, DASH or progressive media source from the video
 * source type. initializePlayer registers a Player.Listener, prepares and cues the media, wraps
 * the player in a MediaSession and binds it to a PlayerView; from then on the listener drives
 * status updates, the buffering dialog, analytics and error recovery. A main-looper Handler
 * carries the delayed work, and both STATE_READY and destroyPlayer clear it. For casting, a local
 * proxy re-serves the stream with Referer and User-Agent headers, and destroyPlayer stops that
 * proxy along with the cast controller and session.
 */
package com.syrino.android.features.media.video.players

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerView
import app.callbacks.RunnableDispatcher
import app.dispatch13.CallbackDispatcher
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.PlayVideoEvent
import com.syrino.android.app.analytics.video.ClickVideoCaptionsAnalyticsEventModel
import com.syrino.android.app.analytics.video.PlayVideoAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.MimeType
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.media.video.cast.CastController
import com.syrino.android.features.media.video.cast.CastProxyServer
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.IOException
import timber.log.Timber

class ExoPlayerProxy(handler: SubscriptionHandler, fragment: Fragment, source: VideoSource, listener: PlayerListener) :
    BasePlayer(handler, fragment, source, listener) {
    /**
     * Set only in initializePlayer. destroyPlayer releases the player through it, so before
     * initializePlayer has run, destroyPlayer does not release the player.
     */
    internal var mediaSession: MediaSession? = null
    private var castProxyServer: CastProxyServer? = null
    /**
     * True at construction and set true again when the captions preference flips in
     * onTracksChanged. It is cleared once the play event is logged on a STATE_READY, so each
     * arming produces one play event.
     */
    private var analyticsPending: Boolean
    val playerView = PlayerView(mContext)
    private val mPlayer: ExoPlayer
    /**
     * Exposes mPlayer to the rest of the module without allowing it to be reassigned.
     */
    internal val exoPlayer: ExoPlayer get() = mPlayer
    /**
     * Built once in the init block; every prepareMedia call sets this same instance on the player.
     */
    private val mMediaSource: BaseMediaSource
    /**
     * Main-looper handler for playhead polling, the end-of-video dispatch and the delayed shutdown
     * callback; removeCallbacksAndMessages(null) drops all of them at once.
     */
    private val handler = Handler(
        Looper.getMainLooper()
    )
    private val playheadUpdater = ExoPlayerRunnable(this, 0)
    /**
     * Property initializers run in declaration order before the init block, so this controller and
     * the fields above receive this while mPlayer is still unassigned.
     */
    val castController = CastController(
        mContext.applicationContext,
        VideoCastCallbacks(this)
    )


    init {
        analyticsPending = true

        // WAKE_MODE_NETWORK keeps both the CPU and Wi-Fi awake during playback, which streamed
        // sources depend on.
        mPlayer = ExoPlayer.Builder(mContext)
            .setLivePlaybackSpeedControl(DefaultLivePlaybackSpeedControl.Builder().build())
            .setLoadControl(DefaultLoadControl.Builder().build())
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .build()

        // Text tracks start disabled unless the saved captions preference is true, and text with
        // an undetermined language is never auto-selected.
        val trackSelectionParam = mPlayer.trackSelectionParameters
        mPlayer.setTrackSelectionParameters(
            trackSelectionParam
                .buildUpon()
                .setTrackTypeDisabled(
                    C.TRACK_TYPE_TEXT,
                    !SharedPrefUtil.getBoolean(SharedPrefsConfig.videoCaptionsEnabledKey)
                )
                .setSelectUndeterminedTextLanguage(false)
                .build()
        )

        // Every request from the media sources below carries the app user agent and a Referer read
        // from the current network at construction time; startProxyAndGetUrl rebuilds the same two
        // headers for the cast proxy.
        val factory = DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(mContext, AppUtil.appName))
            .setDefaultRequestProperties(
                hashMapOf("Referer" to Network.current().networkLink)
            )

        val uri = mVideoSource.streamingUri
        // Only the "video/mighty" branch plays streamingUri and chooses the container from
        // streamingMimeType, checking HLS before DASH and falling back to progressive. The other
        // types play uri, and any unrecognized type is treated as progressive.
        mMediaSource = when(mVideoSource.type) {
            "video/hls" -> {
                Timber.d("Initializing Player for DASH...")
                HlsMediaSource.Factory(factory).createMediaSource(
                    MediaItem.fromUri(mVideoSource.uri)
                )
            }
            "video/mighty" -> {
                if(MimeType.isTypeVideoHLSCompatible(mVideoSource.streamingMimeType)) {
                    Timber.d("Initializing Player for Access Controlled HLS...")
                    HlsMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri))
                }
                else if(MimeType.isTypeVideoDASHCompatible(mVideoSource.streamingMimeType)) {
                    Timber.d("Initializing Player for Access Controlled DASH...")
                    DashMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri))
                }
                else {
                    Timber.d("Initializing Player for Access Controlled MP4...")
                    ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri))
                }
            }
            "video/dash" -> {
                Timber.d("Initializing Player for DASH...")
                DashMediaSource.Factory(factory).createMediaSource(
                    MediaItem.fromUri(mVideoSource.uri)
                )
            }
            else -> {
                Timber.d("Initializing Player for MP4...")
                ProgressiveMediaSource.Factory(factory).createMediaSource(
                    MediaItem.fromUri(mVideoSource.uri)
                )
            }
        }

    }

    // Picks the mime type announced to the cast receiver, falling back to the URL's extension
    internal fun detectCastMimeType(url: String, mimeType: String?): String {
        // A null mimeType is passed on as an empty string, so when neither check matches, the URL
        // path decides.
        if (MimeType.isTypeVideoHLSCompatible(mimeType.orEmpty())) {
            return "application/x-mpegURL"
        }
        if (MimeType.isTypeVideoDASHCompatible(mimeType.orEmpty())) {
            return "application/dash+xml"
        }
        val path = url.substringBefore('?')
        return when {
            path.endsWith(".m3u8", ignoreCase = true) -> "application/x-mpegURL"
            path.endsWith(".mpd", ignoreCase = true) -> "application/dash+xml"
            else -> "video/mp4"
        }
    }

    // Serves the source through a local proxy so the cast device gets the required headers; null if the proxy can't start
    internal fun startProxyAndGetUrl(url: String, mimeType: String): String? {
        // One server is reused across calls, and setSource replaces its target even while it is
        // already running, so casting a new source needs no restart.
        val server = castProxyServer ?: CastProxyServer(mContext).also { castProxyServer = it }
        server.setSource(
            url,
            mimeType,
            mapOf(
                "Referer" to Network.current().networkLink,
                "User-Agent" to Util.getUserAgent(mContext, AppUtil.appName)
            )
        )
        // start is called only when the server is not alive. After a failure the unstarted server
        // stays stored, so the next call tries to start it again.
        if (!server.isAlive) {
            try {
                server.start(5000, false)
                Timber.d("Cast proxy: started on port ${server.listeningPort} for source=$url")
            } catch (e: IOException) {
                Timber.w(e, "Cast: failed to start local proxy \u2014 falling back to direct CDN URL")
                return null
            }
        }
        val publicUrl = server.publicUrl()
        Timber.d("Cast proxy: publicUrl=$publicUrl (mime=$mimeType)")
        return publicUrl
    }

    /**
     * Dropping the reference after stopping means the next startProxyAndGetUrl builds a new server
     * rather than reusing a stopped one.
     */
    internal fun stopProxy() {
        castProxyServer?.let {
            if(it.isAlive) {
                it.stop()
            }
        }
        castProxyServer = null
    }

    internal fun prepareMedia(cuePosition: Int) {
        // Status is reset to 0 only when a status object exists; onTracksChanged ignores track
        // changes while the state is 0.
        mVideoStatus?.let { updateStatusState(0) }

        val source = mMediaSource
        // prepare is asynchronous, so right after it the duration is normally still C.TIME_UNSET
        // and reads as 0 below.
        mPlayer.setMediaSource(source)
        mPlayer.prepare()

        var cueMilliseconds = TimeKeeper.secondsToMillis(cuePosition)
        val duration = if(mPlayer.duration != C.TIME_UNSET) mPlayer.duration else 0L
        // With an unknown duration the cue is kept and applied unchecked; updatePlayhead fills in
        // the duration later. Example: a cue of 90000 ms against a known 60000 ms duration resets
        // to 0 and no seek happens, while against an unknown duration the player seeks to 90000
        // ms.
        if(duration <= 0) {
            Timber.d("Could not determine duration on media initialization. Deferring...")
        }
        else if (cueMilliseconds >= duration) {
            Timber.d("Video cue position reset to zero. Position was at or beyond video end.")
            cueMilliseconds = 0
        }

        if(cueMilliseconds > 0) {
            Timber.d("Cuing video playhead to $cueMilliseconds milliseconds")
            mPlayer.seekTo(cueMilliseconds)
        }

        val pos = TimeKeeper.millisToSeconds(mPlayer.currentPosition)
        // dur is 0 when the duration was unknown, which leaves updatePlayhead to set it once the
        // player reports one.
        val dur = TimeKeeper.millisToSeconds(duration)
        initializeStatus(pos, dur)
        Timber.d("Video Player Initialized. Auto Play: ${mVideoSource.isAutoPlay}")
        // Set last so that autoplay begins from the cued position rather than from zero.
        mPlayer.playWhenReady = mVideoSource.isAutoPlay
    }
    /**
     * Records the duration the first time the player reports one, then the current position.
     * Polling continues only in STATE_READY with playWhenReady set.
     */
    fun updatePlayhead() {
        if(!mVideoStatus.isDurationKnown && mPlayer.duration != C.TIME_UNSET) {
            Timber.d("Duration Determined: ${mPlayer.duration}")
            val videoDurationSeconds = TimeKeeper.millisToSeconds(mPlayer.duration)
            mVideoStatus.setDuration(videoDurationSeconds)
        }

        mVideoStatus.playhead = TimeKeeper.millisToSeconds(mPlayer.currentPosition)
        Timber.d("Playhead: ${mVideoStatus.playhead} Seconds (${mVideoStatus.percentWatched}%% Watched)")

        when (mPlayer.playbackState) {
            // Returning here stops polling during buffering, idle and end; onIsPlayingChanged
            // calls this method again when playback resumes, which restarts it.
            Player.STATE_BUFFERING, Player.STATE_IDLE, Player.STATE_ENDED -> return
        }

        // Keep polling the playhead once per second while playing
        if(mPlayer.playWhenReady) {
            updateStatusState(11)
            // Removing before posting keeps at most one pending playheadUpdater, even when this
            // method is called several times within a second.
            handler.removeCallbacks(playheadUpdater)
            handler.postDelayed(playheadUpdater, 1000)
        }
    }


    override fun destroyPlayer() {
        Timber.d("Destroying Player...")

        // Same teardown as stopProxy.
        castProxyServer?.let {
            if(it.isAlive) {
                it.stop()
            }
        }
        castProxyServer = null

        castController.release()

        // The session wraps mPlayer, so mPlayer is released here only if initializePlayer built a
        // session.
        mediaSession?.apply {
            player.release()
            release()
        }
        mediaSession = null
        // Cancels every pending post on this handler, including polling and any end or shutdown
        // callback that has not run yet.
        handler.removeCallbacksAndMessages(null)
    }
    override fun initializePlayer(
        initialPlayheadPosition: Int,
        onNext: MNAction?,
        onError: MNConsumer<String>?
    ) {
        Timber.d("Initializing ExoPlayer...")

        // A new listener is created on each call and registered before prepareMedia, so state
        // changes caused by preparing and cuing are already observed.
        val listener = object : Player.Listener {

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    Timber.d("Playback Started...")
                    // Both branches end in updatePlayhead, which restarts polling on play and,
                    // after a pause request, only records the position because playWhenReady is
                    // false.
                    updateStatusState(10)
                } else {
                    Timber.d("Playback Paused...")
                    updateStatusState(12)
                }

                updatePlayhead()
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when(playbackState) {
                    Player.STATE_IDLE -> Timber.w("Player Idle. No Media!")
                    Player.STATE_ENDED -> {
                        Timber.d("Video Ended")
                        // The dispatch is delayed 800 ms while the status moves to 20 at once; a
                        // STATE_READY in that window, such as after seeking back, clears the
                        // handler and cancels the dispatch.
                        handler.postDelayed(RunnableDispatcher(22), 800)
                        updateStatusState(20)
                    }
                    Player.STATE_READY -> {
                        LoadingDialog.close()
                        // This also drops a pending playheadUpdater, and polling stays stopped
                        // until updatePlayhead next runs with playback active.
                        handler.removeCallbacksAndMessages(null)

                        // At this point the player is ready, so playWhenReady alone decides
                        // whether the status reads as playing or paused.
                        if(mPlayer.playWhenReady) {
                            Timber.d("Playback Started...")
                            updateStatusState(10)
                        } else {
                            Timber.d("Playback Paused...")
                            updateStatusState(12)
                        }

                        // The event variant follows the captions preference as it stands at the
                        // moment of logging.
                        if(analyticsPending) {
                            val event = if(SharedPrefUtil.getBoolean(SharedPrefsConfig.videoCaptionsEnabledKey)) {
                                PlayVideoEvent.VIDEO_PLAYER_WITH_CAPTIONS
                            } else {
                                PlayVideoEvent.VIDEO_PLAYER_WITHOUT_CAPTIONS
                            }
                            val model = PlayVideoAnalyticsEventModel(
                                event,
                                mVideoSource
                            )
                            model.logEvent()
                            analyticsPending = false
                        }
                    }
                    Player.STATE_BUFFERING -> {
                        // Every transition into buffering shows the dialog again; STATE_READY and
                        // onPlayerError close it.
                        LoadingDialog.showBlack(ProxyAction(this@ExoPlayerProxy, 0))
                        Timber.d("Video Buffering at ${mPlayer.currentPosition}...")
                    }
                }
            }

            override fun onPlayerError(exception: PlaybackException) {
                super.onPlayerError(exception)
                LoadingDialog.close()

                val onRetry = ProxyAction(this@ExoPlayerProxy, 2)

                // Only ExoPlaybackException carries a type; any other PlaybackException takes the
                // generic failure path below.
                if(exception is ExoPlaybackException) {
                    // Types other than the four listed fall through with no status change and no
                    // retry.
                    when(exception.type) {
                        ExoPlaybackException.TYPE_SOURCE -> {
                            Timber.w("Media source exception occurred: ${exception.message}")
                            // Access controlled streams may have an expired URI, so refetch it a limited number of times
                            if(mVideoSource.type == "video/mighty" && mVideoSource.streamingFetchCount <= 2) {
                                updateStatusState(100)
                                mVideoSource.clearFromCache()
                                mVideoSource.fetchStreamingUri(
                                    mHandler,
                                    ProxyAction(this@ExoPlayerProxy, 3),
                                    CallbackDispatcher(this@ExoPlayerProxy, onRetry, 22)
                                )
                            } else {
                                updateStatusState(900)
                                onRetry.run()
                            }
                        }
                        ExoPlaybackException.TYPE_RENDERER -> {
                            Timber.e("Video renderer exception occurred: ${exception.message}")
                            updateStatusState(900)
                            onRetry.run()
                        }
                        ExoPlaybackException.TYPE_UNEXPECTED -> {
                            Timber.e("Unexpected playback exception occurred: ${exception.message}")
                            updateStatusState(900)
                            onRetry.run()
                        }
                        ExoPlaybackException.TYPE_REMOTE -> {
                            Timber.e("Remote playback exception occurred: ${exception.message}")
                            updateStatusState(900)
                            onRetry.run()
                        }
                        else -> {}
                    }
                } else {
                    Timber.e("Unknown playback exception occurred: ${exception.message}")
                    updateStatusState(900)
                    onRetry.run()
                }
            }

            override fun onTracksChanged(tracks: Tracks) {
                super.onTracksChanged(tracks)
                // Skipped while the status state is 0, the value prepareMedia passes, so tracks
                // reported during preparation never overwrite the saved preference.
                if(mVideoStatus.state != 0) {
                    val isCaptionsEnabled = tracks.groups.any { trackGroup ->
                        val isText = trackGroup.type == C.TRACK_TYPE_TEXT
                        // Only the first format of each group is checked, so a selected text group
                        // whose first format has a null or blank language does not count as
                        // captions on.
                        val hasTrack = trackGroup.mediaTrackGroup.getFormat(0).language.isNotBlankOrNull()
                        val isSelected = trackGroup.isSelected

                        (isText) && (hasTrack) && (isSelected)
                    }
                    // The preference is written only when it differs, so the click event marks a
                    // real toggle. Reading it back yields isCaptionsEnabled, which picks the ON or
                    // OFF event.
                    if(SharedPrefUtil.getBoolean(SharedPrefsConfig.videoCaptionsEnabledKey) != isCaptionsEnabled) {
                        SharedPrefUtil.putBoolean(SharedPrefsConfig.videoCaptionsEnabledKey, isCaptionsEnabled)

                        val clickEvent = if(SharedPrefUtil.getBoolean(SharedPrefsConfig.videoCaptionsEnabledKey)) {
                            ClickEvent.VIDEO_PLAYER_CAPTIONS_ON_BUTTON
                        } else {
                            ClickEvent.VIDEO_PLAYER_CAPTIONS_OFF_BUTTON
                        }
                        val captionsEvent =
                            ClickVideoCaptionsAnalyticsEventModel(
                                clickEvent,
                                mVideoSource
                            )
                        captionsEvent.logEvent()
                        // Re-arms the play event so the next STATE_READY logs it with the new
                        // captions setting.
                        analyticsPending = true
                    }
                }
            }
        }

        mPlayer.addListener(listener)
        prepareMedia(initialPlayheadPosition)

        // The view receives the session's player, which is mPlayer itself, so view controls and
        // media-session commands act on the same player.
        mediaSession = MediaSession.Builder(mContext, mPlayer).build()

        playerView.setShowSubtitleButton(true)
        playerView.setFullscreenButtonClickListener(FullscreenClickListener(this))
        playerView.player = mediaSession?.player

        attachPlayerView(playerView)

        // Runs from the view's message queue after this method returns, once the view has been
        // attached.
        playerView.post(ExoPlayerRunnable(this, 1))

        // onNext fires once the view is attached, not when playback starts; preparation continues
        // asynchronously.
        MNCallback.safeInvoke(onNext)
    }
    override fun isPipSupported(): Boolean = true
    /**
     * In picture-in-picture the controller is hidden and auto-show is off, so playback state
     * changes do not bring controls over the small window; leaving restores both.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        playerView.apply {
            if(isInPictureInPictureMode) {
                hideController()
            } else {
                showController()
            }
            setControllerAutoShow(!isInPictureInPictureMode)
        }
    }

    override fun pause() {
        Timber.d("Pause requested...")
        // Only the play intent changes here; the listener reports the resulting pause through
        // onIsPlayingChanged.
        mPlayer.playWhenReady = false
    }
    override fun play() {
        Timber.d("Play requested...")
        mPlayer.playWhenReady = true
    }
    override fun seek(seconds: Int) {
        Timber.d("Seek to $seconds seconds requested...")
        // No status update here; the listener and playhead polling pick up the new position.
        mPlayer.seekTo(TimeKeeper.secondsToMillis(seconds))
    }
    override fun shutdownPlayer(onComplete: MNAction?) {
        Timber.d("Shutting Down Player...")
        mPlayer.stop()
        // An ended status (20) is kept rather than being overwritten by the shutdown state.
        if(mVideoStatus.state != 20) {
            updateStatusState(13)
        }
        // onComplete runs 800 ms after stop; if destroyPlayer clears the handler within that
        // window, it never runs.
        handler.postDelayed(ActionRunnable(onComplete, 0), 800)
    }

    companion object
}
