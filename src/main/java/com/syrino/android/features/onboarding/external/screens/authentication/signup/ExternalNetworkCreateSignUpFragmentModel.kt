/*
 * Sign-up screen model for creating a network. It reports a view-screen analytics event that needs
 * no user session. It wires the Google, Facebook and LinkedIn buttons to the matching sign-in
 * calls, each with the shared social sign-up click analytics. It hides the sign-in text, and on
 * sign-up it moves forward without authorizing the user here.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalNetworkCreateSignUpFragmentModel(
    handler: SubscriptionHandler,
) : ExternalSignUpFragmentModel(handler) {

    override val viewScreenAnalyticsEventModel: OnboardingViewScreenAnalyticsEventModel =
        OnboardingViewScreenAnalyticsEventModel.createWithNoUserSession(
            ViewScreenEvent.NETWORK_CREATION_SIGN_UP,
            ObjectType.MEMBER_FUNNEL
        )

    override val googleSignInButtonModel: ExternalSocialSignInButtonModel = createGoogleButtonModel().apply {
        setOnClickHandler { signInWithGoogle() }
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    override val facebookSignInButtonModel: ExternalSocialSignInButtonModel = createFacebookButtonModel().apply {
        setOnClickHandler { signInWithFacebook() }
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    override val linkedInSignInButtonModel: ExternalSocialSignInButtonModel = createLinkedInButtonModel().apply {
        setOnClickHandler { signInWithLinkedIn() }
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    /**
     * The base hook runs first, so hiding the sign-in text is applied after the base setup of the
     * components.
     */
    override fun onComponentsCreated() {
        super.onComponentsCreated()
        signInTextModel.gone()
    }

    /**
     * The join variant authorizes the user before moving on; this variant calls goForward at once,
     * with no busy state on the footer button.
     */
    override fun onSignUpButtonPressed() {
        strategy.goForward()
    }

    /**
     * This is a getter, so every read returns Network.EMPTY; there is no real network while one is
     * being created.
     */
    override val contextualNetwork: Network get() = Network.EMPTY
}
