package errors

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber
import java.io.Serializable

/**
 * Failure step of a background user commit; [kind] names the commit. Nothing on screen waits for
 * it, so the error is only logged.
 */
class CommitErrorConsumer(val kind: Int) : MNConsumer<CommandError>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: CommandError)
    {
        Timber.w("User commit failed (%d): %s", kind, value.message)
    }
}
