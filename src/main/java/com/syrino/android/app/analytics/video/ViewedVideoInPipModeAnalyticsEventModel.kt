/*
 * Records viewing a video in picture-in-picture mode as a VIEW event on the video player that
 * targets the asset, with the post and comment ids added by the base class.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.models.VideoSource

class ViewedVideoInPipModeAnalyticsEventModel(
    videoSource: VideoSource
) : BaseVideoAnalyticsEventModel(videoSource) {

    init {
        withSpaceId(videoSource.spaceId)
    }

    override var action = Action.VIEW
    /**
     * The name repeats the objectId literal and is fixed at construction.
     */
    override var eventName = "${action.pastTenseAction} native_video_player_in_pip_mode"
    override val objectId: String? = "native_video_player_in_pip_mode"
    override val objectType = ObjectType.VIDEO_PLAYER
    override val targetType = ObjectType.ASSET
    /**
     * Always a string, unlike the plain view event, so an asset id of -1 is sent as "-1".
     */
    override val targetId: String? = videoSource.videoAssetId.toString()

    companion object
}
