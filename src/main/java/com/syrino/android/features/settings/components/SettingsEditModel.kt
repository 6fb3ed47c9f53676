/*
 * Holds the state of an editable settings row: its title and hint, an optional length limit, and
 * two text values. dirtyText follows each keystroke reported by the component, and inputText holds
 * the last committed value. commitDirtyText and revertDirtyText make the two equal in either
 * direction. Listeners are called through MNCallback.safeInvoke on text changes and when a save is
 * signalled.
 */
package com.syrino.android.features.settings.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SettingsEditModel : BaseComponentModel<SettingsEditModel>() {
    var title : MNString = MNString.EMPTY
    var editorHint : MNString = MNString.EMPTY
    var editorLimit = 0

    /**
     * Changes only through signalTextChanged or revertDirtyText, so outside code cannot fake an
     * edit.
     */
    var dirtyText = ""
        private set
    /**
     * The committed value. The component loads it into the field on open and restores it on
     * cancel.
     */
    var inputText = ""

    var onTextChanged: MNConsumer<SettingsEditModel>? = null
    var onEditSave: MNBiConsumer<SettingsEditModel, MNConsumer<Boolean>>? = null

    /**
     * Set by the component as the editor opens and closes. Setting it before populate asks for the
     * editor to be open.
     */
    var toggled = false

    /**
     * A value of 0 or below means no limit.
     */
    val hasEditorLimit: Boolean
        get() = editorLimit > 0

    fun signalEditSave(onSaveResult: MNConsumer<Boolean>) {
        // The save listener receives a Boolean consumer through which it can report the save
        // result back.
        MNCallback.safeInvoke(onEditSave, this, onSaveResult)
    }

    fun signalTextChanged(text: String) {
        dirtyText = text
        MNCallback.safeInvoke(onTextChanged, this)
    }

    fun setEditorHint(stringId: Int) {
        editorHint = MNString.fromStringRes(stringId)
    }

    fun setTitle(stringId: Int) {
        title = MNString.fromStringRes(stringId)
    }

    fun commitDirtyText() {
        inputText = dirtyText
    }

    /**
     * For example, with inputText "Ann" and "Anna" typed, the text is dirty. Committing makes both
     * "Anna", and reverting makes both "Ann".
     */
    fun isTextDirty() = inputText != dirtyText

    fun revertDirtyText() {
        dirtyText = inputText
    }
}
