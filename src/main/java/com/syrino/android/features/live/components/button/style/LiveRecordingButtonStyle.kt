/*
 * Gives the live recording button its own complete style by implementing the component interface
 * directly instead of extending the livestream base style. Every value is a constant, so the theme
 * and context arguments go unused and repeated calls return the same colors, sizes and padding.
 */
package com.syrino.android.features.live.components.button.style

import android.content.Context
import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.IconSize
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.views.SpinnerView

open class LiveRecordingButtonStyle : ButtonComponentStyle {
    private val buttonSizeValue = ButtonSize.SMALL
    /**
     * Fixed instead of derived from buttonSize, so a subclass overriding buttonSize keeps the
     * SIZE_8 icon and this padding unless it overrides them too.
     */
    private val iconSizeValue = IconSize.SIZE_8
    // Dimension resource for the spacing between icon and text
    private val iconTextPaddingValue = MNDimen.fromDimensionRes(2131167093)

    override fun computeBackgroundColor(theme: ThemeData): MNColor {
        return MNColor.black_alpha0
    }

    override fun computeIconColor(theme: ThemeData): MNColor {
        return MNColor.color_18
    }

    override fun computeSpinnerColor(theme: ThemeData, context: Context): SpinnerView.Color {
        return SpinnerView.Color.LIGHT
    }

    override fun computeTextColor(theme: ThemeData): MNColor {
        return MNColor.textPrimaryColor
    }

    override val buttonSize: ButtonSize get() {
        return buttonSizeValue
    }

    override val iconSize: IconSize get() {
        return iconSizeValue
    }

    override val iconTextPadding: MNDimen get() {
        return iconTextPaddingValue
    }

    /**
     * Matches the livestream base style's text resource, and capitalization is likewise left off.
     */
    override val textStyleResId: Int get() {
        // Text appearance style resource
        return 2132017845
    }

    override val textIsAllCaps: Boolean get() {
        return false
    }
}
