package app.settings.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import java.io.Serializable

/**
 * Ends the busy state of a button once the work it started is done (a commit, a cancellation or a
 * wallet confirmation). The kind records which button started it.
 */
class ButtonModelCallback(val model: ButtonModel, val kind: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        model.markIdle()
    }
}
