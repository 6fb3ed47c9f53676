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
 * buttonSize is private, so a subclass changes the size only by overriding getButtonSize().
 */
open class DefaultLivestreamButtonStyle : ButtonComponentStyle {
    private val buttonSize = ButtonSize.SMALL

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

    override fun getButtonSize(): ButtonSize {
        return buttonSize
    }

    /**
     * Derived from getButtonSize(), so an overriding subclass gets the matching icon size unless
     * it also overrides this.
     */
    override fun getIconSize(): IconSize {
        return getButtonSize().iconSize
    }

    /**
     * Also follows getButtonSize(), so padding stays matched to the button size.
     */
    override fun getIconTextPadding(): MNDimen {
        return MNDimen.fromDimensionRes(getButtonSize().iconToTextPadding)
    }

    override fun getTextStyleResId(): Int {
        // Text appearance style resource
        return 2132017845
    }

    override fun getTextIsAllCaps(): Boolean {
        return false
    }
}
