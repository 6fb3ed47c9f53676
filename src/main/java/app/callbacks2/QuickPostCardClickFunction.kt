/*
 * Forwards a click on a quick-post card to its composite. The variant only picks which model type
 * the argument must be: ContainerModel for 0 and TextModel otherwise.
 */
package app.callbacks2

import com.syrino.android.features.feed.components.quickpost.QuickPostComposite
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.text.TextModel

class QuickPostCardClickFunction(val composite: QuickPostComposite, val variant: Int) : Function1<Any, Unit> {
  override fun invoke(arg: Any) {
    when (variant) {
      0 -> {
        val it = arg as ContainerModel
        composite.onCardClicked()
      }

      else -> {
        val it = arg as TextModel
        composite.onCardClicked()
      }
    }
  }
}
