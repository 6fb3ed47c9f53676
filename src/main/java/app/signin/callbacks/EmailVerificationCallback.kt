/*
 * Handles a verification code entered on the email verification screen. It writes the email and
 * code into the shared ExternalOnboarding credentials, then asks the sign-in model to authorize
 * the user, handing the received success and error callbacks on through a SwitchCallback.
 */
package app.signin.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel

import app.actions2.SwitchCallback

import java.io.Serializable

import kotlin.jvm.internal.Ref

internal class EmailVerificationCallback(val email: String, val model: ExternalSignInFragmentModel, val resultRef: Ref.ObjectRef<*>) : MNTriConsumer<String?, MNAction?, MNConsumer<Any?>?>, Serializable {

    override fun accept(
        code: String?,
        onSuccess: MNAction?,
        onError: MNConsumer<Any?>?
    ) {
        // The credentials are set on the shared object before authorization is requested. A null
        // code throws NullPointerException at the `!!`, so authorization never starts.
        ExternalOnboarding.also {
            it.userCredentials.email = email
            it.userCredentials.emailVerificationCode = code!!
        }

        model.performUserAuthorization(false,(SwitchCallback(resultRef,onSuccess,14,onError)), SignInIdleAction(model,1))
    }
}
