/*
 * Focused onboarding input: it inherits every base setting and changes only the border, to a thick
 * stroke in the theme's button colour.
 */
package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.R
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

/**
 * State: Focused
 */
class ExternalEditComponentFocusedStyle : ExternalEditComponentOnboardingStyle() {

    override fun computeInputStroke(themeData: ThemeData) = Stroke.create(R.dimen.stroke_width_thick, themeData.buttonColor)

}
