package app.dispatch5

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Error side of an event instance fetch for [composite]: the loading dialog is closed and the
 * error is shown; the composite keeps the instance it had. [kind] names the call site (2: the
 * calendar return of an event card).
 */
class EventCompositeErrorHandler(
        val composite: EventComposite,
        val kind: Int
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        LoadingDialog.close()
        DialogUtil.showError(error)
    }
}
