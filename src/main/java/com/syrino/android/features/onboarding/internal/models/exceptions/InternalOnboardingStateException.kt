package com.syrino.android.features.onboarding.internal.models.exceptions

import com.syrino.android.app.exceptions.MNImplementationException
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy

/**
 * An [MNImplementationException] that adds strategy and screen context to messages.
 */
class InternalOnboardingStateException(
    strategy: InternalOnboardingStrategy,
    screen: InternalOnboardingScreen,
    message: String
) : MNImplementationException(
    "[$strategy][$screen]: $message"
)
