/*
 * Supplies the signed-in-as style that returns MNColor.EMPTY for both the email colour and the
 * label text colour, whatever theme data is passed.
 */
package com.syrino.android.features.onboarding.external.component.signedinas

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsStyle
import com.syrino.android.features.theme.data.ThemeData

class ExternalSignedInAsEmptyStyle : ExternalSignedInAsStyle {

    override fun computeEmailColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    override fun computeLabelTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY

}
