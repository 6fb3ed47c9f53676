package app.feed.lambdas

import app.dispatch15.SwitchingConsumer

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.compose.screens.shared.votePoll
import com.syrino.android.features.feed.models.PollCard

/** Poll vote lambdas, chosen by [kind]. */
internal class PollChoiceHandler(
  private val card: PollCard,
  private val kind: Int,
) : (String) -> Unit {
  /** Kinds 0 and 1 parse the choice index and vote via [votePoll]; other kinds answer the poll with the choice id. */
  override fun invoke(choiceId: String) {
    when (kind) {
      // A choiceId that is not an integer gives null, and no vote is cast. For example, "2" votes
      // index 2.
      0, 1 -> choiceId.toIntOrNull()?.let { choiceIndex ->
        card.votePoll(choiceIndex)
      }
      else -> {
        // Here the raw id is sent unparsed, so ids that are not numeric still answer the poll.
        val choiceData = ChoiceBodyData().apply { id = choiceId }
        card.answerPoll(
          FragmentNavigator.subscriptionHandler,
          choiceData,
          PollAnswerCallback(card, 0),
          SwitchingConsumer(card, choiceId, 16),
        )
      }
    }
  }
}
