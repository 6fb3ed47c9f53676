/*
 * Keeps a text field and its model in step both ways. onPopulateView writes model.inputText into
 * the field only when they differ, and the after-text watcher writes edits back only when they
 * differ, so neither direction re-triggers the other. onRenderLayout applies the input type, line
 * limits and colours chosen by inputStyle and style. LegacyEditBinder, built with this component
 * and an index, fills the counter, the icons and the badge. inputText reads the field once the
 * layout exists and the model before that.
 */
package com.syrino.android.ui.components

import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.bindings.LegacyEditBinder
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomEditText
import com.syrino.android.ui.views.CustomTextView

/**
 * A text field with a floating title (and badge), a hint, optional left and right icons (a close
 * icon on the right clears the field), a remaining-characters counter and an error line. Views are
 * bound by LegacyEditComponent_ViewBinding; each edit is written back to the model's inputText.
 */
class LegacyEditComponent(model: LegacyEditModel) : BaseComponent<LegacyEditComponent, LegacyEditModel>(model)
{
    /**
     * Every style sets the primary text colour; only FIXED_FIELD_BORDERS also gives the field at
     * least four lines.
     */
    enum class Style
    {
        DEFAULT, FIXED_FIELD_BORDERS, LIVE_BROADCAST
    }

    enum class InputStyle
    {
        SINGLE_LINE, MULTILINE
    }

    /**
     * These views are assigned outside this class. Reading one before the layout is initialised
     * throws UninitializedPropertyAccessException, hence the isLayoutInitialized checks.
     */
    lateinit var leftIcon: ImageView
    lateinit var rightIcon: ImageView
    lateinit var floatLayout: LinearLayout
    lateinit var titleFloatText: CustomTextView
    lateinit var badgeFloat: BadgeView
    lateinit var hintText: CustomTextView
    lateinit var inputEditText: CustomEditText
    lateinit var inputLimit: CustomTextView
    lateinit var errorText: CustomTextView

    /**
     * Read only in onRenderLayout, so a change shows on the next render.
     */
    var style: Style = Style.DEFAULT
    var inputStyle: InputStyle = InputStyle.SINGLE_LINE

    /**
     * Receives the new text after the model has been updated, and only for edits that actually
     * change it.
     */
    private var textChangeHandler: MNConsumer<String>? = null

    /** What the field holds now. */
    val inputText: String
        get() = if (isLayoutInitialized) inputEditText.text.toString() else model.inputText.get(viewContext)

    /**
     * Returns this for chaining; passing null removes the handler.
     */
    fun setTextChangeHandler(handler: MNConsumer<String>?): LegacyEditComponent
    {
        this.textChangeHandler = handler
        return this
    }

    override fun getLayoutResource(): Int = R.layout.legacy_component_edit

    override fun onInitializeLayout(view: View)
    {
        // Taps go to the field, not to the whole row.
        detachRootViewClickListener()
        // A tap anywhere on the row focuses the field before the click is reported.
        rootView.setOnClickListener {
            inputEditText.requestFocus()
            invokeClickListener(false)
        }

        // Comparing with the model first stops the echo: when onPopulateView sets the model's own
        // text, the watcher finds them equal and skips the model update, the error clearing and
        // the handler.
        inputEditText.addAfterTextChangedWatcher { editable ->
            val text = editable.toString()
            if (model.inputText.get(viewContext) != text)
            {
                model.inputText = MNString.fromString(text)
                // Any real edit clears a shown error.
                if (model.hasErrorText) model.clearErrorText()
                LegacyEditBinder(this, 0).invoke(inputLimit)
                // Same rule as in onPopulateView: the separate hint shows only when there is a
                // hint, the field is empty and there is no title.
                hintText.visible(model.hasHintText && text.isEmpty() && !model.hasTitleText)
                MNCallback.safeInvoke(textChangeHandler, text)
            }
        }

        // Clearing goes through setText, so the watcher updates the model, the counter and the
        // handler just as typing would.
        rightIcon.setOnClickListener {
            if (model.hasClearButton)
            {
                inputEditText.setText("")
            }
        }
    }

    override fun onPopulateView()
    {
        val text = model.inputText.get(viewContext)
        // Example: model "abc" and field "ab" means the field becomes "abc" with the cursor at 3.
        // When they are equal, the field and cursor are left alone.
        if (inputEditText.text.toString() != text)
        {
            inputEditText.setText(text)
            inputEditText.setSelection(text.length)
        }

        // With a title, the hint sits inside the field itself. Without one, the field's own hint
        // is empty and the separate hintText view shows it instead.
        inputEditText.setHint(if (model.hasTitleText) model.hintText else MNString.EMPTY)
        hintText.setText(model.hintText)
        hintText.visible(model.hasHintText && text.isEmpty() && !model.hasTitleText)

        titleFloatText.setText(model.titleText)
        // The float row shows if either part is present; title and badge then toggle on their own.
        floatLayout.visible(model.hasTitleText || model.hasBadge)
        titleFloatText.visible(model.hasTitleText)
        badgeFloat.visible(model.hasBadge)
        if (model.hasBadge) LegacyEditBinder(this, 3).invoke(badgeFloat)

        leftIcon.visible(model.hasLeftIcon)
        if (model.hasLeftIcon) LegacyEditBinder(this, 1).invoke(leftIcon)
        rightIcon.visible(model.hasRightIcon)
        if (model.hasRightIcon) LegacyEditBinder(this, 2).invoke(rightIcon)

        inputLimit.visible(model.showInputLimit)
        // The maximum length is enforced only when hasInputLimit, while the counter follows
        // showInputLimit, so a limit can apply with the counter hidden.
        if (model.hasInputLimit)
        {
            inputEditText.setMaxLength(model.inputLimit)
            LegacyEditBinder(this, 0).invoke(inputLimit)
        }

        errorText.setText(model.errorText)
        errorText.visible(model.hasErrorText)
    }

    override fun onRenderLayout()
    {
        // Both modes capitalise sentences; MULTILINE adds the multi-line flag and lifts the line
        // cap.
        when (inputStyle)
        {
            InputStyle.SINGLE_LINE ->
            {
                inputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                inputEditText.maxLines = 1
            }
            InputStyle.MULTILINE ->
            {
                inputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE
                inputEditText.maxLines = Int.MAX_VALUE
            }
        }

        when (style)
        {
            Style.DEFAULT -> inputEditText.setTextColor(MNColor.textPrimaryColor)
            Style.FIXED_FIELD_BORDERS ->
            {
                inputEditText.setTextColor(MNColor.textPrimaryColor)
                inputEditText.minLines = 4
            }
            Style.LIVE_BROADCAST -> inputEditText.setTextColor(MNColor.textPrimaryColor)
        }

        errorText.setTextColor(MNColor.textWarningColor)
        hintText.setTextColor(MNColor.textTertiaryColor)
        // Only the edit text is disabled; the row's click listener is left in place.
        inputEditText.isEnabled = model.isEnabled
    }

    override fun onFocusRequested()
    {
        // A focus request before the layout exists is ignored.
        if (isLayoutInitialized) inputEditText.requestFocus()
    }
}
