package com.syrino.android.features.live.components

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One live space in the gallery. Setting another space marks its media data dirty so the video
 * source is loaded again on the next populate.
 */
class GlobalLiveItemModel : BaseComponentModel<GlobalLiveItemModel>(), HeightAdjustableModel
{
    override var height: MNDimen = MNDimen.WRAP_CONTENT
    override var minimumHeight: MNDimen = MNDimen.EMPTY

    private var currentLiveSpace: LiveSpace? = null

    var liveSpace: LiveSpace
        get() = currentLiveSpace!!
        set(value)
        {
            if (currentLiveSpace !== value) liveSpaceDataDirty = true
            currentLiveSpace = value
        }

    var liveSpaceDataDirty: Boolean = false

    var isCollapsed: Boolean = false

    // Gallery previews play without sound.
    var isMuted: Boolean = true

    var onToggleCollapsedHandler: (Unit) -> Unit = {}
}
