/*
 * Step style for steps not yet reached: regular large text, secondary color for title, subtitle
 * and progress indicator, and black_alpha0 for progress text and indicator. Like the error style,
 * it ignores the theme and inherits nothing from the default style.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

class ExternalMembershipStatusStepComponentUnstartedStyle : ExternalMembershipStatusStepComponentStyle {

    override fun computeProgressTextColor(theme: ThemeData): MNColor {
        return MNColor.black_alpha0
    }

    override fun getTextStyleResId(): Int = R.style.TextRegularLarge

    override fun computeTitleColor(themeData: ThemeData): MNColor {
        return MNColor.textSecondaryColor
    }

    override fun computeSubtitleColor(themeData: ThemeData): MNColor {
        return MNColor.textSecondaryColor
    }

    override fun computeIndicatorColor(themeData: ThemeData): MNColor {
        return MNColor.black_alpha0
    }

    override fun computeProgressIndicatorColor(themeData: ThemeData): MNColor {
        return MNColor.textSecondaryColor
    }
}
