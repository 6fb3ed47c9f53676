/*
 * Base for welcome-checklist rows that draw a checkbox or a spinner from the model's item and let
 * the user complete that item. Subclasses supply checklistBinding and must call super in
 * onInitializeLayout and onPopulateView so the click handler and icon state get set up. Completing
 * shows the spinner and calls model.item.complete(). The item's completed change then reaches the
 * observer, which marks the model dirty so that onPopulateView redraws the icon.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import androidx.databinding.Observable
import com.syrino.android.BR
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent

abstract class ChecklistItemComponent<C : ChecklistItemComponent<C, M>, M : ChecklistItemModel<M>>(
        model: M
) : BaseComponent<C, M>(model) {

    companion object

    // Refreshes the model on the UI thread when the observed item changes
    private val observer = object : Observable.OnPropertyChangedCallback() {
        // Only a change to the completed property triggers a redraw; all other property ids are
        // ignored.
        override fun onPropertyChanged(observable: Observable, propertyId: Int) {
            AppUtil.runOnUiThread {
                if (propertyId == BR.completed) model.markDirty()
            }
        }
    }

    // Index 0: unchecked color, index 1: checked color
    val checkBoxUnselectedColors = listOf(model.checkBoxUnselectedColor, Network.current().theme.linkColor)

    /**
     * Index 0 is the checked box and index 1 the empty one, the reverse of the order in
     * checkBoxUnselectedColors.
     */
    val iconResIds: IntArray = intArrayOf(
            R.drawable.check_box_checked,
            R.drawable.check_box
    )

    abstract val checklistBinding: ComponentChecklistItemBinding

    override fun onShowSpinner(show: Boolean) {
        super.onShowSpinner(show)
        checklistBinding.checkboxIcon.visible(!show)
        checklistBinding.spinner.visible(show)
    }

    /**
     * Completes the item after a 2000 ms delay, and only when a checkbox is shown and the item is
     * not yet completed at call time.
     */
    fun checkItem() {
        if (model.shouldShowCheckbox && !model.checked) AppUtil.runAfterDelay(2000L) {
            onShowSpinner(true)
            model.item.complete()
        }
    }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        model.item.addOnPropertyChangedCallback(observer)
    }

    override fun onComponentViewDetached() {
        model.item.removeOnPropertyChangedCallback(observer)
        super.onComponentViewDetached()
    }

    override fun onInitializeLayout(view: View) {
        // Taps on the icon pass through a 100 ms debouncer, then show the spinner and complete the
        // item; unlike checkItem, this path has no delay and no checked test.
        val debouncer = MNDebouncer(100L)
        checklistBinding.checkboxIcon.setOnClickListener {
            debouncer.debouncedAction {
                onShowSpinner(true)
                model.item.complete()
            }.run()
        }
    }

    override fun onPopulateView() {
        checklistBinding.checkboxLayout.visible(model.shouldShowCheckbox)
        checklistBinding.spinner.setColor(model.spinnerColor)
        // Example: with a checkbox shown and item.completed true, the icon becomes
        // check_box_checked tinted with the network link color; when it is false, the icon is
        // check_box tinted with the model's unchecked color.
        checklistBinding.checkboxIcon.toggleVisibilityWithAction(model.shouldShowCheckbox, {
            val checked = model.checked
            it.setImageResource(if (checked) iconResIds[0] else iconResIds[1])
            it.paintColor(if (checked) checkBoxUnselectedColors[1] else checkBoxUnselectedColors[0])
        })
    }

}
