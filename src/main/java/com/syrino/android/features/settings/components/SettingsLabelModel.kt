/*
 * Holds the content of a settings label row: a title, a label, optional left and right drawable
 * ids and an optional left icon tint. Every property has a private setter, so changes go through
 * the fluent setters, each of which returns the same model for chaining. Titles and labels can be
 * given as an MNString, plain text or a string resource id. The has checks let the component
 * decide which views to show.
 */
package com.syrino.android.features.settings.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SettingsLabelModel : BaseComponentModel<SettingsLabelModel>() {
    /**
     * A null icon id means no icon, and the component hides that view.
     */
    @DrawableRes var leftIconResId: Int? = null
        private set
    @DrawableRes var rightIconResId: Int? = null
        private set
    var label: MNString = MNString.EMPTY
        private set
    var title: MNString = MNString.EMPTY
        private set
    /**
     * A null colour lets SettingsLabelComponent fall back to its default tint.
     */
    @ColorRes
    var leftIconColorRes: Int? = null
        private set

    fun setLabel(label: MNString): SettingsLabelModel {
        this.label = label
        return this
    }

    fun setTitle(title: MNString): SettingsLabelModel {
        this.title = title
        return this
    }

    fun setLabel(label: String): SettingsLabelModel {
        this.label = MNString.fromString(label)
        return this
    }

    fun setTitle(title: String): SettingsLabelModel {
        this.title = MNString.fromString(title)
        return this
    }

    fun setLabel(@StringRes label: Int): SettingsLabelModel {
        this.label = MNString.fromStringRes(label)
        return this
    }

    fun setTitle(@StringRes title: Int): SettingsLabelModel {
        this.title = MNString.fromStringRes(title)
        return this
    }

    fun clearLeftIcon(): SettingsLabelModel {
        leftIconResId = null
        return this
    }

    fun clearRightIcon(): SettingsLabelModel {
        rightIconResId = null
        return this
    }

    /**
     * Blankness, not just emptiness, decides whether the label text is applied.
     */
    fun hasLabel(): Boolean = label.isNotBlank()

    fun hasLeftIcon(): Boolean = leftIconResId != null

    fun hasRightIcon(): Boolean = rightIconResId != null

    fun hasTitle(): Boolean = title.isNotBlank()

    /**
     * The chevron is stored as an ordinary right icon, so clearRightIcon removes it too.
     */
    fun setIconChevron(): SettingsLabelModel {
        return setRightIcon(2131231097)
    }

    fun setLeftIcon(@DrawableRes resId: Int): SettingsLabelModel {
        leftIconResId = resId
        return this
    }

    /**
     * Passing null restores the component's default tint for the left icon.
     */
    fun setLeftIconColor(@ColorRes colorRes: Int?): SettingsLabelModel {
        leftIconColorRes = colorRes
        return this
    }

    /**
     * Any earlier right icon, the chevron included, is replaced.
     */
    fun setRightIcon(@DrawableRes resId: Int): SettingsLabelModel {
        rightIconResId = resId
        return this
    }
}
