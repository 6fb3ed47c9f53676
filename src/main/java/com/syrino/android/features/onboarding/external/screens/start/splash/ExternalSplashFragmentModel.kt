/*
 * Holds the splash screen state: the component model shared with the splash component and the
 * SPLASH screen id, with no header or footer. beginTransition hands control to App.continueBoot,
 * passing null and a callback that ignores the authentication result.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash

import com.syrino.android.app.managers.App
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalSplashFragmentModel(
    handler: SubscriptionHandler,
) : BaseExternalOnboardingComponentFragmentModel(handler) {

    /**
     * Created once per view model; the fragment passes it to the body component, which reads its
     * animation state.
     */
    val splashModel = ExternalSplashModel()

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SPLASH

    /**
     * Returns null on every read, as does headerModel below.
     */
    override val footerModel: ExternalOnboardingFooterModel?
        get() = null

    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null

    fun beginTransition() {
        App.continueBoot(null) { didAuthenticationSucceed ->
        }
    }
}
