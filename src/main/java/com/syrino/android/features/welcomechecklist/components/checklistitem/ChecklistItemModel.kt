/*
 * Holds the checklist item behind a row and derives its checked state, fade and strikethrough from
 * item.completed and shouldShowCheckbox.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemData
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.SpinnerView

abstract class ChecklistItemModel<T> : BaseComponentModel<ChecklistItemModel<T>>() {

    open val spinnerColor: SpinnerView.Color get() = SpinnerView.Color.LIGHT
    open var shouldShowCheckbox = false

    var item = WelcomeChecklistItem(WelcomeChecklistItemData())

    val checked: Boolean get() = item.completed

    /**
     * Example: a shown checkbox and a completed item give 0.8; if either is false, the row stays
     * at full opacity 1.
     */
    val alphaFactor: Float get() = if (shouldShowCheckbox && checked) 0.8f else 1f

    open val checkBoxUnselectedColor: MNColor get() = MNColor.iconColor

    open val shouldStrikethrough get() = shouldShowCheckbox && checked

    /**
     * shouldShowCheckbox defaults to true here, unlike the base field's false.
     */
    fun setChecklistItem(item: WelcomeChecklistItem, shouldShowCheckbox: Boolean = true) {
        this.item = item
        this.shouldShowCheckbox = shouldShowCheckbox
    }
}
