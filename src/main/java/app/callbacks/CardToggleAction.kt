package app.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * Failure step of a membership status request: the error goes on to [errorHandler] unchanged. The
 * kind records which request failed (11 a user refresh, 13 creating the status, 14 fetching the
 * profile question answers).
 */
class CardToggleAction(val kind: Int, val errorHandler: MNConsumer<*>) : MNConsumer<CommandError>, Serializable {
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun acceptThrows(value: CommandError) {
        (errorHandler as MNConsumer<Any?>).accept(value)
    }
}
