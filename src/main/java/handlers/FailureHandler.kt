package handlers

import androidx.compose.runtime.MutableState
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * Failure step of a request. Kind 4: runs the caller's error action ([target] is an MNAction). Kind 25: clears
 * the loading flag ([target] is the MutableState<Boolean> set before the request).
 */
class FailureHandler(private val target: Any?, private val kind: Int) : MNConsumer<CommandError>
{
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: CommandError)
    {
        when (kind) {
            4 -> (target as MNAction).run()
            25 -> (target as MutableState<Boolean>).value = false
        }
    }
}
