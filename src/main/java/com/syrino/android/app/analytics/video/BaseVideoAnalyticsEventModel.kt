/*
 * Base for video events that take a VideoSource and, each time the log body is read, copy its
 * space context id, post id and comment id into the event properties.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.AnalyticEventModel
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.data.models.VideoSource

abstract class BaseVideoAnalyticsEventModel(private val videoSource: VideoSource) : AnalyticEventModel() {
    override val eventLogBody: EventLogBody
        get() = super.eventLogBody.apply {
            event?.properties?.apply {
                contextSpaceId = videoSource.spaceContextId
                // A null propertiesObject skips the post and comment ids, but contextSpaceId is
                // still set.
                propertiesObject?.apply {
                    postId = videoSource.postId
                    // Only positive comment ids are reported
                    videoSource.commentId.takeIf { it > 0 }?.let { commentId = it }
                }
            }
        }
}
