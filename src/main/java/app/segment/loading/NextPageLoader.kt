/*
 * Asks the card's suggested-members model for one more page and runs the given action only on
 * success; no-op, error and a missing strategy all end silently.
 */
package app.segment.loading

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard

class NextPageLoader(
    private val card: LargeSegmentPromptCard,
    private val action: MNAction,
) {
    suspend fun load() {
        val strategy = card.completeSuggestedMembersModel.nextPageLoadStrategy
        val result = strategy?.fetchMore()

        when (result) {
            is PageLoadResult.Success -> action.run()
            PageLoadResult.NoOp -> Unit
            is PageLoadResult.Error -> Unit
            null -> Unit
        }
    }
}
