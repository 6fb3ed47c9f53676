package com.syrino.android.features.onboarding.external.screens

import android.os.SystemClock
import com.syrino.android.features.onboarding.external.component.compose.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class ExternalSplashComposeFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComposeFragmentModel<ExternalSplashComposeFragmentModel>(handler) {
    override val screen = ExternalOnboardingScreen.MULTI_TENANT_SPLASH

    /**
     * The getter returns null on every read, so the splash screen never shows a footer.
     */
    override val footerModel: ExternalOnboardingFooterModel?
        get() = null

    /**
     * Called once boot has finished; bootStartTime is the SystemClock.elapsedRealtime() taken when
     * boot began, so the logged duration is unaffected by wall-clock changes.
     */
    fun onBootComplete(bootStartTime: Long) {
        Timber.d("Boot completed in %d ms", SystemClock.elapsedRealtime() - bootStartTime)
    }
}
