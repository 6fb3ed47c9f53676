/*
 * Base for serializable observers that receive VideoStatus updates with a SubscriptionHandler and
 * act on the VideoSource given at construction.
 */
package com.syrino.android.features.media.video.observers

import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

abstract class VideoObserver(val source: VideoSource) : Serializable {
    abstract fun update(
        handler: SubscriptionHandler,
        status: VideoStatus
    )
}
