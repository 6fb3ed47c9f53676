/*
 * Handles a failed recovery poll by logging the error message with the live space id.
 */
package app.live.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import timber.log.Timber

class RecoveryPollingErrorConsumer(
    val fragment: LiveBroadcastFragment,
    val continuation: CancellableContinuation<Boolean>
) : MNConsumer<Any?> {
    override fun acceptThrows(t: Any?) {
        val error = t as CommandError
        Timber.w("Recovery polling failed for LiveSpace ${fragment.broadcast.liveSpace.id}: ${error.message}")
        // The coroutine resumes normally with false, so the caller sees the failure as a result
        // rather than an exception.
        continuation.resume(false)
    }
}
