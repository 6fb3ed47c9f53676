/*
 * Screening-question input: the onboarding base with onboarding_input text styles, a taller
 * multiline minimum height, and gutter on all four hint sides, while minLines stays 0.
 */
package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.app.models.dimensions.MNDimen

class ExternalEditComponentScreeningQuestionStyle : ExternalEditComponentOnboardingStyle() {

    override val inputTextStyleResId = R.style.onboarding_input

    override val hintTextStyleResId = R.style.onboarding_input

    override val inputMinHeightResId = R.dimen.screening_input_multiline_height

    /**
     * Replaces the base's screening_text_start_margin first argument with gutter, so it matches
     * inputPadding.
     */
    override val hintPadding: Dimens = Dimens(
            MNDimen.fromDimensionRes(R.dimen.gutter),
            MNDimen.fromDimensionRes(R.dimen.gutter),
            MNDimen.fromDimensionRes(R.dimen.gutter),
            MNDimen.fromDimensionRes(R.dimen.gutter))

}
