/*
 * Holds the state of one editable text field and the callbacks its view fires into it. The view
 * reports user events through the signal methods, which update the focus, error and validation
 * flags and then pass the event to whichever handler was registered. The lambda overloads wrap
 * simpler callbacks into the full handler types. componentStyle picks one of four styles from
 * those flags, so the order in which the flags change decides which style's settings apply.
 * Pattern checks run through triggerRefresh or validate, and they report to the validation handler
 * only when the match result flips.
 */
package com.syrino.android.app.component.edit

import android.view.KeyEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.edit.styles.EditComponentEmptyStyle
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.util.regex.Pattern

class EditModel : BaseComponentModel<EditModel>()
{
    /**
     * The checks run in priority order: success beats error, and error beats focus. For example,
     * hasError and hasFocus both true selects errorComponentStyle. The style is recomputed on
     * every read, so flag changes show up at once.
     */
    val componentStyle: EditComponentStyle
        get() =
            if (isSuccessfullyValidated) successComponentStyle
            else if (hasError) errorComponentStyle
            else if (hasFocus) focusedComponentStyle
            else defaultComponentStyle
    /**
     * All four styles start as EditComponentEmptyStyle, so an unconfigured model uses the same
     * style in every state.
     */
    var defaultComponentStyle: EditComponentStyle = EditComponentEmptyStyle()
    var errorComponentStyle: EditComponentStyle = EditComponentEmptyStyle()
    var focusedComponentStyle: EditComponentStyle = EditComponentEmptyStyle()
    var successComponentStyle: EditComponentStyle = EditComponentEmptyStyle()
    var inputStyle: EditComponentInputStyle = EditComponentInputStyle.EMAIL
    var imeOptions: EditComponentImeOptions = EditComponentImeOptions.NONE
    var rightIconBehavior: EditComponentRightIconBehavior = EditComponentRightIconBehavior.NONE
    val hasRightIconBehavior: Boolean
        get() = rightIconBehavior != EditComponentRightIconBehavior.NONE

    /**
     * This reads back false while hasInputLimit is false, even after it was set to true. A flag
     * set early takes effect only once a positive limit exists.
     */
    var showInputLimit: Boolean = false
        get() = hasInputLimit && field
    var isSuccessfullyValidated = false
    var hasError = false
    /**
     * Only signalFocusChanged changes this.
     */
    var hasFocus = false
        private set

    // region Actions
    private var rightMessageHandler: MNAction? = null
    fun setRightMessageHandler(callback: MNAction?)
    {
        rightMessageHandler = callback
    }

    fun signalRightMessageClicked()
    {
        rightMessageHandler?.run()
    }

    /**
     * Sets the handler to be called when the user types text.
     */
    @set:JvmName("setTextChangeHandlerValue")
    var textChangeHandler: MNBiConsumer<EditModel, String>? = null
    /**
     * The JvmName on the property setter keeps it from clashing on the JVM with this method, which
     * takes the same parameter type.
     */
    fun setTextChangeHandler(callback: MNBiConsumer<EditModel, String>?)
    {
        textChangeHandler = callback
    }

    /**
     * Sets a text change handler that only needs the new text.
     */
    fun setTextChangeHandler(callback: (String) -> Unit)
    {
        textChangeHandler = MNBiConsumer { _, text -> callback(text) }
    }

    fun signalTextChanged(text: String)
    {
        textChangeHandler?.accept(this, text)
    }

    @set:JvmName("setEditorActionHandlerValue")
    var editorActionHandler: MNTriResponder<Boolean, EditModel, Int, KeyEvent?>? = null
    fun setEditorActionHandler(
            callback: MNTriResponder<Boolean, EditModel, Int, KeyEvent?>?
    )
    {
        editorActionHandler = callback
    }

