/*
 * Asks the model's service to verify the address, then runs a kind 0 VerifyEmailResultAction on
 * the UI thread with the result, the action and the failure consumer.
 */
package app.email.verification

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.emailverification.models.EmailUpdateViewModel

suspend fun verifyEmail(model: EmailUpdateViewModel, email: String, action: MNAction, onFailure: MNConsumer<Any?>) {
    model.emailVerificationService.verifyEmail(email).let { result ->
        AppUtil.runOnUiThread(VerifyEmailResultAction(result, action, onFailure, 0))
    }
}
