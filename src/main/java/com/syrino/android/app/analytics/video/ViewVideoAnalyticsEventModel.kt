/*
 * Records that the native video player was viewed, as a VIEW event on the video player that
 * targets the asset. Unlike its sibling events, it drops the target id when there is no asset.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.models.VideoSource

class ViewVideoAnalyticsEventModel(
    private val videoSource: VideoSource
) : BaseVideoAnalyticsEventModel(videoSource) {

    init {
        withSpaceId(videoSource.spaceId)
    }

    override var action = Action.VIEW
    /**
     * The name repeats the literal used for objectId, so both must change together.
     */
    override var eventName = "${action.pastTenseAction} native_video_player"
    override val objectId: String? = "native_video_player"
    override val objectType = ObjectType.VIDEO_PLAYER
    override val targetType = ObjectType.ASSET

    // An asset id of -1 means there is no asset to report
    override val targetId: String?
        get() = videoSource.videoAssetId.takeIf { it != -1L }?.toString()

    companion object
}