    /**
     * Sets an editor action handler that only needs the action id and the key event.
     */
    fun setEditorActionHandler(callback: (Int, KeyEvent?) -> Boolean)
    {
        editorActionHandler = MNTriResponder { _, actionId, keyEvent -> callback(actionId, keyEvent) }
    }

    fun signalEditorAction(
            actionId: Int,
            keyEvent: KeyEvent?
    ): Boolean
    {
        // When no handler is registered, the action counts as not handled and the method returns
        // false.
        return editorActionHandler?.accept(this, actionId, keyEvent) ?: false
    }

    private var focusChangedHandler: MNBiConsumer<EditModel, Boolean>? = null
    fun setOnFocusChangedHandler(handler: MNBiConsumer<EditModel, Boolean>?)
    {
        focusChangedHandler = handler
    }

    /**
     * Sets a focus handler that only needs the new focus state.
     */
    fun setOnFocusChangedHandler(handler: MNConsumer<Boolean>)
    {
        focusChangedHandler = MNBiConsumer { _, focus -> handler.accept(focus) }
    }

    fun signalFocusChanged(focus: Boolean)
    {
        // hasFocus is set before componentStyle is read, and isSuccessfullyValidated is still set
        // at that point. On focus gain, the message-clearing flags therefore come from the focused
        // style, unless the success or error style outranks it.
        hasFocus = focus
        if ((focus && componentStyle.clearLeftMessageOnFocusGain) ||
            !focus && componentStyle.clearLeftMessageOnFocusLost)
        {
            clearLeftMessageText()
            hasError = false
        }
        // Any focus change drops the success state. The handler runs last, so it sees the updated
        // flags.
        isSuccessfullyValidated = false
        focusChangedHandler?.accept(this, focus)
    }

    private var inputPatternValidationChangedHandler: MNBiConsumer<EditModel, Boolean>? = null
    fun setInputPatternValidationChangedHandler(
            callback: MNBiConsumer<EditModel, Boolean>?
    )
    {
        inputPatternValidationChangedHandler = callback
    }
    // endregion

    private var pattern: Pattern? = null
    val hasPattern: Boolean
        get() = pattern != null
    var inputText = MNString.EMPTY
    fun clearInputText() { inputText = MNString.EMPTY }
    val hasInputText: Boolean
        get() = inputText.isNotBlank()
    // Non-positive limits are stored as Int.MIN_VALUE, meaning no limit
    var inputLimit: Int = Int.MIN_VALUE
        get() = field.coerceAtLeast(0)
        set(value)
        {
            // Setting -5 or 0 stores Int.MIN_VALUE; the getter reads that back as 0, which
            // hasInputLimit treats as no limit. Setting 20 keeps 20.
            field = if (value <= 0) Int.MIN_VALUE else value
        }
    val hasInputLimit: Boolean
        get() = inputLimit > 0
    var autoTrim = true
    var keepMaskFormat = true
    var inputMask = MNString.EMPTY
    val hasInputMask: Boolean
        get() = inputMask.isNotBlank()
    var titleText = MNString.EMPTY
    val hasTitleText: Boolean
        get() = titleText.isNotBlank()
    var hintText = MNString.EMPTY
    val hasHintText: Boolean
        get() = hintText.isNotBlank()
    var leftMessageText = MNString.EMPTY
    val hasLeftMessageText: Boolean
        get() = leftMessageText.isNotBlank()
    var rightMessageText = MNString.EMPTY
    val hasRightMessageText: Boolean
        get() = rightMessageText.isNotBlank()
    /**
     * This starts true. The first triggerRefresh on text that fails the pattern reports a change,
     * while text that passes reports nothing.
     */
    var inputPatternMatched = true
        private set
    fun setPattern(cannedPattern: EditComponentCannedPatterns)
    {
        setPattern(cannedPattern.pattern)
    }

    fun setPattern(regex: String)
    {
        setPattern(regex, false, false)
    }

