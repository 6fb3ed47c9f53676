package app.ui.bindings

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.emailverification.data.requests.ValidateVerificationCodeBody
import com.syrino.android.ui.components.HtmlComponent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body that checks a typed email verification code through the component's
 * verification service; exactly one of onSuccess and onError runs. The continuation argument is
 * the one the lowered caller passes and is not used.
 */
class VerificationCodeCheckRoutine(
    private val component: HtmlComponent,
    private val code: String,
    private val onSuccess: MNAction,
    private val onError: MNConsumer<Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        component.emailVerificationService.validateVerificationCode(
            ValidateVerificationCodeBody(code),
            onSuccess,
            onError
        )
    }
}
