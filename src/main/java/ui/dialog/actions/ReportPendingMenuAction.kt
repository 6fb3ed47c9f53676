package ui.dialog.actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.models.utils.MoreMenuResult
import java.util.concurrent.atomic.AtomicReference

/**
 * Dismissal of a post menu's follow-up dialog: reports the choice last stored in [status] (NOTHING
 * when the dialog was closed without one) to [callback].
 */
class ReportPendingMenuAction(
    private val status: AtomicReference<*>,
    private val callback: MNConsumer<*>?,
    private val kind: Int,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val action = status.get() as? MoreMenuAction ?: MoreMenuAction.NOTHING
        MNCallback.safeInvoke(callback as MNConsumer<MoreMenuResult>?, MoreMenuResult.create(action))
    }
}
