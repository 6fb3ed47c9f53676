/*
 * Shows a settings row with a title that expands into an inline text editor. Tapping the row
 * toggles the editor, and the save icon or the keyboard Done action commits the edit. Cancel, or a
 * tap while the editor is open, reverts it. Typed text flows through the watcher into the model's
 * dirty text, and closing either copies it into inputText or resets the field from inputText.
 * Because the editorOpen flag and model.toggled always change together, onPopulateView can use
 * model.toggled to restore the open state after a repopulate.
 */
package com.syrino.android.features.settings.components

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.syrino.android.databinding.ComponentSettingsEditBinding
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SettingsEditComponent(model: SettingsEditModel) : BaseComponent<SettingsEditComponent, SettingsEditModel>(model) {
    private val binding by AutoComponentViewBinding(this, ComponentSettingsEditBinding::bind)

    /**
     * Tracks what is on screen; model.toggled holds the requested state, and onPopulateView
     * reconciles the two.
     */
    private var editorOpen = false

    // Set while the input is reset programmatically, so no text change is signalled
    private var updatingText = false

    override fun getLayoutResource(): Int = 2131558582

    override fun onInitializeLayout(view: View) {
        // Replaces the base click handling so that a tap on the root toggles the editor rather
        // than running the default root action.
        detachRootViewClickListener()
        binding.root.setOnClickListener {
            // A tap that closes the editor discards the edit, the same as the cancel icon.
            if (editorOpen) closeEditor(false) else openEditor()
        }
        binding.inputEdit.addAfterTextChangedWatcher { text ->
            if (!updatingText) model.signalTextChanged(text.toString())
        }
        binding.inputEdit.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Done commits the same way as the save icon. Returning true consumes the action,
                // and any other action returns false so the default IME handling still runs.
                EditorInfo.IME_ACTION_DONE -> {
                    closeEditor(true)
                    true
                }
                else -> false
            }
        }
        binding.iconSave.setOnClickListener { closeEditor(true) }
        binding.iconCancel.setOnClickListener { closeEditor(false) }
    }

    override fun onRenderLayout() {
        binding.toggleIcon.paint(2131099946)
        // Only a positive editorLimit sets a max length; with 0 the field has no limit set here.
        if (model.hasEditorLimit) binding.inputEdit.setMaxLength(model.editorLimit)

        binding.iconCancel.paint(2131099955)
        binding.iconSave.paint(2131099954)
    }

    override fun onPopulateView() {
        binding.title.setText(model.title)
        binding.inputEdit.setHint(model.editorHint)

        when {
            // For example, if the model says toggled but the editor is closed, the editor opens.
            // If both already agree, nothing happens, so repeated populates neither reload the
            // text nor revert an open edit.
            model.toggled && !editorOpen -> openEditor()
            !model.toggled && editorOpen -> closeEditor(false)
        }
    }

    /**
     * While busy, the spinner takes the place of all three icons, so the user cannot save, cancel
     * or toggle again.
     */
    override fun onShowSpinner(busy: Boolean) {
        binding.iconCancel.visible(!busy)
        binding.iconSave.visible(!busy)
        binding.toggleIcon.visible(!busy)
        binding.spinner.visible(busy)
    }

    private fun openEditor() {
        editorOpen = true
        // The model must mirror the open state, or the next onPopulateView would close the editor
        // again.
        model.toggled = true

        binding.editorDivider.visible(true)
        binding.editorLayout.visible(true)

        val inputText = model.inputText
        // This setText is not wrapped in updatingText, so the watcher may report the reloaded
        // inputText as the current dirty text.
        binding.inputEdit.setText(inputText, TextView.BufferType.EDITABLE)

        binding.inputEdit.forceFocus(true)

        binding.toggleIcon.setImageResource(2131231096)
    }

    private fun closeEditor(commitInput: Boolean) {
        editorOpen = false
        model.toggled = false

        binding.editorDivider.visible(false)
        binding.editorLayout.visible(false)

        if (commitInput) {
            // Committing copies the typed text into inputText, and the field keeps showing it.
            model.commitDirtyText()
        } else {
            // After a revert, dirtyText equals inputText again, so isTextDirty reports false.
            model.revertDirtyText()

            val inputText = model.inputText
            updatingText = true
            // Without the updatingText guard this reset would reach signalTextChanged and fire
            // onTextChanged for text the user never typed.
            binding.inputEdit.setText(inputText, TextView.BufferType.EDITABLE)
            updatingText = false
        }

        binding.inputEdit.forceClearFocus(true)

        binding.toggleIcon.setImageResource(2131231097)
    }
}
