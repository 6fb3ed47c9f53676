/*
 * Runs one of several player steps, chosen by an integer code, when invoked as an MNAction. The
 * steps are exiting playback, closing the dialog, showing a retrieval error, or retrying media
 * preparation.
 */
package com.syrino.android.features.media.video.players

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Code 2 chains into code 1: the error dialog is given a new ProxyAction with code 1, which closes
 * the VideoDialog when that action runs.
 */
internal class ProxyAction(private val proxy: ExoPlayerProxy, private val action:Int) : MNAction, Serializable {

    override fun runThrows()
    {
        when (action)
        {
            0 -> {
                Timber.d("Exit requested from spinner...");
                // The ExoPlayer is stopped before the listener is told to exit.
                proxy.exoPlayer.stop();
                proxy.mListener.onRequestExit()
            }

            // Requires mFragment to be a VideoDialog; the cast throws otherwise.
            1 -> ((proxy.mFragment) as VideoDialog).onRequestExit();

            2 -> {
                DialogUtil.showError(
                        R.string.video_retrieve_error,
                        ProxyAction(proxy, 1)
                )
            }

            else -> {
                // Every code other than 0, 1 and 2, including negative codes, lands here.
                Timber.d("Re-Fetched Streaming Info. Retrying Playback...")
                proxy.prepareMedia(0)
            }
        }
    }
}
