package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A title row with an optional avatar; an empty value hides its part. */
class ShotgunTitleModel : BaseComponentModel<ShotgunTitleModel>()
{
    var titleText: String = ""
    var avatarUrl: String = ""

    fun hasTitleText(): Boolean = titleText.isNotEmpty()

    fun hasAvatar(): Boolean = avatarUrl.isNotEmpty()
}
