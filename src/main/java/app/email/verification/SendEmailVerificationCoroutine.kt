/*
 * Sends a verification e-mail through the model's service. It then runs a VerificationResultAction
 * on the UI thread, holding the result, every callback, the address and the names. That action
 * either opens the verification screen or reports the error.
 */
package app.email.verification

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.emailverification.models.EmailUpdateViewModel

suspend fun sendEmailVerification(
    model: EmailUpdateViewModel,
    email: String,
    firstName: String,
    lastName: String,
    onSuccess: () -> Any,
    onError: Function1<Any?, Unit>,
    onComplete: (String, MNAction, MNConsumer<Any?>) -> Any?
) {
    model.emailVerificationService.sendVerificationEmail(
        email, firstName, lastName
    ).let {
        AppUtil.runOnUiThread(
            VerificationResultAction(it, onSuccess, onError, onComplete, email, firstName, lastName)::invoke
        )
    }
}
