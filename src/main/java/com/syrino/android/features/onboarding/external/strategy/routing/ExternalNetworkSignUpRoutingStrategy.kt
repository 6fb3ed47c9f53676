/*
 * Routes sign-up for the intermediate network by reading Network.intermediate() and the entry
 * token in ExternalOnboarding.userCredentials, then starting one sign-up, sign-in or SSO authorize
 * strategy. Invite-only networks are checked first and skip the joinable and access-gated routing
 * entirely; only in that branch is a real starting screen passed as from, while the other branches
 * pass NONE. Outside invite-only, the entry token matters only for non-SSO networks that are
 * neither joinable nor access gated. After routing, begin asks ExternalOnboarding to handle any
 * deferred intent or deep link. Resuming pops this strategy, and deep-link deferral follows the
 * same rule as the sign-in routing strategy.
 */
package com.syrino.android.features.onboarding.external.strategy.routing

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

import timber.log.Timber

class ExternalNetworkSignUpRoutingStrategy : BaseExternalStrategy() {

    /**
     * Forward navigation is never offered from this routing step.
     */
    override fun canGoForward(): Boolean = false


    // ==============================================================================================
    // Lifecycle
    // ==============================================================================================

    override fun begin(from: ExternalOnboardingScreen) {
        Timber.d("Beginning Network Sign Up...")

        val myNetwork = Network.intermediate()
        // Local alias for the ExternalOnboarding object, used for both the credentials check and
        // the deferred deep-link call.
        val onboarding = ExternalOnboarding

        when {
            // Invite-only takes precedence, so an invite-only network never reaches the joinable
            // or access-gated cases below, whatever those flags hold.
            myNetwork.isInviteOnly -> {
                val strategy: ExternalOnboardingStrategy
                val screen: ExternalOnboardingScreen
                // With an entry token, only SSO matters: SSO starts at SSO_AUTH and non-SSO starts
                // at SIGN_UP, whether or not the network is access gated.
                when {
                    onboarding.userCredentials.hasEntryToken() && myNetwork.isSSO -> {
                        Timber.d("...for SSO Invite Only Network; WITH token")

                        strategy = ExternalOnboardingStrategy.SSO_INVITE_ONLY_AUTHORIZE
                        screen = ExternalOnboardingScreen.SSO_AUTH
                    }
                    onboarding.userCredentials.hasEntryToken() && !myNetwork.isSSO -> {
                        Timber.d("...for Invite Only Network; WITH token")

                        strategy = ExternalOnboardingStrategy.INVITE_ONLY_SIGN_UP
                        screen = ExternalOnboardingScreen.SIGN_UP
                    }
                    // Without a token, access gating moves the start to PLAN_SELECTION, for
                    // example an SSO, access-gated network with no token starts
                    // SSO_INVITE_ONLY_AUTHORIZE at PLAN_SELECTION rather than SSO_AUTH.
                    !onboarding.userCredentials.hasEntryToken() && myNetwork.isSSO && myNetwork.isAccessGated -> {
                        Timber.d("...for SSO Invite Only Network; NO token, Access Gated")

                        strategy = ExternalOnboardingStrategy.SSO_INVITE_ONLY_AUTHORIZE
                        screen = ExternalOnboardingScreen.PLAN_SELECTION
                    }
                    !onboarding.userCredentials.hasEntryToken() && myNetwork.isSSO && !myNetwork.isAccessGated -> {
                        Timber.d("...for SSO Invite Only Network; NO token")

                        strategy = ExternalOnboardingStrategy.SSO_INVITE_ONLY_AUTHORIZE
                        screen = ExternalOnboardingScreen.SSO_AUTH
                    }
                    !onboarding.userCredentials.hasEntryToken() && !myNetwork.isSSO && myNetwork.isAccessGated -> {
                        Timber.d("...for Invite Only Network; NO token, Access Gated")

                        strategy = ExternalOnboardingStrategy.INVITE_ONLY_SIGN_UP
                        screen = ExternalOnboardingScreen.PLAN_SELECTION
                    }
                    else -> {
                        Timber.d("...for Invite Only Network; NO token, Default")

                        strategy = ExternalOnboardingStrategy.INVITE_ONLY_SIGN_UP
                        screen = ExternalOnboardingScreen.SIGN_UP
                    }
                }

                // Every case above assigns both values, so strategy and screen are always set
                // here; the screen is passed as the from argument.
                beginStrategy(
                    strategy = strategy,
                    from = screen
                )

            }

            // This is the only case outside invite-only where the entry token changes the outcome.
            !myNetwork.isJoinable && !myNetwork.isAccessGated -> {
                if (myNetwork.isSSO) {
                    Timber.d("...for SSO Nonaccessgated Nonjoinable Network")
                    beginStrategy(
                        strategy = ExternalOnboardingStrategy.SSO_NONACCESSGATED_NONJOINABLE_AUTHORIZE,
                        from = ExternalOnboardingScreen.NONE
                    )
                } else if (onboarding.userCredentials.hasEntryToken()) {
                    Timber.d("...for Nonaccessgated Nonjoinable Network")
                    beginStrategy(
                        strategy = ExternalOnboardingStrategy.NONACCESSGATED_NONJOINABLE_SIGN_UP,
                        from = ExternalOnboardingScreen.NONE
                    )
                } else {
                    Timber.d("...for Nonaccessgated Nonjoinable Network. Re-routed to Sign In due to lack of entry token...")
                    beginStrategy(
                        strategy = ExternalOnboardingStrategy.NONACCESSGATED_NONJOINABLE_SIGN_IN,
                        from = ExternalOnboardingScreen.NONE
                    )
                }
            }

            // The remaining three cases each pick an SSO authorize strategy or a dedicated non-SSO
            // sign-up strategy based only on isSSO.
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
                        strategy = ExternalOnboardingStrategy.ACCESSGATED_NONJOINABLE_SIGN_UP,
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
                        strategy = ExternalOnboardingStrategy.NONACCESSGATED_JOINABLE_SIGN_UP,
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
                        strategy = ExternalOnboardingStrategy.ACCESSGATED_JOINABLE_SIGN_UP,
                        from = ExternalOnboardingScreen.NONE
                    )
                }
            }
        }

        // Runs after every branch, including the invite-only one, once the chosen strategy has
        // been started.
        onboarding.handleDeferredIntentOrDeepLinkForSingleTenant()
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
        // Links that can open in a browser are never deferred.
        if (deepLinkContext.canLaunchDeepLinkInBrowser()) return false

        // Deferral needs both conditions, a link for the intermediate network that also requires a
        // user session.
        return deepLinkContext.isForIntermediateNetwork() && deepLinkContext.requiresUserSession()
    }
}
