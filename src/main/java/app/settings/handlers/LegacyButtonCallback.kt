package app.settings.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * A request started from a busy legacy button failed: the button goes back to idle and the error
 * is shown. The kind records which request failed.
 */
class LegacyButtonCallback(val model: LegacyButtonModel, val kind: Int) : MNConsumer<CommandError>, Serializable
{
    override fun acceptThrows(value: CommandError)
    {
        model.markIdle()
        DialogUtil.showError(value)
    }
}
