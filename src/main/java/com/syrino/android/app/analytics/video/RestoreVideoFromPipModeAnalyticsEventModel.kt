/*
 * Records a tap on the restore-from-picture-in-picture button as a CLICK event on a BUTTON object
 * that targets the video asset. The base class adds the post and comment ids.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.models.VideoSource

class RestoreVideoFromPipModeAnalyticsEventModel(
    videoSource: VideoSource
) : BaseVideoAnalyticsEventModel(videoSource) {

    init {
        withSpaceId(videoSource.spaceId)
    }

    override var action = Action.CLICK
    override val objectId = "restore_from_pip"
    /**
     * Built once from the action and the fixed object id, so reassigning action later leaves the
     * name unchanged.
     */
    override var eventName = "${action.pastTenseAction} $objectId"
    override val objectType = ObjectType.BUTTON
    override val targetType = ObjectType.ASSET
    override val targetId: String? = videoSource.videoAssetId.toString()

    companion object
}
