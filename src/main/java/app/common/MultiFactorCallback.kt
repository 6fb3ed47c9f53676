package app.common

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import java.io.Serializable

/**
 * Result of a multi-factor challenge: on success the sign-in goes on through [onVerified]; any other
 * result is handed to [callback] unchanged. [kind] names the call site (12: sign-in by user token).
 */
class MultiFactorCallback(
    val onVerified: () -> Unit,
    val callback: MNConsumer<Any?>,
    val kind: Int
) : MNConsumer<AppSessionResult>, Serializable
{
    override fun acceptThrows(value: AppSessionResult)
    {
        if (value.isSuccess())
        {
            onVerified()
        }
        else
        {
            callback.accept(value)
        }
    }
}
