/*
 * Routes sign-in for the intermediate network by reading Network.intermediate() and starting one
 * sign-in or SSO authorize strategy chosen from its isJoinable, isAccessGated and isSSO flags.
 * Every branch starts its strategy from ExternalOnboardingScreen.NONE. After the strategy starts,
 * begin asks ExternalOnboarding to handle any deferred intent or deep link. When this strategy is
 * resumed it pops itself from the navigator rather than routing again. Deep links are deferred
 * only if they cannot open in a browser and need a user session on the intermediate network.
 */
package com.syrino.android.features.onboarding.external.strategy.routing

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

import timber.log.Timber

class ExternalNetworkSignInRoutingStrategy : BaseExternalStrategy() {

    /**
     * Forward navigation is never offered from this routing step.
     */
    override fun canGoForward(): Boolean = false


    // ==============================================================================================
    // Lifecycle
    // ==============================================================================================

    override fun begin(from: ExternalOnboardingScreen) {
        Timber.d("Beginning Network Sign In...")

        val myNetwork = Network.intermediate()

        // The four cases cover every combination of isJoinable and isAccessGated, so exactly one
        // of them runs and starts exactly one strategy.
        when {
            // The non-SSO branch here is the only non-SSO case with its own sign-in strategy; the
            // other three non-SSO cases share plain SIGN_IN.
            !myNetwork.isJoinable && !myNetwork.isAccessGated -> {
                if (myNetwork.isSSO) {
                    Timber.d("...for SSO Nonaccessgated Nonjoinable Network")
                    beginStrategy(
                        strategy = ExternalOnboardingStrategy.SSO_NONACCESSGATED_NONJOINABLE_AUTHORIZE,
                        from = ExternalOnboardingScreen.NONE
                    )
                } else {
                    Timber.d("...for Nonaccessgated Nonjoinable Network")
                    beginStrategy(
                        strategy = ExternalOnboardingStrategy.NONACCESSGATED_NONJOINABLE_SIGN_IN,
                        from = ExternalOnboardingScreen.NONE
                    )
                }
            }

            // Only the SSO variant differs by flags here; for example, a non-SSO network that is
            // access gated but not joinable gets SIGN_IN, the same as the two joinable non-SSO
            // cases.
            !myNetwork.isJoinable && myNetwork.isAccessGated -> {
                if (myNetwork.isSSO) {
                    Timber.d("...for SSO Accessgated Nonjoinable Network")
                    beginStrategy(
                        strategy = ExternalOnboardingStrategy.SSO_ACCESSGATED_NONJOINABLE_AUTHORIZE,
                        from = ExternalOnboardingScreen.NONE
                    )
                } else {
                    Timber.d("...for Accessgated Nonjoinable Network")
                    beginStrategy(
                        strategy = ExternalOnboardingStrategy.SIGN_IN,
                        from = ExternalOnboardingScreen.NONE
                    )
                }
            }

            myNetwork.isJoinable && !myNetwork.isAccessGated -> {
                if (myNetwork.isSSO) {
                    Timber.d("...for SSO Nonaccessgated Joinable Network")
                    beginStrategy(
                        strategy = ExternalOnboardingStrategy.SSO_NONACCESSGATED_JOINABLE_AUTHORIZE,
                        from = ExternalOnboardingScreen.NONE
                    )
                } else {
                    Timber.d("...for Nonaccessgated Joinable Network")
                    beginStrategy(
                        strategy = ExternalOnboardingStrategy.SIGN_IN,
                        from = ExternalOnboardingScreen.NONE
                    )
                }
            }

            myNetwork.isJoinable && myNetwork.isAccessGated -> {
                if (myNetwork.isSSO) {
                    Timber.d("...for SSO Accessgated Joinable Network")
                    beginStrategy(
                        strategy = ExternalOnboardingStrategy.SSO_ACCESSGATED_JOINABLE_AUTHORIZE,
                        from = ExternalOnboardingScreen.NONE
                    )
                } else {
                    Timber.d("...for Accessgated Joinable Network")
                    beginStrategy(
                        strategy = ExternalOnboardingStrategy.SIGN_IN,
                        from = ExternalOnboardingScreen.NONE
                    )
                }
            }
        }

        // Runs after every branch, once the chosen strategy has been started.
        ExternalOnboarding.handleDeferredIntentOrDeepLinkForSingleTenant()
    }


    // ==============================================================================================
    // Navigation
    // ==============================================================================================

    override fun resume() {
        // Returning to this step removes it from the navigator instead of calling begin again.
        ExternalOnboarding.navigator.popCurrentStrategy()
    }


    // ==============================================================================================
    // Deeplinking
    // ==============================================================================================

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        // Links that can open in a browser are never deferred, whatever network they target.
        if (deepLinkContext.canLaunchDeepLinkInBrowser()) return false

        // For example, a link for the intermediate network that requires a user session is held
        // until sign-in finishes, while one for that network without a session requirement goes
        // through.
        return deepLinkContext.isForIntermediateNetwork() && deepLinkContext.requiresUserSession()
    }
}
