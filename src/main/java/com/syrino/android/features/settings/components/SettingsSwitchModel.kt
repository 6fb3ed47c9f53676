/*
 * Holds the state of a settings switch row: the title and description as MNString, the toggled
 * flag, and whether a divider is shown. Title and description can come from plain text or a string
 * resource. Every setter returns the model so calls can be chained. The component reads these
 * values back when it fills in and lays out its views.
 */
package com.syrino.android.features.settings.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SettingsSwitchModel : BaseComponentModel<SettingsSwitchModel>() {
    /**
     * Code in the same module can change these internal fields directly, without the setters,
     * which also chain.
     */
    internal var title: MNString = MNString.EMPTY
    internal var description: MNString = MNString.EMPTY
    internal var toggled: Boolean = false
    /**
     * This is private and defaults to true, so the divider shows unless setShowDivider(false) is
     * called.
     */
    private var showDivider: Boolean = true

    fun setDescription(text: String): SettingsSwitchModel {
        this.description = MNString.fromString(text)
        return this
    }

    fun setTitle(text: String): SettingsSwitchModel {
        this.title = MNString.fromString(text)
        return this
    }

    /**
     * This writes the same field as the String overload, so the last call wins.
     */
    fun setDescription(@StringRes stringId: Int): SettingsSwitchModel {
        this.description = MNString.fromStringRes(stringId)
        return this
    }

    fun setTitle(@StringRes stringId: Int): SettingsSwitchModel {
        this.title = MNString.fromStringRes(stringId)
        return this
    }

    fun getTitle(): MNString {
        return title
    }

    fun hasTitle(): Boolean {
        return title.isNotBlank()
    }

    /**
     * Both the description's visibility and the bottom margins in the component depend on this
     * result.
     */
    fun hasDescription(): Boolean {
        return description.isNotBlank()
    }

    fun getDescription(): MNString {
        return description
    }

    fun getShowDivider(): Boolean {
        return showDivider
    }

    fun getToggled(): Boolean {
        return this.toggled
    }

    fun setToggled(state: Boolean): SettingsSwitchModel {
        this.toggled = state
        return this
    }

    fun setShowDivider(showDivider: Boolean): SettingsSwitchModel {
        this.showDivider = showDivider
        return this
    }

    /**
     * A click handler told the switch's new state; the component flips the state before the
     * handler runs.
     */
    fun setOnClickHandler(handler: (SettingsSwitchModel, Boolean) -> Unit): SettingsSwitchModel =
        setOnClickHandler(MNConsumer<SettingsSwitchModel> { handler(it, it.getToggled()) })
}
