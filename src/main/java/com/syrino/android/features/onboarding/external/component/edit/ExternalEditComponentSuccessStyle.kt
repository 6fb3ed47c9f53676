/*
 * Success state of the onboarding input: a thick border in borderSuccessColor and left-message
 * text in textSuccessColor, with everything else taken from the base.
 */
package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

class ExternalEditComponentSuccessStyle : ExternalEditComponentOnboardingStyle() {

    override fun computeInputStroke(themeData: ThemeData) = Stroke.create(R.dimen.stroke_width_thick, MNColor.borderSuccessColor)

    /**
     * Returns the same colour as the base.
     */
    override fun computeInputTextColor(themeData: ThemeData) = MNColor.textPrimaryColor

    override fun computeLeftMessageTextColor(themeData: ThemeData) = MNColor.textSuccessColor

}
