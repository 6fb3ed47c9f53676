package app.quiz

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

class LoadQuizQuestionLambda(
    private val f: QuizQuestionFragment
) {
    suspend operator fun invoke() {
        when (val r1 = f.viewModel.getQuestionData(f.questionIndex)) {
            is SimpleResult.Success -> {
                f.courseItem = r1.data
                // Continue is enabled only if this question already has an answer. A null
                // courseItem passes a null postId.
                f.viewModel.toggleUserCanContinue(f.viewModel.hasAnswer(f.courseItem?.let { it.postId }))
                f.refreshContent()
                f.updateButtons()
            }
            is SimpleResult.Failure -> {
                Timber.e(r1.error)
                DialogUtil.showError(r1.error)
            }
        }
    }
}
