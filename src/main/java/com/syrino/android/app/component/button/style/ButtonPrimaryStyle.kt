/*
 * Primary button style: the text style, icon size and padding are derived from the given
 * ButtonSize. Unlike the fixed-color styles, its background, text and icon colors are read from
 * the ThemeData passed in, so they follow the active theme. The spinner uses DEFAULT and ignores
 * both arguments.
 */
package com.syrino.android.app.component.button.style

import android.content.Context
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.views.SpinnerView

class ButtonPrimaryStyle(override val buttonSize: ButtonSize) : ButtonComponentStyle {
    override val textStyleResId get() = buttonSize.textStyleRes
    override val textIsAllCaps get() = false
    override val iconSize get() = buttonSize.iconSize
    override val iconTextPadding get() = MNDimen.fromDimensionRes(buttonSize.iconToTextPadding)
    /**
     * The color is read from the theme on each call rather than cached, so the caller decides
     * which ThemeData applies.
     */
    override fun computeBackgroundColor(theme: ThemeData) = theme.buttonColor
    override fun computeTextColor(theme: ThemeData) = theme.textOnButtonColor
    override fun computeIconColor(theme: ThemeData) = theme.iconOnButtonThemeColor
    override fun computeSpinnerColor(theme: ThemeData, context: Context) =
        SpinnerView.Color.DEFAULT
}
