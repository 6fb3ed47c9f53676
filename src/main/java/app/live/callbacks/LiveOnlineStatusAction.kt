/*
 * Resumes a waiting coroutine with whether the live space's status equals exactly "online"; any
 * other string, even with different case, gives false.
 */
package app.live.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class LiveOnlineStatusAction(
    val fragment: LiveBroadcastFragment,
    val continuation: CancellableContinuation<Boolean>
) : MNAction {
    override fun runThrows() =
        continuation.resume(fragment.broadcast.liveSpace.status == "online")
}
