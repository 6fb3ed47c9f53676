/*
 * Warning button style: sizing properties are derived from the given ButtonSize. Background, text
 * and icon colors are fixed warning colors that ignore the theme argument, and the spinner uses
 * ON_WARNING so that it pairs with the warning fill.
 */
package com.syrino.android.app.component.button.style

import android.content.Context
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.views.SpinnerView

class ButtonWarningStyle(override val buttonSize: ButtonSize) : ButtonComponentStyle {
    override val textStyleResId get() = buttonSize.textStyleRes
    override val textIsAllCaps get() = false
    override val iconSize get() = buttonSize.iconSize
    override val iconTextPadding get() = MNDimen.fromDimensionRes(buttonSize.iconToTextPadding)
    /**
     * The theme parameter is unused, so this fill stays the same across themes.
     */
    override fun computeBackgroundColor(theme: ThemeData) = MNColor.fillWarningColor
    override fun computeTextColor(theme: ThemeData) = MNColor.textOnWarningColor
    override fun computeIconColor(theme: ThemeData) = MNColor.iconOnWarningColor
    override fun computeSpinnerColor(theme: ThemeData, context: Context) =
        SpinnerView.Color.ON_WARNING
}
