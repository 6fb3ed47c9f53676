/*
 * Starts a social sign-in bypass flow for network creation, choosing the provider from a branch
 * value fixed at construction. Every branch passes the same target screen (network category) and
 * the same follow-up strategy (create network), so only the provider differs.
 */
package signup.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkCreateSignUpFragmentModel
import java.io.Serializable

// branch picks the social sign-in provider: 0 Google, 1 Facebook, otherwise LinkedIn
class NetworkCreateSocialAuthConsumer(
    val createSignUpModel: ExternalNetworkCreateSignUpFragmentModel,
    val branch: Int
) : MNConsumer<Any?>, Serializable {
    /**
     * The argument t is never read, so the outcome depends only on branch. Calling this with null
     * or with any error value starts the same flow.
     */
    override fun acceptThrows(t: Any?) {
        // A negative branch also reaches the final case. For example, branch -1 or 7 starts the
        // same flow.
        when (branch) {
            0 -> {
                createSignUpModel.beginBypassStrategy(
                    ExternalOnboardingStrategy.GOOGLE_AUTH,
                    ExternalOnboardingScreen.NETWORK_CATEGORY,
                    ExternalOnboardingStrategy.CREATE_NETWORK
                )
            }
            1 -> {
                createSignUpModel.beginBypassStrategy(
                    ExternalOnboardingStrategy.FACEBOOK_AUTH,
                    ExternalOnboardingScreen.NETWORK_CATEGORY,
                    ExternalOnboardingStrategy.CREATE_NETWORK
                )
            }
            else -> {
                createSignUpModel.beginBypassStrategy(
                    ExternalOnboardingStrategy.LINKEDIN_AUTH,
                    ExternalOnboardingScreen.NETWORK_CATEGORY,
                    ExternalOnboardingStrategy.CREATE_NETWORK
                )
            }
        }
    }
}
