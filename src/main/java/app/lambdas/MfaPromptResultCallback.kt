package app.lambdas

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import java.io.Serializable

/**
 * Result of the MFA prompt shown before a sign-in continues: a successful prompt runs the
 * deferred [dispatcher], any other result goes to [consumer]. [kind] 10 is the credentials
 * sign-in, 11 the token sign-in.
 */
class MfaPromptResultCallback(
    val dispatcher: () -> Any?,
    val consumer: MNConsumer<Any?>,
    val kind: Int
) : (AppSessionResult) -> Unit, Serializable {
    override fun invoke(result: AppSessionResult) {
        if (result.isSuccess()) {
            dispatcher()
        } else {
            consumer.accept(result)
        }
    }
}
