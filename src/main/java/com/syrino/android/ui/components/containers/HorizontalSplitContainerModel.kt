/*
 * Holds the settings that HorizontalSplitContainerComponent reads when picking its layout and
 * rendering: scroll mode, left column weight, dividers, height limits, style and colors. Each
 * setter returns the model so calls can be chained.
 */
package com.syrino.android.ui.components.containers

import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.INVALID_COLOR
import com.syrino.android.extensions.isValidColor
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class HorizontalSplitContainerModel : BaseComponentModel<HorizontalSplitContainerModel>() {

    var shouldScroll = false
    /**
     * Exposed as weight, the left column's horizontal weight. A value of -2 makes that column wrap
     * its content instead.
     */
    var columnWidth: Int = 0

    var showDivider = false
    var height = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * Only positive values cap the height, so this WRAP_CONTENT default leaves it uncapped.
     */
    var maxHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    var style = Style.BOX
        private set

    var backgroundColor = MNColor.EMPTY

    @DimenRes
    var internalPaddingRes: Int = R.dimen.default_padding_horizontal

    @DimenRes
    var dividerVerticalMarginRes: Int = R.dimen.default_padding_vertical_half

    @ColorInt
    var customRightComponentBgColor: Int = INVALID_COLOR

    fun clearCustomRightComponentBgColor() = apply { customRightComponentBgColor = INVALID_COLOR }

    val weight get() = columnWidth

    fun hasBackgroundColor() = backgroundColor.isNotEmpty

    fun hasCustomRightComponentBgColor() = customRightComponentBgColor.isValidColor()

    fun setBackgroundFromTheme(theme: ThemeData) = apply { backgroundColor = theme.buttonColor }

    fun setBackgroundGrey8() = apply { backgroundColor = MNColor.fillSecondaryColor }

    fun setColumnWidth(weight: Int) = apply { this.columnWidth = weight }

    fun setStyle(style: Style) = apply { this.style = style }

    enum class Style {
        BOX, CARD, CARD_TOP_ONLY
    }
}
