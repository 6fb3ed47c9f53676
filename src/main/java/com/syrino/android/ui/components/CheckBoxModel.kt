/*
 * Holds the state for a check box or radio button component: its label and description text, check
 * state, color and text styling, and an optional tooltip icon. Callers configure it through
 * chained setters that each return the same model, and a view reads the values back through the
 * properties and query methods. User taps come in through signalCheckChanged and
 * signalTooltipClick, which forward to the registered listeners. Only signalCheckChanged flips
 * isChecked and calls markDirty, and it does so only when its listener's answer is true.
 */
package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.IconSize
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CheckBoxModel : BaseComponentModel<CheckBoxModel>()
{
    //region Inner Classes
    enum class Style
    {
        // Each constant's ordinal picks a row of iconMap, so CHECK uses the checkbox drawables and
        // RADIO uses the radio ones; a new constant needs a matching row or getIconMap will index
        // past the table.
        CHECK, RADIO
    }

    enum class ColorStyle
    {
        ONBOARDING, NETWORK, INTERMEDIATE, SPACE, SUCCESS, PRIMARY_BRAND_COLOR, QUIZ
    }

    enum class TextColorStyle
    {
        MATCH_CHECKBOX, PRIMARY_TEXT
    }
    //endregion

    //region Properties
    var style: Style = Style.CHECK
        private set
    var colorStyle: ColorStyle = ColorStyle.NETWORK
    var textColorStyle: TextColorStyle = TextColorStyle.MATCH_CHECKBOX
    var textStyle: Int = R.style.MNFont_Text
        private set
    var textStyleDisabled: Boolean= false
        private set
    var text: MNString = MNString.EMPTY
        private set
    var description: MNString = MNString.EMPTY
    /**
     * Written only by the setText and setTextAsHtml overloads, which also set linksUseTheme: the
     * plain overloads force it to true, while the HTML ones take the caller's flag.
     */
    var isHtmlText: Boolean = false
        private set
    var isChecked: Boolean = false
        private set
    /**
     * A drawable resource id where 0 means no tooltip, which is exactly what hasTooltip tests.
     */
    var tooltip: Int = 0
        private set
    var tooltipSize: IconSize = IconSize.SIZE_16
        private set
    var tooltipColor: MNColor = MNColor.iconColor
        private set
    /**
     * Private, so the listener is reached only through signalTooltipClick.
     */
    private var tooltipClickListener: MNConsumer<CheckBoxModel>? = null
    var onCheckChangedListener: MNResponder<Boolean, CheckBoxModel>? = null
    private var linksUseTheme: Boolean = false
    private var supportsHyperlinks: Boolean = false
    //endregion

    fun setDescription(text: String): CheckBoxModel
    {
        this.description = MNString.fromString(text)
        return this
    }

    fun setText(text: String): CheckBoxModel
    {
        this.text = MNString.fromString(text)

        // Plain text always clears the HTML flag and restores themed links, so settings from an
        // earlier setTextAsHtml call do not carry over.
        this.isHtmlText = false
        this.linksUseTheme = true
        return this
    }

    fun setTextAsHtml(htmlText: String, useThemeForLinks: Boolean): CheckBoxModel
    {
        this.text = MNString.fromString(htmlText)

        this.isHtmlText = true
        this.linksUseTheme = useThemeForLinks
        return this
    }

    fun setDescription(@StringRes stringId: Int): CheckBoxModel
    {
        this.description = MNString.fromStringRes(stringId)
        return this
    }

    fun setText(text: MNString): CheckBoxModel
    {
        this.text = text
        this.isHtmlText = false
        this.linksUseTheme = true
        return this
    }

    fun setTextAsHtml(htmlText: MNString, useThemeForLinks: Boolean): CheckBoxModel
    {
        this.text = htmlText
        this.isHtmlText = true
        this.linksUseTheme = useThemeForLinks
        return this
    }

    fun setText(@StringRes stringId: Int): CheckBoxModel
    {
        this.text = MNString.fromStringRes(stringId)
        this.isHtmlText = false
        this.linksUseTheme = true
        return this
    }

    /**
     * Returns a fresh two-element copy of the current style's row, with index 0 the unselected and
     * index 1 the selected drawable, so callers cannot alter the shared table; for example, RADIO
     * (ordinal 1) gives the radio pair.
     */
    fun getIconMap(): IntArray = intArrayOf(iconMap[style.ordinal][0], iconMap[style.ordinal][1])

    fun hasDescription(): Boolean = description.isNotBlank()

    fun hasText(): Boolean = text.isNotBlank()

    fun hasTooltip(): Boolean = tooltip != 0

    @JvmOverloads
    fun setChecked(): CheckBoxModel
    {
        this.isChecked = true
        return this
    }

    fun setColorStyle(colorStyle: ColorStyle): CheckBoxModel
    {
        this.colorStyle = colorStyle
        return this
    }

    fun setOnCheckChangedListener(listener: MNResponder<Boolean, CheckBoxModel>?): CheckBoxModel
    {
        this.onCheckChangedListener = listener
        return this
    }

    fun setStyle(style: Style): CheckBoxModel
    {
        this.style = style
        return this
    }

    fun setSupportHyperlinks(supported: Boolean): CheckBoxModel
    {
        this.supportsHyperlinks = supported
        return this
    }

    fun setTextColorStyle(colorStyle: TextColorStyle): CheckBoxModel
    {
        this.textColorStyle = colorStyle
        return this
    }

    fun setTextStyle(@StyleRes textStyle: Int): CheckBoxModel
    {
        this.textStyle = textStyle
        return this
    }

    fun setTextStyleDisabled(disabled: Boolean): CheckBoxModel
    {
        this.textStyleDisabled = disabled
        return this
    }

    fun setTooltip(@DrawableRes tooltipResId: Int): CheckBoxModel
    {
        this.tooltip = tooltipResId
        return this
    }

    fun setTooltipClickListener(listener: MNConsumer<CheckBoxModel>?): CheckBoxModel
    {
        this.tooltipClickListener = listener
        return this
    }

    fun setTooltipColor(color: MNColor): CheckBoxModel
    {
        this.tooltipColor = color
        return this
    }

    fun setTooltipSize(size: IconSize): CheckBoxModel
    {
        this.tooltipSize = size
        return this
    }

    fun setUnchecked(): CheckBoxModel
    {
        this.isChecked = false
        return this
    }

    fun signalCheckChanged()
    {
        val onCheckChangedListener: MNResponder<Boolean, CheckBoxModel>? = this.onCheckChangedListener
        // The listener's Boolean answer, obtained through MNCallback.safeInvoke with this model
        // and true, decides whether the tap takes effect.
        val response: Boolean = MNCallback.safeInvoke(onCheckChangedListener, this, true)
        // When the answer is false, isChecked and the dirty state are left untouched, which lets
        // the listener veto the change.
        if (response)
        {
            toggleChecked(!isChecked)
            // This is the only path in this class that marks the model dirty; the fluent setters,
            // including toggleChecked, change fields without calling markDirty.
            markDirty()
        }

    }

    fun signalTooltipClick()
    {
        MNCallback.safeInvoke(tooltipClickListener, this)
    }

    fun supportsHyperlinks(): Boolean = supportsHyperlinks

    /**
     * Assigns the given value rather than inverting the current one, and it neither calls the
     * listener nor marks the model dirty.
     */
    fun toggleChecked(checked: Boolean): CheckBoxModel
    {
        this.isChecked = checked
        return this
    }

    fun useThemeForLinks(): Boolean = linksUseTheme

    /**
     * Rows follow Style ordinal order, and the columns are unselected then selected.
     */
    companion object
    {
        //region Icon Map
        private val iconMap: Array<IntArray> = arrayOf(
            intArrayOf(R.drawable.ic_24_checkbox_unselected, R.drawable.ic_24_checkbox_selected),
            intArrayOf(R.drawable.ic_24_radio_unselected, R.drawable.ic_24_radio_selected))
        //endregion
    }
}
