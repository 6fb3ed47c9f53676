package toggles

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.NotificationSettingsData
import timber.log.Timber
import java.io.Serializable

/**
 * Success step of a space notification toggle: the setting keeps the value that was sent.
 */
class NotificationToggleCallback(
    val settings: NotificationSettingsData,
    val toggled: Boolean,
    val spaceId: Long
) : MNAction, Serializable
{
    @Throws(Exception::class)
    override fun runThrows()
    {
        Timber.d("Notification setting for space $spaceId updated to $toggled")
        settings.value = toggled
    }
}
