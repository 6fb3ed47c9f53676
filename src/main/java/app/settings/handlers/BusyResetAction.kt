package app.settings.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.io.Serializable

/**
 * Ends the busy state of a settings row once the screen it opens has finished processing (the
 * purchases row, kind 5). The kind records which row started it.
 */
class BusyResetAction(val model: BaseComponentModel<*>, val kind: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        model.markBusy(false)
    }
}
