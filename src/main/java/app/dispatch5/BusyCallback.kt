package app.dispatch5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/**
 * Runs when the work a busy legacy button started has ended, whatever its outcome: the button goes
 * idle again. The selector only tells the callers apart.
 */
class BusyCallback(
        val model: LegacyButtonModel,
        val selector: Int
) : MNAction, Serializable {
    override fun runThrows() {
        model.markIdle()
    }
}
