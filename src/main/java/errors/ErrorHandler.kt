package errors

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

/** Failure step of a request made from a post's menu (kind 2: toggling comments): shows the error to the user. */
class ErrorHandler(val kind: Int) : MNConsumer<CommandError>
{
    @Throws(Exception::class)
    override fun acceptThrows(value: CommandError)
    {
        DialogUtil.showError(value, onDismiss = null)
    }
}
