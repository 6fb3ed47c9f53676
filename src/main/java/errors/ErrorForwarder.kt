package errors

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * Failure step that passes the error on to [consumer] unchanged; [kind] only tells the steps apart
 * (8: a chunk upload's file size check failed).
 */
class ErrorForwarder(val kind: Int, val consumer: MNConsumer<CommandError>) : MNConsumer<CommandError>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: CommandError)
    {
        consumer.accept(value)
    }
}
