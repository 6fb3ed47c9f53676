/*
 * Base step style whose colors are fixed MNColor constants, except the two indicator colors, which
 * follow the theme's buttonColor. The class is open, so variants such as the active style can
 * override single members.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

open class ExternalMembershipStatusStepComponentDefaultStyle : ExternalMembershipStatusStepComponentStyle {

    override fun computeProgressTextColor(theme: ThemeData): MNColor {
        return MNColor.black_alpha0
    }

    override fun getTextStyleResId(): Int = R.style.TextBoldMedium

    override fun computeTitleColor(themeData: ThemeData): MNColor {
        return MNColor.textPrimaryColor
    }

    override fun computeSubtitleColor(themeData: ThemeData): MNColor {
        return MNColor.textSecondaryColor
    }

    /**
     * Both indicator colors read themeData.buttonColor, so they are the only colors here that
     * change with the theme.
     */
    override fun computeIndicatorColor(themeData: ThemeData): MNColor {
        return themeData.buttonColor
    }

    override fun computeProgressIndicatorColor(themeData: ThemeData): MNColor {
        return themeData.buttonColor
    }
}
