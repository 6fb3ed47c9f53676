/*
 * Sends a verification email to the given address, then opens the email verification screen for
 * that address. Entering a code there runs EmailVerificationCallback, which feeds the code into
 * the model's authorization. onSuccess wraps onResult and resultRef. The screen only opens after
 * sendVerificationEmail returns, so if that call throws, nothing is shown.
 */
package app.signin.callbacks

import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.emailverification.screens.EmailVerificationFragment
import com.syrino.android.features.emailverification.services.EmailVerificationServiceImpl
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel

import app.actions.MultiActionRunnable

import kotlin.jvm.internal.Ref

internal suspend fun sendVerificationEmailCoroutine(
    emailService: EmailVerificationServiceImpl, email: String, onResult: (AppSessionResult?) -> Unit, resultRef: Ref.ObjectRef<*>, model: ExternalSignInFragmentModel
) {
    emailService.sendVerificationEmail(email, "", "")

    FragmentNavigator.showFragment(
        EmailVerificationFragment.create(
            email,
            "",
            "",
            false,
            onSuccess = (MultiActionRunnable(onResult,resultRef,16)),
            onVerify = EmailVerificationCallback(email, model, resultRef)
        )
    )
}
