package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

/**
 * [ExternalSignUpStrategy] is a base for sign
 * up journeys. While many of them will behave
 * slightly differently, the same core user journey
 * is shared, and thus the same base strategy
 * extends from it
 */
abstract class ExternalSignUpStrategy : BaseExternalStrategy() {
    /**
     * Sign-up journeys disallow back unless a subclass overrides this.
     */
    override fun canGoBack(): Boolean { return false }

    /**
     * Uses the same deferral rules as ExternalSignInPrimeStrategy. The browser check comes first,
     * so those links are never deferred.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        return when {
            deepLinkContext.canLaunchDeepLinkInBrowser() -> false
            deepLinkContext.isForIntermediateNetwork() && deepLinkContext.requiresUserSession() -> true
            deepLinkContext.isForCurrentNetwork() && !Network.hasIntermediate() -> true
            else -> false
        }
    }
}
