/*
 * Step style for the error state: title, subtitle and both indicators use textCautionColor,
 * progress text uses textPrimaryColor, and text uses TextBoldLarge. It implements the interface
 * directly, so it inherits nothing from the default style, and every method ignores its theme
 * argument.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

class ExternalMembershipStatusStepComponentErrorStyle : ExternalMembershipStatusStepComponentStyle {

    override fun computeProgressTextColor(theme: ThemeData): MNColor {
        return MNColor.textPrimaryColor
    }

    override fun getTextStyleResId(): Int = R.style.TextBoldLarge

    override fun computeTitleColor(themeData: ThemeData): MNColor {
        return MNColor.textCautionColor
    }

    override fun computeSubtitleColor(themeData: ThemeData): MNColor {
        return MNColor.textCautionColor
    }

    override fun computeIndicatorColor(themeData: ThemeData): MNColor {
        return MNColor.textCautionColor
    }

    override fun computeProgressIndicatorColor(themeData: ThemeData): MNColor {
        return MNColor.textCautionColor
    }
}
