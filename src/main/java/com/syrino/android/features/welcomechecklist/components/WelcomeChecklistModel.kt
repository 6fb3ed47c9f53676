package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of the welcome checklist composite. While navigation is blocked the member has to finish
 * the checklist; completing it lifts the block.
 */
class WelcomeChecklistModel : BaseComponentModel<WelcomeChecklistModel>() {
    var shouldBlockNavigation = false
}
