/*
 * Fetches the latest quiz attempt through the composite's model, then fills the composite with
 * that attempt on success or without one on failure. load must run inside a coroutine because the
 * fetch suspends.
 */
package coursework

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.quiz.data.QuizAttemptThinData

class LatestQuizAttemptLoader(
    private val composite: CourseworkComposite
) {
    suspend fun load() {
        when (val result = composite.model.fetchLatestQuizAttempt()) {
            is SimpleResult.Success<*> -> composite.populateWithAttempt(result.data as QuizAttemptThinData)
            is SimpleResult.Failure<*> -> composite.populateWithoutAttempt()
        }
    }
}
