package callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber
import kotlin.coroutines.resume

/**
 * Failure of the live space status poll: logged, and the waiting poll resumes as not online, so
 * polling goes on.
 */
class LiveSpaceRefreshErrorHandler(val fragment: LiveBroadcastFragment, val continuation: CancellableContinuation<Boolean>) : MNConsumer<CommandError>
{
    @Throws(Exception::class)
    override fun acceptThrows(value: CommandError)
    {
        Timber.w("Could not refresh LiveSpace ${fragment.broadcast.liveSpace.id}: ${value.message}")
        if (continuation.isActive) continuation.resume(false)
    }
}
