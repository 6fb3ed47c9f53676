/*
 * Shared final step for social sign-in screens. Once the provider step ends, performPostSocialAuth
 * either moves straight on or runs user authorization and navigates by its result. Subclasses set
 * authorizationPending before they start, and this class clears it after navigating.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

abstract class BaseExternalSocialAuthFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {
    /**
     * Stays true from the moment a subclass starts a flow until goForward or goBack has been
     * called.
     */
    var authorizationPending: Boolean = false

    fun performPostSocialAuth() {
        if (primeStrategyType == ExternalOnboardingStrategy.CREATE_NETWORK) {
            goForward()
            authorizationPending = false
        } else {
            // Only sign-up strategies read the access-gated flag from Network.intermediate(). A
            // sign-in strategy, for example, passes false without reading it.
            val isAccessGated = if (primeStrategyType.isSignUpStrategy)
                Network.intermediate().isAccessGated else false

            performUserAuthorization(
                isAccessGated,
                onComplete = { result ->
                    if (result.isSuccess()) goForward() else goBack()
                    authorizationPending = false
                }
            )
        }
    }
}
