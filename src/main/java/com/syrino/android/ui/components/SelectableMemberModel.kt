/*
 * Holds the state of a selectable member row (the member data, the selected and multi-select
 * flags, and an avatar tracking mode) and carries all of them, plus the enabled state, over from
 * another model when copied.
 */
package com.syrino.android.ui.components

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

abstract class SelectableMemberModel : BaseComponentModel<SelectableMemberModel>()
{
    var isMultiSelectEnabled: Boolean = false

    var isSelected: Boolean = false

    var memberData: PersonThinData = PersonThinData()
    
    var updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS

    override fun copy(source: SelectableMemberModel)
    {
        super.copy(source)
        memberData = source.memberData
        markEnabled(source.isEnabled)
        isSelected = source.isSelected
        isMultiSelectEnabled = source.isMultiSelectEnabled
        updateTrackingMode = source.updateTrackingMode
    }

}
