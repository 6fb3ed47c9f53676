/*
 * ButtonComponentStyle defines what a button needs to draw itself: a text style resource, caps
 * flag, icon size and padding, and colors computed from the ThemeData passed in, with a Context
 * also given for the spinner color. Implementations supply every member except cornerRadius, which
 * defaults from buttonSize. EMPTY is a style with empty colors and padding.
 */
package com.syrino.android.app.component.button.style

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.IconSize
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.views.SpinnerView

interface ButtonComponentStyle {
    val buttonSize: ButtonSize
    val textStyleResId: Int
    val textIsAllCaps: Boolean
    val iconSize: IconSize
    val iconTextPadding: MNDimen
    fun computeBackgroundColor(theme: ThemeData): MNColor
    fun computeTextColor(theme: ThemeData): MNColor
    fun computeIconColor(theme: ThemeData): MNColor
    fun computeSpinnerColor(theme: ThemeData, context: Context): SpinnerView.Color
    /**
     * SMALL maps to the extra-small corner radius, and every other size, including EMPTY's WRAP,
     * maps to medium. The value is a dimension resource id, not a pixel size.
     */
    val cornerRadius: Int
        get() = if (buttonSize == ButtonSize.SMALL) R.dimen.corner_radius_extra_small
                else R.dimen.corner_radius_medium

    /**
     * Unlike the size-based styles, EMPTY stores buttonSize, iconSize and iconTextPadding once
     * instead of computing them through getters, and does not override cornerRadius.
     */
    object EMPTY : ButtonComponentStyle {
        override val buttonSize = ButtonSize.WRAP
        override val textStyleResId get() = R.style.TextAppearance_Default
        override val textIsAllCaps get() = false
        override val iconSize = IconSize.SIZE_4
        override val iconTextPadding = MNDimen.EMPTY
        override fun computeBackgroundColor(theme: ThemeData) = MNColor.EMPTY
        override fun computeTextColor(theme: ThemeData) = MNColor.EMPTY
        override fun computeIconColor(theme: ThemeData) = MNColor.EMPTY
        override fun computeSpinnerColor(theme: ThemeData, context: Context) =
            SpinnerView.Color.DARK
    }
}
