/*
 * Drives the Facebook authorization step, which shows no header or footer. beginAuthorization
 * marks the flow as pending, then lets ExternalOnboarding.checkStrictPrivacy choose a branch. One
 * branch authorizes through AppSession with the stored user credentials; the other goes straight
 * to the shared post-auth step. Both branches reach performPostSocialAuth in the base class, which
 * navigates and clears the pending flag.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.facebook

import app.dispatch6.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalFacebookAuthFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalSocialAuthFragmentModel(handler) {

    override val screen =
        ExternalOnboardingScreen.SOCIAL_AUTH_FACEBOOK

    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null

    override val footerModel: ExternalOnboardingFooterModel?
        get() = null

    fun beginAuthorization() {
        // A second call while an attempt is still in flight, such as another onResume, returns
        // here.
        if (authorizationPending) {
            return
        }

        // The flag is set before either branch runs. If it were set afterwards and a callback ran
        // synchronously, it would overwrite the false written by performPostSocialAuth and leave
        // the flag stuck at true.
        authorizationPending = true
        // First callback runs under strict privacy, second one without it
        ExternalOnboarding.checkStrictPrivacy(
            {
                // Only success reaches performPostSocialAuth, through the MNAction. Errors go to a
                // CallbackDispatcher bound to this model.
                AppSession.authorizeFacebook(ExternalOnboarding.userCredentials, MNAction { performPostSocialAuth() }, CallbackDispatcher<CommandError>(this, 0))
            },
            {
                performPostSocialAuth()
            }
        )
    }
}
