/*
 * Saves the current answer through the fragment's view model. The next button goes back to idle
 * whether the save succeeds or fails.
 */
package app.quiz

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class SaveQuizAnswerLambda(
  private val fragment: QuizFragment,
  private val viewModel: QuizViewModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {

    when (val result = fragment.viewModel.saveAnswer(fragment.currentIndex, fragment.isLastQuestion)) {
      is SimpleResult.Success -> {
        // The returned quizAttempt is stored in attemptData only when the saved answer belongs to
        // the last question.
        if (fragment.isLastQuestion) {
          fragment.attemptData = result.data.quizAttempt
        }

        viewModel.toggleUserCanContinue(true)
        fragment.nextButton.getModel().markIdle()
      }
      is SimpleResult.Failure -> {
        // On failure the button is also idled, but continuing is not enabled, and the error is
        // logged and shown.
        Timber.e(result.error)
        fragment.nextButton.getModel().markIdle()
        DialogUtil.showError(result.error)
      }
    }
  }
}
