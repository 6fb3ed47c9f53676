/*
 * Navigates back out of the quiz when a quiz-updated event arrives whose quizId matches the
 * fragment's quiz post id. All other events are ignored.
 */
package app.quiz

import com.syrino.android.app.events.Event
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.quiz.realtime.QuizUpdatedEvent
import com.syrino.android.features.quiz.screens.QuizFragment

class QuizUpdatedEventLambda(
  private val fragment: QuizFragment
) {
  suspend operator fun invoke(event: Event) {
    if (event is QuizUpdatedEvent && event.quizId == fragment.viewModel.quizData.postId) {
      FragmentNavigator.handleBackPressed()
    }
  }
}
