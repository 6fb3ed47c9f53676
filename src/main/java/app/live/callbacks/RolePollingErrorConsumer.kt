/*
 * Handles a failed role poll by logging the error with the live space id and resuming the waiting
 * coroutine with null, so the caller gets no role rather than an exception.
 */
package app.live.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import timber.log.Timber

class RolePollingErrorConsumer(
    val fragment: LiveBroadcastFragment,
    val continuation: CancellableContinuation<Any?>
) : MNConsumer<Any?> {
    override fun acceptThrows(t: Any?) {
        val error = t as CommandError
        Timber.w("[RolePolling] Failed for LiveSpace ${fragment.broadcast.liveSpace.id}: ${error.message}")
        continuation.resume(null)
    }
}
