package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Success of the live space status poll: the waiting poll resumes with whether the refreshed live
 * space is online.
 */
class LiveSpaceRefreshHandler(val fragment: LiveBroadcastFragment, val continuation: CancellableContinuation<Boolean>) : MNAction
{
    @Throws(Exception::class)
    override fun runThrows()
    {
        if (continuation.isActive) continuation.resume(fragment.broadcast.liveSpace.status == "online")
    }
}
