/*
 * Handles a submitted email verification code by storing it on the shared credentials and then
 * starting user authorization on the join sign-up model. Authorization gets a success dispatcher
 * built from the shared holders and callbacks, and a footer-based error callback.
 */
package signup.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import app.actions2.SwitchCallback
import app.callbacks.CallbackDispatcher3
import kotlin.jvm.internal.Ref
import java.io.Serializable

class EmailVerificationConsumer(
    val credentials: ExternalUserCredentials,
    val joinSignUpModel: ExternalNetworkJoinSignUpFragmentModel,
    val useDirectJoin: Boolean,
    val codeHolder: Ref.ObjectRef<*>,
    val verificationHolder: SwitchCallback,
    val footerModel: ExternalOnboardingFooterModel
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    override fun accept(t: Any?, u: Any?, v: Any?) {
        // The three arguments arrive untyped and are cast by position: code, success action, then
        // error consumer. A wrong type or a null code fails here with a cast exception, before any
        // state changes.
        val code = t as String
        val onSuccess = u as MNAction
        val onError = v as MNConsumer<Any?>

        credentials.emailVerificationCode = code

        val authSuccess = CallbackDispatcher3(codeHolder,
            onSuccess,
            onError,
            verificationHolder,
            footerModel,
            1)

        val authError = FooterIdleCallback(footerModel, 1)

        joinSignUpModel.performUserAuthorization(useDirectJoin, authSuccess, authError)
    }

}
