/*
 * Warning state of the onboarding input: a thick border in borderCautionColor and left-message
 * text in textCautionColor instead of the base's MNColor.EMPTY.
 */
package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

class ExternalEditComponentWarningStyle : ExternalEditComponentOnboardingStyle() {

    /**
     * Uses the same width resource as the base stroke; only the colour changes.
     */
    override fun computeInputStroke(themeData: ThemeData) = Stroke.create(R.dimen.stroke_width_thick, MNColor.borderCautionColor)

    override fun computeLeftMessageTextColor(themeData: ThemeData) = MNColor.textCautionColor

}
