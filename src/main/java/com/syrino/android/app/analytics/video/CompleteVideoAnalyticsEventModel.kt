/*
 * Records a completed video play as a COMPLETE event on the video player, targeting the asset. The
 * event name is built from the action and the fixed object id "video".
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.models.VideoSource

class CompleteVideoAnalyticsEventModel(
    videoSource: VideoSource
) : BaseVideoAnalyticsEventModel(videoSource) {

    init {
        withSpaceId(videoSource.spaceId)
    }

    override var action = Action.COMPLETE
    override val objectId = "video"
    /**
     * The name is computed once, at construction, so reassigning action later does not change it.
     */
    override var eventName = "${action.pastTenseAction} $objectId"
    override val objectType = ObjectType.VIDEO_PLAYER
    override val targetType = ObjectType.ASSET
    override val targetId: String? = videoSource.videoAssetId.toString()

    companion object
}
