package app.chat.paging

import com.syrino.android.features.chat.data.Conversations

/**
 * Hands the result of the next page load strategy's fetchMore() to block.
 *
 * Fields: block.
 */
class FetchMorePagesLambda(
    private val block: (Any?) -> Unit,
) {
    suspend operator fun invoke() {
        block(Conversations.nextPageLoadStrategy.fetchMore())
    }
}
