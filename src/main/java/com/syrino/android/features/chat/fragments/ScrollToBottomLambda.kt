/*
 * A launchable block that asks the fragment to publish a scroll of the given conversation to the
 * bottom anchor. The scope argument is unused.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.compose.components.lazylist.ScrollAnchor
import kotlinx.coroutines.CoroutineScope

internal class ScrollToBottomLambda(
    private val conversation: Conversation,
    private val fragment: BaseConversationDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.publishScrollToMessage(conversation, ScrollAnchor.Bottom)
    }
}
