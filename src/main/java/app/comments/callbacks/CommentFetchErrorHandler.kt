/*
 * Handles the error callback of a comment fetch: it writes a debug log line naming the comment and
 * post, then completes the waiting deferred with a failure so the suspended caller resumes. Both
 * branches fail the deferred in the same way; only the log text differs by kind.
 */
package app.comments.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import java.io.Serializable
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/**
 * Logs a failed comment fetch and completes [deferred] with the failure; [kind] 0 is the child-comments fetch.
 */
class CommentFetchErrorHandler<T>(
    val commentId: Long, val postId: Long, val deferred: CompletableDeferred<SimpleResult<T, CommandError>>, val kind: Int
) : MNConsumer<CommandError>, Serializable {
    /**
     * Kind 0 logs as a child-comment fetch; any other value logs as a single-comment fetch.
     */
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            0 -> {
                Timber.d(StringBuilder("Failed to fetch child comments for parent ").append(commentId).append(" in post ").append(postId).append(": ").append(error.message).toString())
                // CompletableDeferred.complete returns false and changes nothing if the deferred
                // is already completed, so a repeated error has no effect.
                deferred.complete(SimpleResult.Failure(error))
            }
            else -> {
                Timber.d(StringBuilder("Failed to fetch comment ").append(commentId).append(" for post ").append(postId).append(": ").append(error.message).toString())
                deferred.complete(SimpleResult.Failure(error))
            }
        }
    }
}
