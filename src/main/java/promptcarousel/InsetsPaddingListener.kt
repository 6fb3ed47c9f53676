package promptcarousel

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import java.io.Serializable

/**
 * Listener of a profile prompt carousel, selected by [kind]:
 * - 0: a horizontal scroll started (the value is the scroll state); the host feed stops
 *   intercepting scrolls until the carousel's stop-scroll action turns it back on.
 * - 1: the prompt at the given index was removed from the card; the carousel's adapter is told of
 *   the removal, so the carousel shows the remaining prompts, and the card is drawn again.
 */
class InsetsPaddingListener(
  val component: ProfilePromptSetContainerComponent,
  val kind: Int
) : MNConsumer<Int>, Serializable {

  override fun acceptThrows(value: Int) {
    when (kind) {
      0 -> component.model.feedHost.toggleHostScrollIntercept(false)
      else -> {
        component.adapter.notifyItemRemoved(value)
        component.model.markDirty()
      }
    }
  }
}
