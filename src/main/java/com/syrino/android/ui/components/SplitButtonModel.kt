package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The labels of the two side-by-side buttons. */
class SplitButtonModel : BaseComponentModel<SplitButtonModel>()
{
    var leftActionText: String = ""
    var rightActionText: String = ""
}
