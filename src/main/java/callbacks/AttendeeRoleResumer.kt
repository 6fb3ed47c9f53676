package callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.LiveAttendeeData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Success of the attendee role poll: the waiting poll resumes with the attendee's role from the
 * server (null when the server sent none). [kind] 0 is the viewer role poll.
 */
class AttendeeRoleResumer(val continuation: CancellableContinuation<LiveBroadcastRole?>, val kind: Int) : MNConsumer<LiveAttendeeData>
{
    @Throws(Exception::class)
    override fun acceptThrows(value: LiveAttendeeData)
    {
        if (continuation.isActive) continuation.resume(value.role)
    }
}
