/*
 * Tertiary button style: sizing properties are derived from the given ButtonSize. The background
 * is MNColor.black_alpha0, the text uses the secondary text color and the icon uses the muted icon
 * color, all independent of the ThemeData argument. The spinner uses DEFAULT.
 */
package com.syrino.android.app.component.button.style

import android.content.Context
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.views.SpinnerView

class ButtonTertiaryStyle(override val buttonSize: ButtonSize) : ButtonComponentStyle {
    override val textStyleResId get() = buttonSize.textStyleRes
    override val textIsAllCaps get() = false
    override val iconSize get() = buttonSize.iconSize
    override val iconTextPadding get() = MNDimen.fromDimensionRes(buttonSize.iconToTextPadding)
    /**
     * The theme parameter is unused, so the same MNColor is returned for every theme.
     */
    override fun computeBackgroundColor(theme: ThemeData) = MNColor.black_alpha0
    override fun computeTextColor(theme: ThemeData) = MNColor.textSecondaryColor
    override fun computeIconColor(theme: ThemeData) = MNColor.iconMutedColor
    override fun computeSpinnerColor(theme: ThemeData, context: Context) =
        SpinnerView.Color.DEFAULT
}
