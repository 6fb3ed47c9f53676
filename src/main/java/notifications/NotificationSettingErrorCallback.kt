package notifications

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * A space's notification switch could not be saved: the failure is logged with the space id and
 * shown to the user. The kind records which switch list sent it.
 */
class NotificationSettingErrorCallback(val spaceId: Long, val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(value: CommandError) {
        Timber.e("Could not update notification setting of space %d: %s", spaceId, value.message)
        DialogUtil.showError(value)
    }
}
