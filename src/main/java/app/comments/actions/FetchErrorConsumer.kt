/*
 * Turns a command error into a completed deferred so that a suspended caller can resume. Kind 0
 * logs a post-fetch error with the throwable and completes with null. Any other kind logs the
 * message at debug level and completes with a SimpleResult.Failure that wraps the error.
 */
package app.comments.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import java.io.Serializable
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

class FetchErrorConsumer(
    private val requestId: Long,
    private val deferred: CompletableDeferred<Any?>,
    private val kind: Int,
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            0 -> {
                Timber.e(error, "Failed to fetch post %d for comment thread", requestId)
                deferred.complete(null)
            }
            else -> {
                val message = error.message
                Timber.d("Failed to fetch comments for post $requestId: $message")
                val failure = SimpleResult.Failure<Any?>(error)
                deferred.complete(failure)
            }
        }
    }
}
