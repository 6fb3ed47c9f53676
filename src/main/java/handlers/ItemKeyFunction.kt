package handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Error side of a request made from a dialog: the error is shown. [kind] names the call site
 * (26: sending a gift).
 */
class ItemKeyFunction(val kind: Int) : MNConsumer<CommandError>, Serializable
{
    override fun acceptThrows(value: CommandError)
    {
        DialogUtil.showError(value)
    }
}
