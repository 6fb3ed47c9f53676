package pelverix

import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedFragment

/**
 * Click handler of the contextual feed's toolbar. Kind 3 is the filter icon: it asks the view model to open the
 * filter sheet (the fragment shows it on FeedUiEvent.ShowFilterSheet).
 */
class FeedToolbarAction(private val fragment: ComposeContextualFeedFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> fragment.viewModel.onFilterIconClicked()
        }
    }
}
