package com.syrino.android.features.media.video.players

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Common part of the video players (ExoPlayer, Vimeo, YouTube): the source, the status that the
 * host is told about on every state change, and the root view the player's view goes into.
 */
abstract class BasePlayer(
    @JvmField val mHandler: SubscriptionHandler,
    @JvmField val mFragment: Fragment,
    @JvmField val mVideoSource: VideoSource,
    @JvmField val mListener: PlayerListener
)
{
    @JvmField
    var mVideoStatus: VideoStatus = VideoStatus.create(mVideoSource)

    var rootView: ViewGroup? = null

    val mContext: Context
        get() = rootView?.context ?: mFragment.requireContext()

    fun attachRootView(view: View)
    {
        rootView = view as ViewGroup
    }

    /**
     * Puts the player's own view into the attached root view, replacing what was there.
     */
    protected fun attachPlayerView(view: View)
    {
        rootView?.let { root ->
            (view.parent as? ViewGroup)?.removeView(view)
            root.removeAllViews()
            root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun getStatus(): VideoStatus? = mVideoStatus

    /**
     * Starts a fresh status for this source at playhead and duration (seconds).
     */
    fun initializeStatus(playhead: Int, duration: Int)
    {
        mVideoStatus = VideoStatus.create(mVideoSource, playhead, duration)
        mListener.onStatusUpdate()
    }

    /**
     * Sets the player state (0 preparing, 10 loading, 11 playing, 12 paused, 20 ended, 100 ready,
     * 900 error) and tells the host. An ended video stands at its end, and counts as complete once
     * the host's observers have seen it so (the course's observer sends the completion then).
     */
    fun updateStatusState(state: Int)
    {
        mVideoStatus.state = state
        if (state == STATE_ENDED) mVideoStatus.playhead = mVideoStatus.getDuration()
        mListener.onStatusUpdate()
        if (state == STATE_ENDED) mVideoStatus.markComplete()
    }

    abstract fun initializePlayer(initialPlayheadPosition: Int, onNext: MNAction?, onError: MNConsumer<String>?)

    abstract fun destroyPlayer()

    abstract fun shutdownPlayer(onComplete: MNAction?)

    abstract fun play()

    abstract fun pause()

    abstract fun seek(seconds: Int)

    abstract fun isPipSupported(): Boolean

    abstract fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean)

    companion object {
        const val STATE_ENDED = 20
    }
}
