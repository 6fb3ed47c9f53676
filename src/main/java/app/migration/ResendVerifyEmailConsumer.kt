/*
 * Handles the result of a resend-verification-email request. The type given at construction picks
 * the branch: 0 treats the payload as EmailValidationData and shows a success toast, and any other
 * type treats it as a CommandError and shows that error. Both branches set the model's
 * sendingEmailState to false before showing the toast.
 */
package app.migration

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.migration.json.response.EmailValidationData
import com.syrino.android.features.migration.viewmodels.SentVerifyEmailModel
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

class ResendVerifyEmailConsumer(
    val model: SentVerifyEmailModel,
    val type: Int
) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(o: Any?) {
        // Type 0 handles the success result, any other type handles the error.
        when (type) {
            0 -> {
                // If the payload is not of the expected type for this branch, the cast throws
                // ClassCastException, and no state is reset and no toast is shown.
                o as EmailValidationData
                model.sendingEmailState.value = false
                ToastUtil.showSuccess(R.string.email_validation_success)
            }
            else -> {
                o as CommandError
                model.sendingEmailState.value = false
                ToastUtil.showError(o)
            }
        }
    }
}
