package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of the welcome checklist detail panel; its close button runs onCloseButtonClickListener.
 */
class WelcomeDetailModel : BaseComponentModel<WelcomeDetailModel>() {
    var onCloseButtonClickListener: () -> Unit = {}
}
