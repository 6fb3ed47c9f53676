/*
 * Records video playback as a PLAY event on the video player, targeting the asset. The object id
 * comes from the given PlayVideoEvent, and the base class adds the post and comment ids.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.PlayVideoEvent
import com.syrino.android.data.models.VideoSource

class PlayVideoAnalyticsEventModel(
    playVideoEvent: PlayVideoEvent,
    videoSource: VideoSource
) : BaseVideoAnalyticsEventModel(videoSource) {

    init {
        withSpaceId(videoSource.spaceId)
    }

    override var action = Action.PLAY
    /**
     * The event's own name becomes the object id, so each PlayVideoEvent value yields a different
     * object id and event name.
     */
    override val objectId: String? = playVideoEvent.eventName
    /**
     * Combines the past-tense form of PLAY with that object id; it is computed once, so later
     * changes to action are not reflected.
     */
    override var eventName = "${action.pastTenseAction} $objectId"
    override val objectType = ObjectType.VIDEO_PLAYER
    override val targetType = ObjectType.ASSET
    override val targetId: String? = videoSource.videoAssetId.toString()
}
