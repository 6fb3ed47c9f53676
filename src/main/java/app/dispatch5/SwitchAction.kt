package app.dispatch5

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Error side of a switch whose new value was sent to the server: the switch goes back to the value
 * it had before [toggled] was sent, stops being busy and the error is shown. [kind] names the call
 * site (3: a space's notification setting).
 */
class SwitchAction(
        val model: SwitchModel,
        val toggled: Boolean,
        val kind: Int
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        model.setToggled(!toggled)
        model.markIdle()
        model.markDirty()
        DialogUtil.showError(error)
    }
}
