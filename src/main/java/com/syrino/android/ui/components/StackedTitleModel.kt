package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A title above a subtitle; an empty value hides its line. */
class StackedTitleModel : BaseComponentModel<StackedTitleModel>()
{
    var title: String = ""
    var subTitle: String = ""

    fun hasTitle(): Boolean = title.isNotEmpty()

    fun hasSubTitle(): Boolean = subTitle.isNotEmpty()
}
