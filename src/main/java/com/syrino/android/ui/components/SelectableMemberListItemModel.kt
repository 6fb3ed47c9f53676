/*
 * Builds a SelectableMemberModel for one member through a single factory that sets the member
 * data, the selection and multi-select flags, and the avatar tracking mode. Every flag defaults to
 * off, and tracking defaults to ALL_STATUS.
 */
package com.syrino.android.ui.components

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar

class SelectableMemberListItemModel : SelectableMemberModel() {

    companion object {
        @JvmStatic
        fun create(
            member: PersonThinData,
            isSelected: Boolean = false,
            isMultiSelectEnabled: Boolean = false,
            updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS
        ): SelectableMemberListItemModel {
            return SelectableMemberListItemModel().apply {
                memberData = member
                this.isSelected = isSelected
                this.isMultiSelectEnabled = isMultiSelectEnabled
                this.updateTrackingMode = updateTrackingMode
            }
        }
    }

}
