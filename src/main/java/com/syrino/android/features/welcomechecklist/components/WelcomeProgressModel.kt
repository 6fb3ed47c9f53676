package com.syrino.android.features.welcomechecklist.components

import app.dispatch8.LiveActionSwitch
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of the welcome checklist progress bar: whether its "view list" button shows, and who to
 * tell once the checklist is complete.
 */
class WelcomeProgressModel : BaseComponentModel<WelcomeProgressModel>() {
    var shouldShowViewListButton = false

    var onChecklistCompleteListener: () -> Unit = {}

    fun signalOnChecklistComplete() {
        onChecklistCompleteListener()
    }

    /** A changed checklist property redraws the bar; a changed progress may complete it. */
    fun notifyPropertyChanged(propertyId: Int) {
        LiveActionSwitch(this, propertyId, 6).invoke()
    }
}
