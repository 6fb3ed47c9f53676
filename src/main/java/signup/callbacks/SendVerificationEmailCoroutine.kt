/*
 * Sends a verification email for the given credentials, then opens the email verification screen
 * for the same address and name. The screen receives a MultiActionRunnable and an
 * EmailVerificationConsumer that share the same verificationHolder and codeHolder, plus a
 * DismissHandler tied to the footer and the join model.
 */
package signup.callbacks

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.emailverification.screens.EmailVerificationFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import app.actions.MultiActionRunnable
import app.actions2.SwitchCallback
import app.callbacks.DismissHandler
import kotlin.jvm.internal.Ref

suspend fun sendVerificationEmailCoroutine(
    joinSignUpModel: ExternalNetworkJoinSignUpFragmentModel,
    credentials: ExternalUserCredentials,
    verificationHolder: SwitchCallback,
    codeHolder: Ref.ObjectRef<*>,
    useDirectJoin: Boolean,
    footerModel: ExternalOnboardingFooterModel
) {

    // This call runs first. If it throws, the function exits and the verification screen is never
    // shown.
    joinSignUpModel.emailVerificationService.sendVerificationEmail(credentials.email,
        credentials.firstName,
        credentials.lastName)

    // The consumer built here receives this same credentials object, so the code it stores later
    // lands on the credentials this function read the email and names from.
    FragmentNavigator.showFragment(
        EmailVerificationFragment.create(credentials.email,
            credentials.firstName,
            credentials.lastName,
            allowNewNetworks = true,
            onSuccess = MultiActionRunnable(verificationHolder, codeHolder, 18),
            onVerify = EmailVerificationConsumer(
                credentials,
                joinSignUpModel,
                useDirectJoin,
                codeHolder,
                verificationHolder,
                footerModel
            ),
        ),
        dismissListener = DismissHandler(footerModel, joinSignUpModel, 2),
    )
}
