/*
 * Builds a click event on the video player with the video's asset as the secondary target. It tags
 * the space at construction and adds the context space, post and comment ids each time the log
 * body is read.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.data.models.VideoSource

class ClickVideoCaptionsAnalyticsEventModel(
    clickEvent: ClickEvent,
    private val videoSource: VideoSource
) : ClickAnalyticsEventModel(
    event = clickEvent,
    targetEntity = ObjectType.VIDEO_PLAYER,
    secondaryTargetEntity = ObjectType.ASSET,
    secondaryTargetEntityId = videoSource.videoAssetId.toString()
) {
    init {
        // Runs at construction, so the space id is set before any log body is read.
        withSpaceId(videoSource.spaceId)
    }

    override val eventLogBody: EventLogBody
        get() = super.eventLogBody.apply {
            event?.properties?.apply {
                contextSpaceId = videoSource.spaceContextId
                propertiesObject?.postId = videoSource.postId
                // Unlike the base video model, the comment id is copied here as it is, even when
                // it is zero or negative.
                propertiesObject?.commentId = videoSource.commentId
            }
        }
}
