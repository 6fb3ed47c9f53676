/*
 * Holds the state of a settings switch card: an optional drawable icon, a title and a description
 * stored as MNString, and the toggled flag. Title and description can be set from plain text or
 * from a string resource, and every setter returns the model itself so calls can be chained, as in
 * the component's create factory. The has checks let the component skip any view whose value is
 * missing or blank.
 */
package com.syrino.android.features.settings.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SettingsSwitchCardModel : BaseComponentModel<SettingsSwitchCardModel>() {

    /**
     * Null means the card has no icon, and hasIcon reports this so the component never calls
     * setImageResource without a value.
     */
    private var iconResId: Int? = null
    private var title: MNString = MNString.EMPTY
    private var description: MNString = MNString.EMPTY
    private var toggled: Boolean = false

    fun setIcon(@DrawableRes iconId: Int): SettingsSwitchCardModel {
        iconResId = iconId
        return this
    }

    fun setTitle(text: String): SettingsSwitchCardModel {
        this.title = MNString.fromString(text)
        return this
    }

    /**
     * This overload writes the same field as the String version, so whichever setTitle runs last
     * decides the title.
     */
    fun setTitle(@StringRes stringId: Int): SettingsSwitchCardModel {
        this.title = MNString.fromStringRes(stringId)
        return this
    }

    fun setDescription(text: String): SettingsSwitchCardModel {
        this.description = MNString.fromString(text)
        return this
    }

    fun setDescription(@StringRes stringId: Int): SettingsSwitchCardModel {
        this.description = MNString.fromStringRes(stringId)
        return this
    }

    fun setToggled(state: Boolean): SettingsSwitchCardModel {
        this.toggled = state
        return this
    }

    fun getIconResId(): Int? {
        return iconResId
    }

    fun getTitle(): MNString {
        return title
    }

    /**
     * The component sets the title view only when this is true, so a blank title leaves whatever
     * text the layout already has.
     */
    fun hasTitle(): Boolean {
        return title.isNotBlank()
    }

    fun hasDescription(): Boolean {
        return description.isNotBlank()
    }

    fun hasIcon(): Boolean {
        return iconResId != null
    }

    fun getDescription(): MNString {
        return description
    }

    /**
     * The component reads this after each click, so it gives the state the switch now shows.
     */
    fun getToggled(): Boolean {
        return toggled
    }

    /**
     * A click handler told the switch's new state; the component flips the state before the
     * handler runs.
     */
    fun setOnClickHandler(handler: (SettingsSwitchCardModel, Boolean) -> Unit): SettingsSwitchCardModel =
        setOnClickHandler(MNConsumer<SettingsSwitchCardModel> { handler(it, it.getToggled()) })
}
