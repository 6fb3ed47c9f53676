/*
 * Works like ScrollToBottomLambda but publishes the scroll with ScrollAnchor.Center. The scope
 * argument is unused, and nothing happens until the block is launched or invoked.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.compose.components.lazylist.ScrollAnchor
import kotlinx.coroutines.CoroutineScope

internal class ScrollToCenterLambda(
    private val conversation: Conversation,
    private val fragment: BaseConversationDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.publishScrollToMessage(conversation, ScrollAnchor.Center)
    }
}
