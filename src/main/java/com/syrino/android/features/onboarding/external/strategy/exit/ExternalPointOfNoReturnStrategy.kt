/*
 * Closes the app whenever this strategy starts or resumes, by finishing the main activity; forward
 * navigation is disabled and deep links are never deferred.
 */
package com.syrino.android.features.onboarding.external.strategy.exit

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import timber.log.Timber

class ExternalPointOfNoReturnStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        Timber.w("begin() was invoked for point of no return")
        // A warning is logged for begin, which then falls through to the same exit path as resume.
        resume()
    }

    override fun canGoForward() = false

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = false

    override fun resume()
    {
        Timber.d("Exiting the app")
        MBApplication.getMainActivity().finish()
    }
}
