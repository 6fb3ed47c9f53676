package com.syrino.android.features.calnorex.components

import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The people explorer of one generated segment: the segment's members and the member shown in the
 * detail card. No selection is an empty MemberData, not null.
 */
class CalnoRexComponentModel : BaseComponentModel<CalnoRexComponentModel>() {
    var peopleList: List<MemberData> = emptyList()
    var selectedAvatar: MemberData = MemberData()
    var avatarSize: AvatarSize = AvatarSize.SIZE_56

    fun isAnyAvatarSelected(): Boolean = selectedAvatar.isNotEmpty()
}
