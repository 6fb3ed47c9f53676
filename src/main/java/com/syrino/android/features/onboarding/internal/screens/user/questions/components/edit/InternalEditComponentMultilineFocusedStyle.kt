package com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit

import com.syrino.android.R
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

/**
 * This EditComponentStyle provides the styling for a multiline edit component
 * when the text item is focused.
 *
 */
class InternalEditComponentMultilineFocusedStyle : InternalEditComponentMultilineDefaultStyle() {
    /**
     * The only change from the default style: the border uses the theme's button color instead of
     * borderColor.
     */
    override fun computeInputStroke(themeData: ThemeData): Stroke =
        Stroke.create(R.dimen.stroke_thickness, themeData.buttonColor)
}
