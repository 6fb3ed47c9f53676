/*
 * A suspend lambda that asks Conversations for the conversation of the fragment's primary space,
 * with a ConversationCallback of kind 5 for success and a ResultCallback for errors.
 */
package app.solmebex

import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.ui.screens.PlaceholderFragment
import kotlinx.coroutines.CoroutineScope

class ConversationFetchLambda(private val placeholderFragment: PlaceholderFragment, private val flexFragment: SolmeBexFragment, private val adapter: SolmeBexAdapter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // ResultCallback kind 1 casts the failure to CommandError and shows it in an error dialog.
        Conversations.getOrFetch(placeholderFragment, flexFragment.primarySpaceContext.id, onSuccess = ConversationCallback(5, flexFragment, adapter), onError = ResultCallback(1))
    }
}
