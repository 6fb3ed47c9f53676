/*
 * Focused input look: inherits every setting and only swaps the stroke color for the theme's
 * button color, keeping the x1 width.
 */
package com.syrino.android.features.aboutmegenerator.component.edit.style

import com.syrino.android.R
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

class AboutMeGeneratorFocusedEditStyle : AboutMeGeneratorEditStyle() {

    override fun computeInputStroke(themeData: ThemeData): Stroke =
        Stroke.create(R.dimen.x1, themeData.buttonColor)
}
