/*
 * Thrown when the external onboarding cannot navigate as asked; the message is prefixed with the
 * strategy and screen, so a message "x" reads "[strategy][screen]: x".
 */
package com.syrino.android.features.onboarding.external.models.exceptions

import com.syrino.android.app.exceptions.MNImplementationException
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

class ExternalOnboardingNavigationException(
    strategy: ExternalOnboardingStrategy,
    screen: ExternalOnboardingScreen,
    message: String,
) : MNImplementationException("[$strategy][$screen]: $message")
