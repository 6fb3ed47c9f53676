/*
 * Holds a dropdown's state: its style, entry list, header, hint and error strings, selected item
 * and selection listener. The setters return the model for chaining. A selection only sticks if
 * the value is in entries, so entries must be filled before selecting.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.DropdownStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class DropdownModel<T> : BaseComponentModel<DropdownModel<T>>()
{
    var style = DropdownStyle.DEFAULT
    /**
     * Shared directly with the popup adapter. Selection membership is checked against this list.
     */
    val entries = mutableListOf<T>()
//<editor-fold desc="Resources">
    var headerText: MNString = MNString.EMPTY
    var hintText: MNString = MNString.EMPTY
    var errorText: MNString = MNString.EMPTY

    fun setErrorText(@StringRes errorTextResId: Int) = apply {
        errorText = MNString.fromStringRes(errorTextResId)
    }

    fun setErrorText(string: String) = apply {
        this.errorText = MNString.fromString(string)
    }

    fun setHeaderText(@StringRes headerTextResId: Int) = apply {
        headerText = MNString.fromStringRes(headerTextResId)
    }

    fun setHeaderText(string: String) = apply {
        this.headerText = MNString.fromString(string)
    }

    fun setHintText(@StringRes hintTextResId: Int) = apply {
        hintText = MNString.fromStringRes(hintTextResId)
    }

    fun setHintText(string: String) = apply {
        this.hintText = MNString.fromString(string)
    }
//</editor-fold>

    @get:JvmName("selectedItemValue")
    @set:JvmName("setSelectedItemValue")
    var selectedItem: T? = null

    /**
     * JVM accessor names are changed because the defaults would clash with the explicit
     * getSelectedItemListener method; selectedItem above is renamed in the same way to avoid
     * getSelectedItem and setSelectedItem.
     */
    @get:JvmName("selectedItemListenerValue")
    @set:JvmName("setSelectedItemListenerValue")
    var selectedItemListener: MNConsumer<T>? = null

//<editor-fold desc="Public Methods">
    fun clearErrorText() = apply {
        errorText = MNString.EMPTY
    }

    fun clearSelectedItem() = apply {
        // Clears the selection because null fails the membership check unless entries itself holds
        // null.
        setSelectedItem(null)
    }

    fun getSelectedItem() : T?
    {
        return selectedItem
    }

    fun getSelectedItemListener() : MNConsumer<T>?
    {
        return selectedItemListener
    }

    fun hasErrorText() : Boolean
    {
        return errorText.isNotBlank()
    }

    fun hasHintText() : Boolean
    {
        return hintText.isNotBlank()
    }

    fun hasSelectedItem() : Boolean
    {
        return selectedItem != null
    }

    fun setOnSelectedItemListener(listener: MNConsumer<T>): DropdownModel<T> {
        this.selectedItemListener = listener
        return this
    }

    fun setSelectedItem(value: T?)
    {
        // Membership uses equals, and any value not in entries becomes null. For example, with
        // entries [A, B], setting C clears the selection.
        selectedItem = if (entries.contains(value)) value else null
    }

    fun setSelectedItemConditional(responder: MNResponder<Boolean, T>) = also {
        // Selects the first entry the responder accepts. When none matches, the current selection
        // stays as it was.
        entries.firstOrNull { responder.accept(it) }?.let {
            setSelectedItem(it)
        }
    }
//</editor-fold>
}
