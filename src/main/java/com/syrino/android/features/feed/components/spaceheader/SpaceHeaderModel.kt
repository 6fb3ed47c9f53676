/*
 * Holds the state of the space header: the space shown, which defaults to the current network, and
 * the live space. Assigning onlineLiveSpace raises liveSpaceDataDirty. The component redraws the
 * live preview only while that flag is set, then clears it.
 */
package com.syrino.android.features.feed.components.spaceheader

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.flexspaces.api.GreenRoom
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SpaceHeaderModel: BaseComponentModel<SpaceHeaderModel>() {

    var overrideTextColor: MNColor? = null

    var space: OwnableSpace = Network.current()
        private set

    var onlineLiveSpace: LiveSpace = LiveSpace.EMPTY

        set(value) {
            field = value
            liveSpaceDataDirty = true
        }
    /**
     * The flag starts true, so the first populate draws the live preview.
     */
    var liveSpaceDataDirty = true

    var isLeftAvatarVisible = true

    val hasOnlineLive: Boolean
        get() = onlineLiveSpace.isValid

    val showVisibilityDisclaimer: Boolean
        get() = space is GreenRoom

    fun setOwnableSpace(space: OwnableSpace) = apply { this.space = space }

}
