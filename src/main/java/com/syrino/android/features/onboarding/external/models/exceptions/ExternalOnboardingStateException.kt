/*
 * Thrown when the external onboarding reaches a state it cannot handle; the message is prefixed
 * with the strategy and screen as "[strategy][screen]: message", using each value's string form.
 */
package com.syrino.android.features.onboarding.external.models.exceptions

import com.syrino.android.app.exceptions.MNImplementationException
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

class ExternalOnboardingStateException(
    strategy: ExternalOnboardingStrategy,
    screen: ExternalOnboardingScreen,
    message: String,
) : MNImplementationException("[$strategy][$screen]: $message")
