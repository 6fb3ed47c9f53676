/*
 * Sign-up screen model for joining a network. It wires the three social buttons like the create
 * variant. On sign-up it puts the footer's next button into a busy state, reads the network's
 * access gating, and runs user authorization: success moves the strategy forward, and failure
 * returns the button to idle. For sign-up strategies with the email-verification flag enabled, it
 * first checks in a coroutine whether an account already exists. If one exists, it only resets the
 * button and does not authorize.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.emailverification.services.EmailVerificationService
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.launch

open class ExternalNetworkJoinSignUpFragmentModel(
    handler: SubscriptionHandler,
    val emailVerificationService: EmailVerificationService,
) : ExternalSignUpFragmentModel(handler) {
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

    override fun onComponentsCreated() {
        super.onComponentsCreated()

        // The values read here are currently not used
        SharedPrefUtil.getBoolean("pref_showed_new_community_alert", false)
        AppConfig.getSavedNetworksCount()
    }

    override fun onSignUpButtonPressed() {
        val onAuthorized: () -> Unit = { strategy.goForward() }
        val onAuthorizationFailed: () -> Unit = { footerModel?.markNextButtonIdle() }
        // The footer is copied into a local value so the null check holds inside the lambdas. If
        // there is no footer, pressing sign-up does nothing.
        val footer: ExternalOnboardingFooterModel? = footerModel
        if (footer != null) {
            footer.markNextButtonBusy()
            val contextualNetwork: Network
            val isNetworkGated: Boolean

            contextualNetwork = this.contextualNetwork
            // Gating is read once, before any asynchronous work. The coroutine below therefore
            // uses the value from the moment of the press.
            isNetworkGated = contextualNetwork.isAccessGated
            // The callback sends a successful AppSessionResult to goForward and any other result
            // to the idle reset. The button therefore never stays busy after a result.
            val signupCallback = MNConsumer<AppSessionResult> { result ->
                if (result.isSuccess()) onAuthorized() else onAuthorizationFailed()
            }
            val credentials = ExternalOnboarding.userCredentials

            // The verification path applies only when both conditions hold; otherwise the code
            // falls through to direct authorization.
            if (primeStrategyType.isSignUpStrategy &&
                Network.intermediate(true)
                    .isFeatureFlagEnabled(FeatureFlag.REQUIRE_EMAIL_VERIFICATION_FOR_SIGNUP)
            ) {
                var networkAccountExists: Boolean? = null
                // The coroutine runs in the handler's lifecycle scope, so this method returns
                // before the check finishes.
                handler.lifecycleScope.launch {
                    networkAccountExists = emailVerificationService.checkAccountExists(credentials)
                    // A true result stops the flow with the button idle. A false result goes on to
                    // authorization.
                    if (networkAccountExists == true) {
                        footer.markNextButtonIdle()
                    } else {
                        // The trailing lambda also resets the button, in the same way as the
                        // direct call below.
                        performUserAuthorization(isNetworkGated, signupCallback) {
                            footer.markNextButtonIdle()
                        }
                    }
                }
                // Without this return, authorization would also run synchronously below, alongside
                // the coroutine.
                return
            }
            performUserAuthorization(
                isNetworkGated,
                signupCallback,
                { footer.markNextButtonIdle() },
            )
        }
    }
}
