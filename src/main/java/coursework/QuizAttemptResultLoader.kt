/*
 * Fetches one quiz attempt by quizId. On success it opens the results screen for the course and
 * its course item card, and on failure it shows the error in a dialog. Both paths first mark the
 * action card idle, ending the busy state that DispatchingConsumer kind 0 sets before it launches
 * load.
 */
package coursework

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.screens.QuizResultsFragment
import com.syrino.android.ui.utils.DialogUtil

class QuizAttemptResultLoader(
    private val composite: CourseworkComposite,
    private val quizId: Long,
    private val actionModel: ActionCardModel
) {
    private val courseworkModel: CourseworkCompositeModel
        get() = composite.model

    suspend fun load() {
        when (val result = courseworkModel.fetchQuizAttempt(quizId)) {
            is SimpleResult.Success<*> -> {
                actionModel.markIdle()
                QuizResultsFragment.create(
                    courseworkModel.course,
                    courseworkModel.courseItemCard,
                    result.data as QuizAttemptData
                ).show()
            }
            is SimpleResult.Failure<*> -> {
                actionModel.markIdle()
                // The failure's error must be a CommandError, or the cast throws before the dialog
                // is shown.
                DialogUtil.showError(result.error as CommandError)
            }
        }
    }
}
