/*
 * Sign-up screen model for one onboarding strategy that keeps the network-join sign-up flow and
 * only rewires the social buttons. The handler and a new EmailVerificationServiceImpl go to the
 * parent. Each of the three buttons comes from a parent factory, and its click routes the matching
 * social-auth screen to handleSocialSignUp. All three buttons share socialSignUpClickAnalyticModel
 * for click tracking.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy

import com.syrino.android.features.emailverification.services.EmailVerificationServiceImpl
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalInviteOnlySignUpFragmentModel(
    handler: SubscriptionHandler,
) : ExternalNetworkJoinSignUpFragmentModel(
    handler, EmailVerificationServiceImpl()
) {
    /**
     * Runs during construction, after the parent constructor. Google, Facebook and LinkedIn follow
     * the same pattern and differ only in factory and screen constant, so a change made to one
     * usually belongs in all three.
     */
    override val googleSignInButtonModel: ExternalSocialSignInButtonModel =
        createGoogleButtonModel().apply {
            setOnClickHandler {
                handleSocialSignUp(ExternalOnboardingScreen.SOCIAL_AUTH_GOOGLE)
            }
            // This is read once at construction, not on each click.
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
