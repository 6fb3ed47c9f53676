/*
 * Holds the state of a switch row for SwitchComponent to read: the title and its style, optional
 * on/off texts, the toggled flag and two callbacks. Setters that return the model can be chained
 * while building it. The toggle texts only count as a pair, so both must be non-blank for
 * hasToggleText to be true.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SwitchModel : BaseComponentModel<SwitchModel>()
{
    /**
     * The getter gets a distinct JVM name so it does not clash with the explicit getTitle method.
     */
    @get:JvmName("titleValue")
    var title: MNString = MNString.EMPTY
    private var onTitleClickListener: MNConsumer<SwitchModel>? = null
    private var toggledOffText: MNString = MNString.EMPTY
    private var toggledOnText: MNString = MNString.EMPTY
    /**
     * Renamed for the same reason, since isToggled() is also declared explicitly.
     */
    @get:JvmName("isToggledValue")
    var isToggled = false
    private var hideToggle = false
    private var hasClickableLinks = false
    private var titleStyle = TitleStyle.REGULAR
    private var onToggleHandler: MNBiConsumer<SwitchModel, Boolean>? = null

    fun getHideToggle() = hideToggle
    fun getOnTitleClickListener() = onTitleClickListener
    fun getOnToggleHandler() = onToggleHandler
    fun getTitle() = title
    fun getTitleStyle() = titleStyle
    fun getToggledOffText() = toggledOffText
    fun getToggledOnText() = toggledOnText
    fun hasClickableLinks() = hasClickableLinks
    fun hasTitle() = title.isNotBlank()
    fun hasToggleText() = toggledOffText.isNotBlank() && toggledOnText.isNotBlank()
    fun isToggled() = isToggled

    fun setHideToggle(hideToggle: Boolean)
    {
        this.hideToggle = hideToggle
    }

    fun setOnTitleClickListener(onTitleClickListener: MNConsumer<SwitchModel>?)
    {
        this.onTitleClickListener = onTitleClickListener
    }

    fun setOnToggleHandler(onToggleHandler: MNBiConsumer<SwitchModel, Boolean>?)
    {
        this.onToggleHandler = onToggleHandler
    }

    fun setTitle(string: String): SwitchModel
    {
        title = MNString.fromString(string)
        return this
    }

    /**
     * The links flag is set before the text. The other setTitle overloads leave it as it was, so
     * an earlier true value stays.
     */
    fun setTitle(string: String, clickableLinks: Boolean): SwitchModel
    {
        hasClickableLinks = clickableLinks
        return setTitle(string)
    }

    fun setTitle(@StringRes stringId: Int): SwitchModel
    {
        title = MNString.fromStringRes(stringId)
        return this
    }

    fun setTitle(string: MNString): SwitchModel
    {
        title = string
        return this
    }

    fun setTitleStyle(titleStyle: TitleStyle)
    {
        this.titleStyle = titleStyle
    }

    /**
     * The first argument is the off text and the second the on text; swapping them swaps what each
     * state shows.
     */
    fun setToggleText(@StringRes toggledOffText: Int,
                      @StringRes toggledOnText: Int): SwitchModel {
        this.toggledOffText = MNString.fromStringRes(toggledOffText)
        this.toggledOnText = MNString.fromStringRes(toggledOnText)
        return this
    }

    fun setToggled(toggled: Boolean): SwitchModel
    {
        isToggled = toggled
        return this
    }

    fun setToggleText(offText: String, onText: String): SwitchModel
    {
        this.toggledOffText = MNString.fromString(offText)
        this.toggledOnText = MNString.fromString(onText)
        return this
    }

    fun signalTitleClick()
    {
        onTitleClickListener?.accept(this)
    }

    /**
     * Passes the current toggled value, which onClick has already flipped, and then marks the
     * model dirty even when no handler is set.
     */
    fun signalToggleClick()
    {
        onToggleHandler?.accept(this, isToggled)
        markDirty()
    }

    enum class TitleStyle {
        REGULAR,
        MEDIUM,
        LARGE
    }
}
