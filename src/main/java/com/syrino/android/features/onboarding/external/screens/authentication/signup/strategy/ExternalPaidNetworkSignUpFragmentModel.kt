/*
 * Sign-up screen model for one strategy that inherits the network-join sign-up flow and overrides
 * its three social sign-in buttons. The subscription handler and a new
 * EmailVerificationServiceImpl go to the parent. Each button is created by a parent factory, then
 * given a click handler that sends its social-auth screen to handleSocialSignUp. Each button also
 * gets the shared socialSignUpClickAnalyticModel. The whole class is marked deprecated.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy

import com.syrino.android.features.emailverification.services.EmailVerificationServiceImpl
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * With the default deprecation level, Kotlin only warns at each use site, so the class still
 * compiles and behaves as written.
 */
@Deprecated(message = "As of Plans and Privacy project we will be removing all privacy from the app, and replacing it with a combination of `open`/`plan access` and `isJoinable` checks.")
class ExternalPaidNetworkSignUpFragmentModel(
    handler: SubscriptionHandler,
) : ExternalNetworkJoinSignUpFragmentModel(
    handler, EmailVerificationServiceImpl()
) {
    /**
     * Initialized once per instance after the parent constructor finishes. The Facebook and
     * LinkedIn overrides below repeat this shape with their own factory and screen constant.
     */
    override val googleSignInButtonModel: ExternalSocialSignInButtonModel =
        createGoogleButtonModel().apply {
            setOnClickHandler {
                handleSocialSignUp(ExternalOnboardingScreen.SOCIAL_AUTH_GOOGLE)
            }
            // This assigns the parent's analytics model as it stands at construction time; later
            // changes to that property do not reach this button.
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
