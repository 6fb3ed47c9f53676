package errors

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * Failure step that hands the error to [consumer], if there is one; [kind] 25 follows the child
 * thread fetch around a target comment.
 */
class ErrorConsumer(val kind: Int, val consumer: MNConsumer<Any?>?) : MNConsumer<CommandError>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: CommandError)
    {
        MNCallback.safeInvoke(consumer, value)
    }
}
