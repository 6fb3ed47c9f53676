package base

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Success side of a request that showed the loading dialog: the dialog closes, then the optional
 * [action] runs. [kind] names the call site (18: an RSVP answer was saved).
 */
class ActionRunner(val kind: Int, val action: MNAction?) : MNAction, Serializable {
    override fun runThrows() {
        LoadingDialog.close()
        MNCallback.safeInvoke(action)
    }
}
