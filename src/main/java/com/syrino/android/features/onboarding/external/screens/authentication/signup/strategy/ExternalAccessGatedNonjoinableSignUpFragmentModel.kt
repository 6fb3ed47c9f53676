/*
 * Builds the sign-up screen model for one onboarding strategy by reusing the network-join sign-up
 * model and replacing its three social buttons. Construction passes the subscription handler and a
 * new EmailVerificationServiceImpl to the parent. It then builds the Google, Facebook and LinkedIn
 * button models from the parent's factory methods. A click on any of these buttons passes its
 * social-auth screen to handleSocialSignUp, and all three report clicks through the parent's
 * socialSignUpClickAnalyticModel.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy

import com.syrino.android.features.emailverification.services.EmailVerificationServiceImpl
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalAccessGatedNonjoinableSignUpFragmentModel(
    handler: SubscriptionHandler
) : ExternalNetworkJoinSignUpFragmentModel(
    handler, EmailVerificationServiceImpl(),
) {
    /**
     * Each subclass initializer runs once per instance after the parent constructor, so every
     * instance gets its own button models. The three overrides differ only in the factory they
     * call and the ExternalOnboardingScreen value they pass on click.
     */
    override val googleSignInButtonModel: ExternalSocialSignInButtonModel =
        createGoogleButtonModel().apply {
            setOnClickHandler {
                handleSocialSignUp(ExternalOnboardingScreen.SOCIAL_AUTH_GOOGLE)
            }
            // The analytics model is read here, once, so the button keeps whatever
            // socialSignUpClickAnalyticModel referred to when this instance was built.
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
