/*
 * Does nothing: begin shows no screen, deep links are never deferred and forward is never
 * possible, so the base class's defaults decide everything else.
 */
package com.syrino.android.features.onboarding.external.strategy

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

class ExternalNoOpStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen) = Unit
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = false
    override fun canGoForward(): Boolean = false
}
