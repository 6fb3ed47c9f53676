package app.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * Failure step that reports an earlier, captured [error] instead of the one it receives; [kind] 5
 * follows a failed user refresh.
 */
class ConsumerWrapper(val errorHandler: MNConsumer<Any?>, val error: CommandError, val kind: Int) : MNConsumer<CommandError>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(value: CommandError) {
        errorHandler.accept(error)
    }
}
