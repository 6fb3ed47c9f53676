/*
 * Handles presses of the quiz navigation buttons. Kind 0 steps back one page, and any other kind
 * steps forward or, on the last question, opens a finish dialog.
 */
package app.quiz

import app.action.PromptCardAction
import app.compose.gestures.ComposeLambdaDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.dialogs.compose.SmallDialog
import java.io.Serializable

class QuizButtonConsumer(
  private val fragment: QuizFragment,
  private val kind: Int
) : MNConsumer<ButtonModel>, Serializable {
  override fun acceptThrows(model: ButtonModel) {
    when (kind) {
      0 -> {
        // The pre-decrement changes currentIndex before the pager moves. If the pager layout is
        // null, the index still changes but no page is shown.
        fragment.pagerComponent.viewPagerLayout?.setCurrentItem(--fragment.currentIndex, true)
        fragment.updateButtons()
      }
      else -> {
        if (fragment.isLastQuestion) {
          val siloName = fragment.viewModel.siloName
          // Kind 1 of PromptCardAction is the quiz-finish step. It is handed to the dialog content
          // together with the silo name.
          val onFinish = PromptCardAction(fragment, 1)
          SmallDialog(content = { ComposeLambdaDispatcher(siloName, onFinish, 3)(this) }).show()
        } else {
          fragment.pagerComponent.viewPagerLayout?.setCurrentItem(++fragment.currentIndex, true)
          fragment.updateButtons()
        }
      }
    }
  }
}
