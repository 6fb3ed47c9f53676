/*
 * Network-name input: the onboarding base with its own input and hint text styles, background
 * drawable id 0, and Stroke.empty() in place of the thick border.
 */
package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.R
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

class ExternalEditComponentNetworkNameStyle : ExternalEditComponentOnboardingStyle() {

    override val inputTextStyleResId = R.style.onboarding_network_input_input

    override val hintTextStyleResId = R.style.onboarding_network_input_hint

    override val inputBackgroundResId = 0

    override fun computeInputStroke(themeData: ThemeData) = Stroke.empty()

    companion object {
        // Compile-time Int that callers can reach without an instance, as
        // ExternalEditComponentNetworkNameStyle.NETWORK_NAME_MAX_LENGTH.
        const val NETWORK_NAME_MAX_LENGTH = 40
    }
}
