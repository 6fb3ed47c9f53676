package com.syrino.android.features.live.components

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One live space in the gallery. Setting another space marks its media data dirty so the video
 * source is loaded again on the next populate.
 */
class GlobalLiveItemModel : BaseComponentModel<GlobalLiveItemModel>(), HeightAdjustableModel {
    override var height: MNDimen = MNDimen.WRAP_CONTENT
    override var minimumHeight: MNDimen = MNDimen.EMPTY

    // The empty live space until the gallery gives it one: the item's view is attached (and reads it)
    // before its first populate.
    private var currentLiveSpace: LiveSpace = LiveSpace.EMPTY

    var liveSpace: LiveSpace
        get() = currentLiveSpace
        set(value) {
            if (currentLiveSpace !== value) liveSpaceDataDirty = true
            currentLiveSpace = value
        }

    var liveSpaceDataDirty: Boolean = false

    // The collapsed row shows the viewers' avatars when there are any.
    val hasAvatars: Boolean get() = liveSpace.viewers.isNotEmpty()

    var isCollapsed: Boolean = false

    // Gallery previews play without sound.
    var isMuted: Boolean = true

    var onToggleCollapsedHandler: (Unit) -> Unit = {}
}
