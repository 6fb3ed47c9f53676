package com.syrino.android.contexts

import android.content.Intent
import android.os.Bundle
import androidx.core.os.BundleCompat
import app.callbacks.DismissHandler
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.media.video.observers.VideoObserver
import com.syrino.android.features.media.video.screens.VideoDialog
import timber.log.Timber

/**
 * Plays one video (VideoManager starts it with the source and its observers as extras) in a
 * VideoDialog, and can go on playing in picture-in-picture. When the dialog closes, the video's
 * status is handed back to whoever asked for it and the activity goes back.
 */
class MediaActivity : BasePipActivity()
{
    /** The video being played. */
    var videoSource: VideoSource? = null
        private set

    /** The fragment result request the status goes to, when a fragment asked for it. */
    var requestId: String? = null
        private set

    /** True while a newer video replaces the one shown, so closing the old one doesn't go back. */
    var sourceChanged: Boolean = false
        private set

    private var videoDialog: VideoDialog? = null

    override fun getHasRealtime(): Boolean = false

    override fun onCreateImplementation(savedInstanceState: Bundle?)
    {
        MBApplication.setMainActivity(this)
        openVideo()
    }

    override fun onNewIntent(intent: Intent)
    {
        super.onNewIntent(intent)
        MBApplication.setMainActivity(this)
        // The shown video is closed; the new one opens on resume, once the old dialog is gone.
        sourceChanged = true
        videoDialog?.dismissAllowingStateLoss()
    }

    override fun onResumeImplementation()
    {
        super.onResumeImplementation()
        if (sourceChanged && !VideoDialog.isShowing())
        {
            sourceChanged = false
            openVideo()
        }
    }

    override fun enterPipMode(onNext: MNConsumer<Boolean>)
    {
        // Only a player that supports it goes on in picture-in-picture.
        if (videoDialog?.isPipSupported == true) super.enterPipMode(onNext) else onNext.accept(false)
    }

    override fun onPipModeChanged(isInPictureInPictureMode: Boolean)
    {
        // The dialog's player follows the mode through its own fragment callback.
        Timber.d("Video picture-in-picture: $isInPictureInPictureMode")
    }

    override fun onPipClosed()
    {
        videoDialog?.dismissAllowingStateLoss()
        finishAndRemoveTask()
    }

    private fun openVideo()
    {
        val extras = intent.extras
        val source = extras?.let { BundleCompat.getSerializable(it, VideoManager.ARGUMENT_SOURCE, VideoSource::class.java) }
        if (source == null)
        {
            Timber.w("No video source to play.")
            finish()
            return
        }
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val observers = (extras?.getSerializable(VideoManager.ARGUMENT_OBSERVERS) as? ArrayList<VideoObserver>) ?: ArrayList()

        videoSource = source
        requestId = extras?.getString("result_request_id")
        videoDialog = VideoDialog.openVideo(source, observers)?.also { dialog ->
            dialog.addOnDismissListener(DismissHandler(this, dialog, VIDEO_DISMISS))
        }
    }

    companion object
    {
        /** The DismissHandler kind that hands the video status back. */
        private const val VIDEO_DISMISS = 5
    }
}
