package callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber
import kotlin.coroutines.resume

/**
 * Failure of the attendee role poll: logged, and the waiting poll resumes with no role, so this
 * round is skipped.
 */
class AttendeeRoleErrorHandler(val fragment: LiveBroadcastFragment, val continuation: CancellableContinuation<LiveBroadcastRole?>) : MNConsumer<CommandError>
{
    @Throws(Exception::class)
    override fun acceptThrows(value: CommandError)
    {
        Timber.w("Could not poll the attendee role of LiveSpace ${fragment.broadcast.liveSpace.id}: ${value.message}")
        if (continuation.isActive) continuation.resume(null)
    }
}
