/*
 * Caution button style: the text style, icon size and icon-to-text padding are derived from the
 * ButtonSize it is built with. Background, text and icon colors are fixed caution colors that
 * ignore the theme argument, and the spinner uses ON_CAUTION.
 */
package com.syrino.android.app.component.button.style

import android.content.Context
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.views.SpinnerView

class ButtonCautionStyle(override val buttonSize: ButtonSize) : ButtonComponentStyle {
    override val textStyleResId get() = buttonSize.textStyleRes
    override val textIsAllCaps get() = false
    override val iconSize get() = buttonSize.iconSize
    /**
     * This is a getter, so a new MNDimen is built from the size's dimension resource on every
     * read.
     */
    override val iconTextPadding get() = MNDimen.fromDimensionRes(buttonSize.iconToTextPadding)
    override fun computeBackgroundColor(theme: ThemeData) = MNColor.fillCautionColor
    override fun computeTextColor(theme: ThemeData) = MNColor.textOnCautionColor
    override fun computeIconColor(theme: ThemeData) = MNColor.iconOnCautionColor
    override fun computeSpinnerColor(theme: ThemeData, context: Context) =
        SpinnerView.Color.ON_CAUTION
}
