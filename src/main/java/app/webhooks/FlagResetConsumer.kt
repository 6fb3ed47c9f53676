package app.webhooks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.webui.WebJSFunctions
import java.io.Serializable

/**
 * Clears a pending flag of [parent] once the JS result reports `true`; [scope] selects the flag.
 */
class FlagResetConsumer(
    private val parent: WebJSFunctions,
    private val scope: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(result: Any?) {
        // A non-String result throws. Any string other than "true" (in any case) leaves every flag
        // pending.
        val isComplete = (result as String).toBoolean()
        if (isComplete) when (scope) {
            0 -> parent.headerButtonPending = false
            1 -> parent.secondaryHeaderButtonPending = false
            else -> parent.commentsTogglePending = false
        }
    }
}
