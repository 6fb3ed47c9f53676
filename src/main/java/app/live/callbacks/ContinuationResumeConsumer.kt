/*
 * Bridges a callback-style MNConsumer to a suspended coroutine: the held continuation is resumed
 * with a value or an exception, chosen by caseId.
 */
package app.live.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.LiveAttendeeData

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

class ContinuationResumeConsumer(
    val continuation: CancellableContinuation<Any?>,
    val caseId: Int
) : MNConsumer<Any?> {
    override fun acceptThrows(t: Any?) {
        when (caseId) {
            // Case 0 resumes with the attendee's role, not the data object. Cases 1 and 3 pass the
            // list on. Case 2 and every other id rethrow the error. A wrong argument type throws
            // ClassCastException before any resume.
            0 -> continuation.resume((t as LiveAttendeeData).role)
            3 -> continuation.resume(t as List<*>)
            2 -> continuation.resumeWithException(t as CommandError)
            1 -> continuation.resume(t as List<*>)
            else -> continuation.resumeWithException(t as CommandError)
        }
    }
}
