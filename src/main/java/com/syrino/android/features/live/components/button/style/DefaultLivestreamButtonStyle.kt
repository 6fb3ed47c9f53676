package com.syrino.android.features.live.components.button.style

import android.content.Context
import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.IconSize
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.views.SpinnerView

/**
 * Base style for livestream buttons. Subclasses inherit its size, spinner color and text settings.
 * buttonSize is private, so a subclass changes the size only by overriding buttonSize.
 */
open class DefaultLivestreamButtonStyle : ButtonComponentStyle {
    private val buttonSizeValue = ButtonSize.SMALL

    override fun computeBackgroundColor(theme: ThemeData): MNColor {
        return MNColor.fillOnImageEmphasisColor
    }

    override fun computeIconColor(theme: ThemeData): MNColor {
        return MNColor.iconOnImageColor
    }

    override fun computeSpinnerColor(theme: ThemeData, context: Context): SpinnerView.Color {
        return SpinnerView.Color.ON_IMAGE
    }

    override fun computeTextColor(theme: ThemeData): MNColor {
        return MNColor.textOnImageColor
    }

    override val buttonSize: ButtonSize get() {
        return buttonSizeValue
    }

    /**
     * Derived from buttonSize, so an overriding subclass gets the matching icon size unless
     * it also overrides this.
     */
    override val iconSize: IconSize get() {
        return buttonSize.iconSize
    }

    /**
     * Also follows buttonSize, so padding stays matched to the button size.
     */
    override val iconTextPadding: MNDimen get() {
        return MNDimen.fromDimensionRes(buttonSize.iconToTextPadding)
    }

    override val textStyleResId: Int get() {
        // Text appearance style resource
        return 2132017845
    }

    override val textIsAllCaps: Boolean get() {
        return false
    }
}
