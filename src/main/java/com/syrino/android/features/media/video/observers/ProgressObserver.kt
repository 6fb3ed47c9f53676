/*
 * Sends the playhead and percent watched to the server for videos with a numeric tracking ID. It
 * reports at states 12 or 20, or whenever the playhead lands on a multiple of the configured
 * frequency.
 */
package com.syrino.android.features.media.video.observers

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.io.Serializable

class ProgressObserver(source: VideoSource) : VideoObserver(source), Serializable {
    /**
     * Read once when the observer is built. Zero or a negative value turns off periodic updates,
     * leaving only states 12 and 20.
     */
    private val updateFrequency = AppConfig.videoProgressFrequency

    override fun update(handler: SubscriptionHandler, status: VideoStatus) {
        // With a frequency of 10, playheads 10, 20 and 30 report and 15 does not. The frequency
        // check is skipped when the value is not positive, which also avoids a modulo by zero.
        if (status.isDurationKnown
            && !status.state.isEqualAny(0, 100, 900)
            && (status.state.isEqualAny(12, 20)
                    || (updateFrequency > 0 && status.playhead % updateFrequency == 0))
        ) {
            // Skip video progress for external videos (non-numeric tracking IDs)
            val videoTrackingId = source.videoTrackingId.toLongOrNull()
            if (videoTrackingId == null) {
                Timber.d("Skipping progress tracking for external video (non-numeric ID: ${source.videoTrackingId})")
                return
            }
            val percentWatched = status.percentWatched
            Timber.d("Updating Video Progress to Server ($percentWatched Watched)")
            NetworkPresenter.recordVideoProgress(
                null,
                source.postId,
                videoTrackingId,
                status.playhead,
                percentWatched,
                { },
                { })
        }
    }
}
