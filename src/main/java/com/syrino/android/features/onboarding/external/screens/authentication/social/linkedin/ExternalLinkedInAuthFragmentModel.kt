package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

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

class ExternalLinkedInAuthFragmentModel (
    handler: SubscriptionHandler
) : BaseExternalSocialAuthFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SOCIAL_AUTH_LINKEDIN

    /**
     * Starts the authorization once the strict privacy check has run; ignored while one is pending.
     */
    fun beginAuthorization() {
        if (authorizationPending) { return }
        // Set before the check starts, so a resume during the check cannot start a second
        // authorization.
        authorizationPending = true

        // The second callback clears the flag so a later resume can retry; the first callback
        // leaves it set.
        ExternalOnboarding.checkStrictPrivacy(
            { performAuthorization() },
            { authorizationPending = false }
        )
    }

    /**
     * Asks the provider for a token; success continues with the post-auth path, and an error clears
     * the pending flag and goes back.
     */
    fun performAuthorization() {
        AppSession.authorizeLinkedIn(ExternalOnboarding.userCredentials, MNAction { performPostSocialAuth() }, CallbackDispatcher<CommandError>(this, 11))
    }

    override val headerModel: ExternalOnboardingHeaderModel? get() { return null }

    override val footerModel: ExternalOnboardingFooterModel? get() { return null }
}
