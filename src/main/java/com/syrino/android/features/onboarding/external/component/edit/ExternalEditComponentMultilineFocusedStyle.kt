/*
 * Focused multiline input: it keeps the four-line minimum and onboarding_input styles from its
 * parent and replaces only the border with a thick stroke in the theme's button colour.
 */
package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.R
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

/**
 * State: Focused
 */
class ExternalEditComponentMultilineFocusedStyle : ExternalEditComponentMultilineDefaultStyle() {

    override fun computeInputStroke(themeData: ThemeData) = Stroke.create(R.dimen.stroke_width_thick, themeData.buttonColor)

}
