/*
 * A chat-specific SelectableMemberModel with a factory that sets the member data and the avatar
 * update tracking mode. The tracking mode defaults to ALL_STATUS.
 */
package com.syrino.android.features.chat.component.start

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.SelectableMemberModel

class ChatSelectableMemberModel : SelectableMemberModel() {
    companion object {
        @JvmStatic
        fun create(
            member: PersonThinData,
            updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS,
        ) = ChatSelectableMemberModel().apply {
            this.memberData = member
            this.updateTrackingMode = updateTrackingMode
        }
    }
}
