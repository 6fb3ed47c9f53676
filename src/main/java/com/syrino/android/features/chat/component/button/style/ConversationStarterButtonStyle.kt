/*
 * Supplies the look of a small conversation starter button from the active theme. The background
 * uses the theme's button color, and the text and icon both use the text-on-button color. The
 * class is open, so a subclass can override any of these values.
 */
package com.syrino.android.features.chat.component.button.style

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.IconSize
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.views.SpinnerView

open class ConversationStarterButtonStyle : ButtonComponentStyle {

    override fun computeBackgroundColor(theme: ThemeData): MNColor =
        theme.buttonColor

    override fun computeIconColor(theme: ThemeData): MNColor =
        theme.textOnButtonColor

    /**
     * A light button color gets the dark spinner and any other color gets the light one, so the
     * spinner always contrasts with the background.
     */
    override fun computeSpinnerColor(theme: ThemeData, context: Context): SpinnerView.Color =
        if (theme.isButtonColorLight(context)) SpinnerView.Color.DARK else SpinnerView.Color.LIGHT

    override fun computeTextColor(theme: ThemeData): MNColor =
        theme.textOnButtonColor

    override val buttonSize: ButtonSize get() =
        ButtonSize.SMALL

    /**
     * This value is taken from ButtonSize.SMALL directly rather than from buttonSize, so a
     * subclass that overrides buttonSize must also override the padding and iconSize to match.
     */
    override val iconTextPadding: MNDimen get() =
        MNDimen.fromDimensionRes(ButtonSize.SMALL.iconToTextPadding)

    override val textIsAllCaps: Boolean get() =
        false

    override val textStyleResId: Int get() =
        R.style.MN2_Label_Primary

    override val iconSize: IconSize get() =
        ButtonSize.SMALL.iconSize

}
