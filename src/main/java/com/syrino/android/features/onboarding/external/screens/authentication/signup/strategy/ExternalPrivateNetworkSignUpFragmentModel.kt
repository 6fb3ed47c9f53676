/*
 * Sign-up screen model for one strategy that keeps the network-join sign-up flow and supplies its
 * own Google, Facebook and LinkedIn buttons. The parent receives the handler and a new
 * EmailVerificationServiceImpl. Each button is built from a parent factory, and its click sends
 * the provider's social-auth screen to handleSocialSignUp. All three buttons record clicks through
 * the shared socialSignUpClickAnalyticModel. The class is marked deprecated.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy

import com.syrino.android.features.emailverification.services.EmailVerificationServiceImpl
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The annotation only makes Kotlin warn where the class is used; it does not change any behaviour
 * here.
 */
@Deprecated(message = "As of Plans and Privacy project we will be removing all privacy from the app, and replacing it with a combination of `open`/`plan access` and `isJoinable` checks.")
class ExternalPrivateNetworkSignUpFragmentModel(
    handler: SubscriptionHandler,
) : ExternalNetworkJoinSignUpFragmentModel(
    handler, EmailVerificationServiceImpl()
) {
    /**
     * Built once, as the subclass initializers run after the parent constructor. The three button
     * overrides are identical except for the factory and the screen passed on click.
     */
    override val googleSignInButtonModel: ExternalSocialSignInButtonModel =
        createGoogleButtonModel().apply {
            setOnClickHandler {
                handleSocialSignUp(ExternalOnboardingScreen.SOCIAL_AUTH_GOOGLE)
            }
            // socialSignUpClickAnalyticModel is read once, when this instance is constructed.
            clickAnalyticsEventModel = socialSignUpClickAnalyticModel
        }

    override val facebookSignInButtonModel: ExternalSocialSignInButtonModel =
        createFacebookButtonModel().apply {
            setOnClickHandler {
                handleSocialSignUp(ExternalOnboardingScreen.SOCIAL_AUTH_FACEBOOK)
            }
            clickAnalyticsEventModel = socialSignUpClickAnalyticModel
        }

    override val linkedInSignInButtonModel: ExternalSocialSignInButtonModel =
        createLinkedInButtonModel().apply {
            setOnClickHandler {
                handleSocialSignUp(ExternalOnboardingScreen.SOCIAL_AUTH_LINKEDIN)
            }
            clickAnalyticsEventModel = socialSignUpClickAnalyticModel
        }
}
