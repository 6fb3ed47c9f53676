/*
 * Holds a tooltip's text, colors and horizontal position, with chained setters and two factories
 * for price-saving tips. applyStyle sets the text and box colors together from a ToolTipStyle, so
 * applying a style after setTextColor or setBoxColor overrides them. copyModel takes over every
 * field from another model in place.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ToolTipStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class TooltipModel : BaseComponentModel<TooltipModel>()
{
    /**
     * Screen x that the tooltip centers on; TooltipComponent turns it into a left margin.
     */
    private var xPosition : Int = 0
    private var tipText : MNString = MNString.EMPTY
    private var textColor : MNColor = MNColor.textPrimaryColor
    private var boxColor : MNColor = MNColor.surfaceColor

    companion object
    {
        // Builds a success-styled tip whose text is the sale-price string formatted with the
        // percent.
        @JvmStatic
        fun createPriceSave(percent : Int) : TooltipModel
        {
            return TooltipModel()
                .setTipText(MNString.fromStringRes(R.string.action_sale_price, percent))
                .applyStyle(ToolTipStyle.SUCCESS)
        }

        // When toggled, uses the short save-percent text in success colors; otherwise the
        // sale-price text in default colors. E.g. (true, 20) formats action_save_percent_short
        // with 20.
        @JvmStatic
        fun createPriceSaveToggle(isToggled : Boolean, percent : Int) : TooltipModel
        {
            return TooltipModel().apply {
                when
                {
                    isToggled ->
                    {
                        tipText = MNString.fromStringRes(R.string.action_save_percent_short, percent)
                        applyStyle(ToolTipStyle.SUCCESS)
                    }
                    else ->
                    {
                        tipText = MNString.fromStringRes(R.string.action_sale_price, percent)
                        applyStyle(ToolTipStyle.DEFAULT)
                    }
                }
            }
        }
    }

    fun getBoxColor(): MNColor
    {
        return boxColor
    }

    fun getTextColor(): MNColor
    {
        return textColor
    }

    fun getTipText(): MNString
    {
        return tipText
    }

    fun getXPosition(): Int
    {
        return xPosition
    }

    /**
     * Blank text counts as none, and TooltipComponent then leaves the view's text unchanged.
     */
    fun hasTipText(): Boolean
    {
        return tipText.isNotBlank()
    }

    fun setBoxColor(color: MNColor): TooltipModel
    {
        this.boxColor = color
        return this
    }

    fun setTextColor(color: MNColor): TooltipModel
    {
        this.textColor = color
        return this
    }

    fun setTipText(text: MNString): TooltipModel
    {
        this.tipText = text

        return this
    }

    fun setTipText(text: String): TooltipModel
    {
        this.tipText = MNString.fromString(text)

        return this
    }

    fun setTipText(@StringRes tipText: Int): TooltipModel
    {
        this.tipText = MNString.fromStringRes(tipText)

        return this
    }

    fun setXPosition(xPosition: Int): TooltipModel
    {
        this.xPosition = xPosition

        return this
    }

    /**
     * Each branch sets both colors, so nothing from an earlier style remains.
     */
    fun applyStyle(style: ToolTipStyle) : TooltipModel
    {
        when (style)
        {
            ToolTipStyle.SUCCESS ->
            {
                textColor = MNColor.textOnSuccessColor
                boxColor = MNColor.fillSuccessColor
            }

            ToolTipStyle.DEFAULT ->
            {
                textColor = MNColor.textPrimaryColor
                boxColor = MNColor.surfaceColor
            }
        }

        return this
    }

    /**
     * Copies into this model and returns it, so the receiver changes and newModel does not. The
     * position is copied along with the text and colors.
     */
    fun copyModel(newModel: TooltipModel): TooltipModel
    {
        tipText = newModel.tipText
        textColor = newModel.textColor
        boxColor = newModel.boxColor
        xPosition = newModel.xPosition

        return this
    }
}
