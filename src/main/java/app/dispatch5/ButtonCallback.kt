package app.dispatch5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/**
 * Runs when the work a button started has ended: the button, marked busy when it was tapped,
 * goes idle again. The selector only tells the callers apart.
 */
class ButtonCallback(
        val button: LegacyButtonComponent,
        val selector: Int
) : MNAction, Serializable {
    override fun runThrows() {
        button.model.markIdle()
    }
}
