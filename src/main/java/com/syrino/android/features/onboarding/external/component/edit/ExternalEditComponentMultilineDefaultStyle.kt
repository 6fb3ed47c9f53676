/*
 * Multiline onboarding input: the base style with onboarding_input text styles and a minimum of
 * four lines.
 */
package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.R

open class ExternalEditComponentMultilineDefaultStyle : ExternalEditComponentOnboardingStyle() {

    override val inputTextStyleResId = R.style.onboarding_input

    /**
     * Set here as well, because the base class copies inputTextStyleResId during its own
     * construction, and at that point this class's stored value still reads as 0.
     */
    override val hintTextStyleResId = R.style.onboarding_input

    override val minLines = 4

}
