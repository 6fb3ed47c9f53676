/*
 * Long-click counterpart of the card click handler: it checks the clicked model's type by variant,
 * then calls onCardLongClicked on the composite.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.components.quickpost.QuickPostComposite
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.text.TextModel
import java.io.Serializable

class QuickPostCardLongClickConsumer(val composite: QuickPostComposite, val variant: Int) : MNConsumer<Any>, Serializable {
  override fun acceptThrows(arg: Any) {
    when (variant) {
      0 -> {
        // A mismatched argument type throws ClassCastException, so onCardLongClicked is not
        // reached.
        val it = arg as ContainerModel
        composite.onCardLongClicked()
      }

      else -> {
        val it = arg as TextModel
        composite.onCardLongClicked()
      }
    }
  }
}
