package profile

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * A failed request started from a busy button: the button goes back to idle before the error is
 * shown, so the user can try again. The kind records which request failed.
 */
class ButtonErrorHandler(val button: ButtonModel, val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(value: CommandError) {
        button.markIdle()
        DialogUtil.showError(value)
    }
}