    fun setPattern(regex: String, multiline: Boolean, caseInsensitive: Boolean)
    {
        // The flags combine by bitwise or, so passing both true gives MULTILINE or
        // CASE_INSENSITIVE. Pattern.compile throws PatternSyntaxException for an invalid regex,
        // and the assignment is then never reached, so the previous pattern stays.
        var flags = if (multiline) Pattern.MULTILINE else 0
        flags = if (caseInsensitive) flags.or(Pattern.CASE_INSENSITIVE) else flags
        pattern = Pattern.compile(regex, flags)
    }

    fun clearPattern()
    {
        pattern = null
    }

    fun isPatternMatchTest(input: String): Boolean
    {
        val matcher = pattern?.matcher(input)
        // matches() requires the whole input to match, not just a substring. Without a pattern the
        // result is false, which triggerRefresh avoids by checking hasPattern first.
        return matcher?.matches() ?: false
    }

    fun clearLeftMessageText()
    {
        leftMessageText = MNString.EMPTY
    }

    /**
     * True once a view has populated itself from this model.
     */
    var isActive = false
        private set

    fun activate(): EditModel
    {
        isActive = true
        return this
    }

    /**
     * Checks the current text against the pattern again and reports the result when it changed;
     * without a pattern the text counts as matched.
     */
    fun triggerRefresh(): EditModel
    {
        // inputText is resolved to a String with the application context. The handler fires only
        // when the result flips, so repeated calls on unchanged text stay silent.
        val matches = !hasPattern || isPatternMatchTest(inputText.get(MBApplication.context))
        if (matches != inputPatternMatched) markInputPatternValidationChanged(matches)
        return this
    }

    /**
     * Takes the focus off the field (the one being edited) and closes the keyboard.
     */
    fun clearFocus()
    {
        AppUtil.hideKeyboard()
        AppUtil.clearCurrentFocus()
    }

    /**
     * Checks the field again (see [triggerRefresh]) and redraws it with the style its state now
     * selects.
     */
    fun validate(): EditModel
    {
        triggerRefresh()
        return markDirty()
    }

    fun markInputPatternValidationChanged(matches: Boolean)
    {
        inputPatternMatched = matches
        // inputPatternMatched is stored before the handler runs, so the handler reads the new
        // value.
        inputPatternValidationChangedHandler?.accept(this, matches)
    }

    /**
     * Swaps the password icon between its show and hide states and re-renders the field.
     */
    fun toggleRightIconPasswordVisibility()
    {
        rightIconBehavior =
            if (rightIconBehavior == EditComponentRightIconBehavior.SHOW_PASSWORD) EditComponentRightIconBehavior.HIDE_PASSWORD
            else EditComponentRightIconBehavior.SHOW_PASSWORD
        // NONE or HIDE_PASSWORD becomes SHOW_PASSWORD; only SHOW_PASSWORD becomes HIDE_PASSWORD.
        markDirty()
    }

    fun clearRightIconBehaviour()
    {
        // Unlike the toggle, this does not call markDirty.
        rightIconBehavior = EditComponentRightIconBehavior.NONE
    }

    fun clearLeftMessageErrorAndSignal()
    {
        // This clears the text and the error flag, and it still notifies listeners of the
        // left-message property.
        setLeftMessageErrorAndSignal(MNString.EMPTY, false, true)
    }

    fun setLeftMessageErrorAndSignal(
            leftMessageText: MNString,
            hasError: Boolean = true,
            signalChange: Boolean = true
    )
    {
        this.leftMessageText = leftMessageText
        this.hasError = hasError
        if (signalChange)
        {
            // Listeners receive PROPERTY_LEFT_MESSAGE as the key. With signalChange false, the two
            // fields change without notice.
            markPropertyChanged(PROPERTY_LEFT_MESSAGE)
        }
    }

    companion object
    {
        const val PROPERTY_LEFT_MESSAGE = "LEFT_MESSAGE"
    }
}
