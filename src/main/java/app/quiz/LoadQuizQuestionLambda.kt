/*
 * Loads the question at the fragment's questionIndex through its view model and fills the fragment
 * with it. On failure it logs the error and shows it in a dialog.
 */
package app.quiz

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

class LoadQuizQuestionLambda(
    private val fragment: QuizQuestionFragment
) {
    suspend operator fun invoke() {
        when (val result = fragment.viewModel.getQuestionData(fragment.questionIndex)) {
            is SimpleResult.Success -> {
                fragment.courseItem = result.data
                // Continuing is enabled only if hasAnswer reports an answer for this question's
                // post id. The flag and courseItem are set before the refresh and button update
                // calls.
                fragment.viewModel.toggleUserCanContinue(fragment.viewModel.hasAnswer(fragment.courseItem?.postId))
                fragment.refreshContent()
                fragment.updateButtons()
            }
            is SimpleResult.Failure -> {
                Timber.e(result.error)
                DialogUtil.showError(result.error)
            }
        }
    }
}
