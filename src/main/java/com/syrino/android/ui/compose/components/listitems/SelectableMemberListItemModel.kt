package com.syrino.android.ui.compose.components.listitems

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.extensions.displayName

/**
 * Data model for selectable member list items.
 *
 * @param memberId Unique identifier for the member
 * @param displayName Full name displayed in the list
 * @param avatarUrl URL for the member's avatar image (null for placeholder)
 * @param isSelected Current selection state of the checkbox
 * @param isEnabled If false, the row is not clickable and is shown at 30% alpha
 * @param isMultiSelectEnabled If false, no checkbox is shown
 * @param onClick Callback when the row is tapped
 */
data class SelectableMemberListItemModel(
    val memberId: Long,
    val displayName: String,
    val avatarUrl: String? = null,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = true,
    val isMultiSelectEnabled: Boolean = true,
    val onClick: () -> Unit = {}
) {
    companion object {
        /**
         * Only id, name and avatar come from the person. The selection state, enabled state and
         * click handler are passed in by the caller.
         */
        fun fromPersonThinData(
            person: PersonThinData,
            isSelected: Boolean = false,
            isEnabled: Boolean = true,
            isMultiSelectEnabled: Boolean = true,
            onClick: () -> Unit = {}
        ): SelectableMemberListItemModel {
            // A blank or whitespace-only avatarUrl becomes null, so it is treated like a missing
            // URL.
            return SelectableMemberListItemModel(
                memberId = person.id,
                displayName = person.displayName,
                avatarUrl = person.avatarUrl.takeIf { it.isNotBlank() },
                isSelected = isSelected,
                isEnabled = isEnabled,
                isMultiSelectEnabled = isMultiSelectEnabled,
                onClick = onClick
            )
        }
    }
}
