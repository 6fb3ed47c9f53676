/*
 * Supplies the onboarding signed-in-as style, where the email uses the primary text colour and the
 * label the secondary text colour, ignoring the theme data.
 */
package com.syrino.android.features.onboarding.external.component.signedinas.onboarding

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

class ExternalSignedInAsOnboardingStyle : ExternalSignedInAsStyle {

    override fun computeEmailColor(themeData: ThemeData): MNColor = MNColor.textPrimaryColor

    override fun computeLabelTextColor(themeData: ThemeData): MNColor = MNColor.textSecondaryColor

}
