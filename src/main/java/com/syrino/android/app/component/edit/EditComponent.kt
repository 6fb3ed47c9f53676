/*
 * Drives an editable text field from an EditModel. onInitializeLayout wires the listeners,
 * onPopulateView copies texts and visibility from the model, and onRenderLayout applies the
 * component style. Typed text goes through the after-text watcher, where an input mask may
 * reformat it, and is then stored in the model and signalled. The mask, hasInputText and
 * labelFloated are shared by the focus listener, the watcher and the populate pass. Together,
 * hasInputText and labelFloated decide when the cursor jumps to the end of the text.
 */
package com.syrino.android.app.component.edit

import android.text.InputType
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.redmadrobot.inputmask.helper.Mask
import com.syrino.android.app.managers.AppUtil

class EditComponent(model: EditModel) : BaseComponent<EditComponent, EditModel>(model) {

    /**
     * These are the views of component_edit, reached through a binding built from the component's
     * root view.
     */
    val b: ComponentEditBinding by AutoComponentViewBinding(this) { ComponentEditBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_edit

    /**
     * The mask is built from the model's mask only while the field is enabled. When it is null,
     * typed text is stored as it is.
     */
    private var inputMask: Mask? = null
    /**
     * Holds the component's copy of model.hasInputText, refreshed by the watcher and by
     * onPopulateView.
     */
    private var hasInputText: Boolean = false
    /**
     * True while the input has focus, as set by the focus listener.
     */
    private var labelFloated: Boolean = false

    override fun onFocusRequested() {
        b.fieldInput.requestFocus()
        // Posted so the cursor moves after the current message has been handled. It moves only
        // when the field is focused and already holds text.
        b.fieldInput.post { if (labelFloated && hasInputText) { setCursorToEnd() } }
    }

    /** Focuses the input, as a tap on it would, and opens the keyboard for it. */
    fun requestFocusOnEdit() {
        onFocusRequested()
        AppUtil.showKeyboard(b.fieldInput)
    }

    override fun onEnableChanged(enable: Boolean) {
        // Each enable change rebuilds the mask from the model's mask string. Disabling drops it,
        // so text entered afterwards is not reformatted.
        inputMask = if (model.hasInputMask && enable) { Mask(model.inputMask.get(this)) } else null
    }

    override fun onInitializeLayout(v: View) {
        this.detachRootViewClickListener()

        // Tapping the floating title or the input both focus the field
        val onTap = { onFocusRequested() }
        b.fieldTitleFloat.setOnClickListener { onTap() }
        b.fieldInput.setOnClickListener { onTap() }

        b.fieldInput.apply {
            setOnFocusChangeListener { _, hasFocus ->
                labelFloated = hasFocus
                // Keep label on top if style has fixed fields
                if (!model.componentStyle.hasFixedFields) {
                    // Without fixed fields, the title shows only while the field is focused or
                    // holds text. For example, an unfocused empty field hides it.
                    b.fieldTitleFloat.visible(hasFocus || text.isNotEmpty())
                }
                if (labelFloated && hasInputText) { setCursorToEnd() }
            }

            addAfterTextChangedWatcher {
                // An enabled field's mask lays out what is typed; the replaced text runs this watcher
                // again with the masked text.
                val masked = inputMask?.apply(it.toString())?.formattedText
                // Returning here means the model only receives text that the mask leaves
                // unchanged, and that same condition ends the re-entry.
                if (masked != null && masked != it.toString()) { it.replace(0, it.length, masked); return@addAfterTextChangedWatcher }
                model.inputText = MNString.fromString(it.toString())
                model.signalTextChanged(it.toString())
                // The value is read back from the model, so the hint follows the model's rule for
                // what counts as input.
                hasInputText = model.hasInputText
                if (hasInputText) b.fieldHint.invisible() else b.fieldHint.visible(model.hasHintText)
            }

            // Returning true consumes every editor action, and the model is given its configured
            // IME option.
            setOnEditorActionListener { _, _, _ -> model.signalEditorAction(model.imeOptions.value, null); true }
            // Turning off the view's own state saving leaves the model as the only source of the
            // field's text.
            isSaveEnabled = false
            // When this block runs, bindDisposable calls triggerRefresh once on the current model.
            model.suspendedActions { bindDisposable { it.triggerRefresh() } }
        }

        // The fade setup is done only for floating labels, since only those are shown and hidden
        // by the focus listener.
        if (model.componentStyle.hasFixedFields.not()) AnimationHelper.fadeInSetup(b.floatLayout)

        b.fieldIconRight.apply {
            setOnClickListener {
                // Only the two password behaviors react to a tap. CLEAR_INPUT and NONE do nothing
                // here.
                when (model.rightIconBehavior) {
                    EditComponentRightIconBehavior.SHOW_PASSWORD,
                    EditComponentRightIconBehavior.HIDE_PASSWORD -> model.toggleRightIconPasswordVisibility()
                    else -> { }
                }
            }
        }

        b.fieldRightMessage.setOnClickListener {
            model.signalRightMessageClicked()
        }
    }

    override fun onPopulateView() {
        model.apply {
            suspendedActions { activate(); bindDisposable { triggerRefresh() } }
            // A null iconResId, as with NONE, leaves the current image in place.
            b.fieldIconRight.toggleVisibilityWithAction(hasRightIconBehavior, {
                rightIconBehavior.iconResId?.let { b.fieldIconRight.setImageResource(it) }
            })
            // With floating labels, the title view also shows for hint-only fields, because the
            // hint text is copied into it below.
            if (componentStyle.hasFixedFields) {
                b.fieldTitleFloat.visible(hasTitleText)
            } else {
                b.fieldTitleFloat.visible(hasTitleText || hasHintText)
            }
            b.fieldHint.visible(hasHintText)
            b.fieldTitleFloat.text = if (hasTitleText) titleText.get(this@EditComponent) else ""
            // The hint also serves as the title when no title is set. For example, a hint "Email"
            // with no title shows "Email" in both views.
            if (hasHintText) {
                b.fieldHint.text = hintText.get(this@EditComponent)
                if(hasTitleText.not()){
                    b.fieldTitleFloat.text = hintText.get(this@EditComponent)
                }
            } else {
                // Clears the EditText's own hint when the model has no hint text.
                b.fieldInput.hint = ""
            }

            updateLeftMessage()

            // If there is no right message, the style decides whether the view is removed with
            // gone or only hidden with invisible.
            if (hasRightMessageText) {
                b.fieldRightMessage.text = rightMessageText.get(this@EditComponent)
                b.fieldRightMessage.visible()
            }
            else if(model.componentStyle.removeRightMessage) {
                b.fieldRightMessage.gone()
            }
            else {
                b.fieldRightMessage.invisible()
            }

            // Follows the same hint rule as the watcher, so populating and typing leave the hint
            // in the same state.
            if (hasInputText) {
                b.fieldHint.invisible()
            } else {
                b.fieldHint.visible(hasHintText)
            }
            // Refreshes the copy that the focus handling and onFocusRequested read.
            this@EditComponent.hasInputText = hasInputText
        }
    }

    override fun onPropertyChanged(propertyName: String) {
        // A LEFT_MESSAGE change only refreshes the left message and reapplies the style, instead
        // of passing the name to the base class.
        if (propertyName == "LEFT_MESSAGE") {
            updateLeftMessage()
            onRenderLayout()
        } else {
            super.onPropertyChanged(propertyName)
        }
    }

    override fun onRenderLayout() {
        b.fieldInput.apply {
            setTextAppearance(model.componentStyle.inputTextStyleResId)
            setTextColor(model.componentStyle.computeInputTextColor(model.themeContext))
            minLines = model.componentStyle.minLines
            setBackgroundResource(model.componentStyle.inputBackgroundResId)
            paintBackground(model.componentStyle.computeInputBackgroundColor(model.themeContext))
            paintBackgroundStroke(model.componentStyle.computeInputStroke(model.themeContext))
            // The minimum height is resolved from a dimension resource against the input's
            // context.
            minimumHeight = MNDimen.fromDimensionRes(model.componentStyle.inputMinHeightResId).get(context)
            alterPadding(model.componentStyle.inputPadding)
        }

        b.fieldHint.apply {
            setTextAppearance(model.componentStyle.hintTextStyleResId)
            setTextColor(model.componentStyle.computeHintTextColor(model.themeContext))
            isAllCaps = model.componentStyle.hintIsAllCaps
            alterPadding(model.componentStyle.hintPadding)
        }

        b.fieldTitleFloat.apply {
            setTextAppearance(model.componentStyle.floatTextStyleResId)
            setTextColor(model.componentStyle.computeFloatTextColor(model.themeContext))
            isAllCaps = model.componentStyle.floatTextIsAllCaps
        }

        b.fieldInputLimit.apply {
            setTextAppearance(model.componentStyle.inputLimitTextStyleResId)
            setTextColor(model.componentStyle.computeInputLimitTextColor(model.themeContext))
        }

        b.fieldIconRight.apply {
            setMarginsRes(
                model.componentStyle.rightIconMargins.left,
                model.componentStyle.rightIconMargins.top,
                model.componentStyle.rightIconMargins.right,
                model.componentStyle.rightIconMargins.bottom
            )
            paintColor(model.componentStyle.computeRightIconColor(model.themeContext) )
            // Raises the icon in its parent's drawing order, above its siblings.
            bringToFront()
        }

        b.floatLayout.setMarginsRes(
            model.componentStyle.floatLayoutMargins.left,            model.componentStyle.floatLayoutMargins.top,
            model.componentStyle.floatLayoutMargins.right,
            model.componentStyle.floatLayoutMargins.bottom
        )

        b.fieldLeftMessage.apply {
            setTextAppearance(model.componentStyle.leftMessageTextStyleResId)
            setTextColor(model.componentStyle.computeLeftMessageTextColor(model.themeContext))
        }

        b.fieldRightMessage.apply {
            setTextAppearance(model.componentStyle.rightMessageTextStyleResId)
            setTextColor(model.componentStyle.computeRightMessageTextColor(model.themeContext))
        }

        // The multi-line flag in inputStyle chooses between unlimited lines and a single line. The
        // maxLines checks skip setSingleLine when the field already has the wanted count; for
        // example, a multi-line style with maxLines 1 switches the field to unlimited lines.
        if (model.inputStyle.style and InputType.TYPE_TEXT_FLAG_MULTI_LINE == InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
            if (b.fieldInput.maxLines != Integer.MAX_VALUE) {
                b.fieldInput.setSingleLine(false)
                b.fieldInput.maxLines = Integer.MAX_VALUE
            }
        } else if (b.fieldInput.maxLines != 1) {
            b.fieldInput.setSingleLine(true)
            b.fieldInput.maxLines = 1
        }

        // Uses the same rule as onEnableChanged and is repeated here so that a restyle picks up a
        // changed mask.
        inputMask = if (model.hasInputMask && model.isEnabled) { Mask(model.inputMask.get(this)) } else null

        model.suspendedActions { updateLayoutParams() }
    }

    /**
     * Chooses visible, gone or invisible for the left message from the model's text and the style,
     * the same way onPopulateView does for the right message.
     */
    private fun updateLeftMessage() {
        if (model.hasLeftMessageText) {
            b.fieldLeftMessage.text = model.leftMessageText.get(this)
            b.fieldLeftMessage.visible()
        }
        else if(model.componentStyle.removeLeftMessage) {
            b.fieldLeftMessage.gone()
        }
        else {
            b.fieldLeftMessage.invisible()
        }
    }

    /**
     * Runs the action once against the model bound now; nothing stays registered afterwards.
     */
    private fun bindDisposable(action: (EditModel) -> Unit) = action(model)

    /**
     * Re-measures the field once the style has changed its padding, minimum height and margins.
     */
    private fun updateLayoutParams() = b.root.requestLayout()

    /**
     * Moves the caret past the last character of the input.
     */
    fun setCursorToEnd() { b.fieldInput.setSelection(b.fieldInput.text.length) }
}
