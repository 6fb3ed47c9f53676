/*
 * Plays a YouTube video through the android-youtube-player library's YouTubePlayerView and feeds
 * its callbacks into the status kept by BasePlayer. initializePlayer attaches the view, takes the
 * video ID from the source URI and initializes the player with a listener. When the player is
 * ready, the listener loads or only cues the video at the starting position, depending on
 * autoplay. Playhead, duration and state changes go to mVideoStatus and updateStatusState. play,
 * pause and seek only log, and destroyPlayer releases the view.
 */
package com.syrino.android.features.media.video.players

import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import kotlin.math.roundToInt

import timber.log.Timber

class YouTubePlayerProxy(
  handler: SubscriptionHandler,
  fragment: Fragment,
  source: VideoSource,
  listener: PlayerListener
) : BasePlayer(handler, fragment, source, listener)
{
  private val container = FrameLayout(mContext).apply {
    id = View.generateViewId()
  }

  private val playerView = YouTubePlayerView(mContext).apply {
    // Turned off so the player starts only through the explicit initialize call that carries this
    // class's listener.
    enableAutomaticInitialization = false
  }

  /**
   * Read later inside onReady, so a blank ID is reported there rather than before initialize.
   */
  private var videoId = String.empty()

  override fun destroyPlayer()
  {
    Timber.d("Destroying Player...")
    playerView.release()
  }

  override fun initializePlayer(
    initialPlayheadPosition: Int,
    onNext: MNAction?,
    onError: MNConsumer<String>?
  )
  {
    Timber.d("Initializing YouTube...")

    attachPlayerView(playerView)

    videoId = UrlUtil.extractYouTubeVideoId(mVideoSource.uri)

    try
    {
      playerView.initialize(object : AbstractYouTubePlayerListener()
      {
        override fun onError(
          youTubePlayer: YouTubePlayer,
          error: PlayerConstants.PlayerError
        )
        {
          Timber.e("Video Error: ${error.name}")
          // The same state code the Vimeo proxy reports on its failure paths.
          updateStatusState(100)
        }

        override fun onReady(youTubePlayer: YouTubePlayer)
        {
          if (videoId.isBlank())
          {
            Timber.e("Player reported Ready but video ID is missing!")
            updateStatusState(900)
            return
          }

          // loadVideo starts playback at the offset, while cueVideo only prepares the video there
          // and waits for the user.
          if (mVideoSource.isAutoPlay)
          {
            youTubePlayer.loadVideo(videoId, initialPlayheadPosition.toFloat())
          }
          else
          {
            youTubePlayer.cueVideo(videoId, initialPlayheadPosition.toFloat())
          }
        }

        override fun onCurrentSecond(
          youTubePlayer: YouTubePlayer,
          second: Float
        )
        {
          // Rounds to whole seconds, so 12.4 gives 12 and 12.6 gives 13; writing only on change
          // keeps the log to one line per second.
          val newPlayhead = second.roundToInt()
          if (mVideoStatus.playhead != newPlayhead)
          {
            mVideoStatus.playhead = newPlayhead
            Timber.d("Playhead: ${mVideoStatus.playhead}s; (${mVideoStatus.percentWatched}%% Watched)")
          }
        }

        override fun onStateChange(
          youTubePlayer: YouTubePlayer,
          state: PlayerConstants.PlayerState
        )
        {
          // Each of these states maps to its own status code; BUFFERING only logs, and any other
          // state leaves the status unchanged.
          when (state)
          {
            PlayerConstants.PlayerState.UNSTARTED ->
            {
              updateStatusState(10)
            }

            PlayerConstants.PlayerState.BUFFERING ->
            {
              Timber.d("Video Buffering...")
            }

            PlayerConstants.PlayerState.PLAYING ->
            {
              updateStatusState(20)
            }

            PlayerConstants.PlayerState.PAUSED ->
            {
              updateStatusState(11)
            }

            PlayerConstants.PlayerState.ENDED ->
            {
              updateStatusState(12)
            }

            else -> {}
          }
        }

        override fun onVideoDuration(
          youTubePlayer: YouTubePlayer,
          duration: Float
        )
        {
          // Only the first positive duration is stored, truncated by toInt, so 125.9 becomes 125.
          if (!mVideoStatus.isDurationKnown && duration > 0f)
          {
            Timber.d("Duration Determined: $duration")
            mVideoStatus.setDuration(duration.toInt())
          }
        }
      })
    }
    catch (ex: IllegalArgumentException)
    {
      Timber.e("Could not initialize YouTube player: ${ex.message}")
      onError?.accept(container.resolveString(R.string.error_video_message));
    }

    // Duration starts at 0 until onVideoDuration sets one.
    initializeStatus(initialPlayheadPosition, 0)

    Timber.d("Player Initialized!")
    onNext?.run()
  }

  override fun isPipSupported(): Boolean
  {
    return false
  }

  override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean )
  {
    return
  }

  override fun pause()
  {
    Timber.d("Pause requested...")
  }

  override fun play()
  {
    Timber.d("Play requested...")
  }

  override fun seek(seconds: Int)
  {
    Timber.d("Seek to $seconds seconds requested...")
  }

  override fun shutdownPlayer(onComplete: MNAction?)
  {
    // Nothing is stopped here, and completion runs at once.
    Timber.d("Shutting Down Player...")
    onComplete?.run()
  }
}
