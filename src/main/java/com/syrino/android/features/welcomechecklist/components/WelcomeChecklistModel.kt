package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of the welcome checklist composite. While navigation is blocked the member has to finish
 * the checklist; completing it lifts the block and tells onChecklistCompleteListener.
 */
class WelcomeChecklistModel : BaseComponentModel<WelcomeChecklistModel>() {
    var shouldBlockNavigation = false

    var onChecklistCompleteListener: () -> Unit = {}

    fun setOnChecklistCompleteListener(listener: () -> Unit): WelcomeChecklistModel = apply { onChecklistCompleteListener = listener }
}
