/*
 * Records a tap on the stop-picture-in-picture button as a CLICK event on a BUTTON object that
 * targets the video asset, with the post and comment ids added by the base class.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.models.VideoSource

class StopPipModeAnalyticsEventModel(
    videoSource: VideoSource
) : BaseVideoAnalyticsEventModel(videoSource) {

    init {
        withSpaceId(videoSource.spaceId)
    }

    override var action = Action.CLICK
    override val objectId = "stop_pip"
    /**
     * Built once at construction from the action and the stop_pip object id.
     */
    override var eventName = "${action.pastTenseAction} $objectId"
    override val objectType = ObjectType.BUTTON
    override val targetType = ObjectType.ASSET
    override val targetId: String? = videoSource.videoAssetId.toString()

    companion object
}
