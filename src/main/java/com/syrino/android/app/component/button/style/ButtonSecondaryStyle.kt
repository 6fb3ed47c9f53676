/*
 * Secondary button style: sizing properties are derived from the given ButtonSize. Colors are
 * fixed, with a secondary fill background, primary text color and the standard icon color, and the
 * ThemeData argument is ignored. The spinner uses DEFAULT, like the primary and tertiary styles.
 */
package com.syrino.android.app.component.button.style

import android.content.Context
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.views.SpinnerView

class ButtonSecondaryStyle(override val buttonSize: ButtonSize) : ButtonComponentStyle {
    override val textStyleResId get() = buttonSize.textStyleRes
    override val textIsAllCaps get() = false
    override val iconSize get() = buttonSize.iconSize
    override val iconTextPadding get() = MNDimen.fromDimensionRes(buttonSize.iconToTextPadding)
    /**
     * The theme parameter is unused, so this background stays the same across themes.
     */
    override fun computeBackgroundColor(theme: ThemeData) = MNColor.fillSecondaryColor
    override fun computeTextColor(theme: ThemeData) = MNColor.textPrimaryColor
    override fun computeIconColor(theme: ThemeData) = MNColor.iconColor
    override fun computeSpinnerColor(theme: ThemeData, context: Context) =
        SpinnerView.Color.DEFAULT
}
