package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Ties check boxes together. Taps on any box come here: in SINGLE mode the tapped box becomes the
 * only one checked (tapping the checked one changes nothing), in MULTI mode it flips. After each
 * change the toggle handlers hear about it.
 */
class CheckboxGroup(checkboxes: List<BaseComponent<CheckBoxComponent, CheckBoxModel>>)
{
    val allCheckboxes: List<BaseComponent<CheckBoxComponent, CheckBoxModel>> = ArrayList(checkboxes)

    var selectionMode: CheckboxGroupSelectionMode = CheckboxGroupSelectionMode.SINGLE

    private var toggleHandler: MNConsumer<in CheckboxGroup>? = null
    private var checkboxToggleHandler: MNBiConsumer<CheckBoxComponent, String>? = null

    init
    {
        allCheckboxes.forEachIndexed { index, checkbox ->
            // The group makes the change itself, so the box's own flip is vetoed.
            checkbox.model.setOnCheckChangedListener(MNResponder {
                toggleIndex(index)
                false
            })
        }
    }

    val isEmpty: Boolean
        get() = allCheckboxes.isEmpty()

    /** The first checked box. Throws NoSuchElementException when none is checked. */
    val selectedCheckbox: BaseComponent<CheckBoxComponent, CheckBoxModel>
        get() = allCheckboxes.first { it.model.isChecked }

    fun hasSelection(): Boolean = allCheckboxes.any { it.model.isChecked }

    fun setSelectionMode(selectionMode: CheckboxGroupSelectionMode): CheckboxGroup
    {
        this.selectionMode = selectionMode
        return this
    }

    fun setToggleHandler(handler: MNConsumer<in CheckboxGroup>?): CheckboxGroup
    {
        this.toggleHandler = handler
        return this
    }

    fun setToggleHandler(handler: MNBiConsumer<CheckBoxComponent, String>?): CheckboxGroup
    {
        this.checkboxToggleHandler = handler
        return this
    }

    /**
     * Applies a tap on the box at index, following the selection mode, then tells the toggle
     * handlers (set a starting state before attaching them).
     */
    fun toggleIndex(index: Int): CheckboxGroup
    {
        if (index !in allCheckboxes.indices) return this

        when (selectionMode)
        {
            CheckboxGroupSelectionMode.SINGLE ->
            {
                allCheckboxes.forEachIndexed { i, checkbox ->
                    val checked = i == index
                    if (checkbox.model.isChecked != checked)
                    {
                        checkbox.model.toggleChecked(checked)
                        checkbox.model.markDirty()
                    }
                }
            }
            CheckboxGroupSelectionMode.MULTI ->
            {
                val model = allCheckboxes[index].model
                model.toggleChecked(!model.isChecked)
                model.markDirty()
            }
        }
        notifyToggled(index)
        return this
    }

    private fun notifyToggled(index: Int)
    {
        val checkbox = allCheckboxes[index]
        MNCallback.safeInvoke(toggleHandler as MNConsumer<CheckboxGroup>?, this)
        MNCallback.safeInvoke(checkboxToggleHandler, checkbox as CheckBoxComponent, checkbox.model.dataTag.toString())
    }
}
