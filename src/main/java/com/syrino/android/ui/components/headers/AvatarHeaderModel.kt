/*
 * A plain settings holder for AvatarHeaderComponent, where blank strings count as absent:
 * hasAvatarUrl and hasTitle are false for empty or whitespace-only values.
 */
package com.syrino.android.ui.components.headers

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class AvatarHeaderModel : BaseComponentModel<AvatarHeaderModel>() {
    var avatarUrl: String = ""
    var iconImage: Int? = null
    var person: PersonThinData? = null
    var title: String = ""
    var showCoachmark: Boolean = false
    var updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.NONE

    val hasAvatarUrl: Boolean
        get() = avatarUrl.isNotBlank()

    val hasTitle: Boolean
        get() = title.isNotBlank()
}
