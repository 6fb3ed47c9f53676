package app.feed.lambdas

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.models.PollCard

/** Runs once a poll answer went through, chosen by [kind]. */
internal class PollAnswerCallback(
  private val card: PollCard,
  private val kind: Int,
) : MNAction {
  /** Kind 0 refreshes the card, as [votePoll][com.syrino.android.features.feed.compose.screens.shared.votePoll] does on success. */
  override fun runThrows() {
    when (kind) {
      0 -> card.refresh(FragmentNavigator.subscriptionHandler, {}, {})
    }
  }
}
