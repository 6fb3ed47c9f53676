/*
 * Holds the data a ChatAttributionComponent renders: the member, a raw timestamp, how the avatar
 * tracks updates, the shadow and timestamp visibility flags, and the profile click handler. It is
 * also typed as a ChatComponentModel.
 */
package com.syrino.android.features.chat.component.detail

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ChatAttributionModel : BaseComponentModel<ChatAttributionModel>(), ChatComponentModel {

    // region Properties
    var hasTimestamp: Boolean = true

    var hasShadow: Boolean = false

    /** Handler for user profile clicks on this attribution */
    var onUserProfileClickHandler: MNConsumer<Long>? = null

    var member: MemberData = MemberData()

    /**
     * This is kept as the raw string; ChatAttributionComponent formats it with toStandardTime at
     * display time.
     */
    var timestamp: String = ""

    var updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.PRESENCE_ONLY
    // endregion

    // region Config
    override fun copy(source: ChatAttributionModel) {
        super.copy(source)
        this.member = source.member
        this.timestamp = source.timestamp
        this.updateTrackingMode = source.updateTrackingMode
    }
    // endregion
}
