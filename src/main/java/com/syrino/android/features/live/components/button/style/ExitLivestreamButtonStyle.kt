/*
 * Swaps the default livestream button's colors for warning colors on the background, icon and
 * text. Size, spinner color, padding and text settings are still inherited unchanged from the
 * parent style.
 */
package com.syrino.android.features.live.components.button.style

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

open class ExitLivestreamButtonStyle : DefaultLivestreamButtonStyle() {

    override fun computeBackgroundColor(theme: ThemeData): MNColor {
        return MNColor.fillWarningColor
    }

    override fun computeIconColor(theme: ThemeData): MNColor {
        return MNColor.iconOnWarningColor
    }

    override fun computeTextColor(theme: ThemeData): MNColor {
        return MNColor.textOnWarningColor
    }
}
