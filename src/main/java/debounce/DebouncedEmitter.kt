package debounce

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import java.io.Serializable

/**
 * The unlock handed to a lockable callback: running it ends the callback's operation, and the
 * debouncer accepts calls again once its unlock delay has passed. [kind] names the wrapper that
 * made it.
 */
class DebouncedEmitter(val debouncer: MNDebouncer, val kind: Int) : MNAction, Serializable
{
    @Throws(Exception::class)
    override fun runThrows()
    {
        debouncer.scheduleUnlock()
    }
}
