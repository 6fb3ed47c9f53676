/*
 * Logs one completion analytics event per observer instance, the first time percent watched
 * reaches the app-wide completion percentage.
 */
package com.syrino.android.features.media.video.observers

import com.syrino.android.app.analytics.video.CompleteVideoAnalyticsEventModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class VideoAnalyticsObserver(source: VideoSource) : VideoObserver(source), Serializable {
    private var hasLoggedCompletion = false

    override fun update(handler: SubscriptionHandler, status: VideoStatus) {
        if (hasLoggedCompletion) return
        if (status.percentWatched >= AppConfig.videoCompletionTriggerPercentage) {
            // Set before logging so a later update cannot log again while percentWatched stays
            // above the threshold.
            hasLoggedCompletion = true
            CompleteVideoAnalyticsEventModel(source).logEvent()
        }
    }
}
