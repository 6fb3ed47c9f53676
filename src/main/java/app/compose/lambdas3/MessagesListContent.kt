/*
 * Fills a LazyListScope with a conversation's message rows through messagesListBody, and places at
 * most one typing indicator item around them. showTyping does three jobs: it shapes the display
 * list, it is forwarded to the body, and it picks whether the indicator goes first or last. Both
 * indicator branches use the same key, "chat_typing_indicator", so the item keeps its identity
 * whichever side it is on.
 */
package app.compose.lambdas3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.compose.enums.ChatRenderStyle
import com.syrino.android.features.chat.compose.messagesListBody
import com.syrino.android.features.chat.compose.models.ChatConversationModel
import com.syrino.android.features.chat.data.Conversation

class MessagesListContent(
    val conversation: Conversation,
    val showTyping: Boolean,
    val typingModel: ChatTypingModel?,
    val isTypingExpanded: Boolean,
    val onMessageClick: (ChatMessageData) -> Unit,
    val onThreadClick: (Conversation) -> Unit,
    val onReactionClick: (Conversation) -> Unit,
    val onLongPress: (ChatMessageData) -> Unit,
    val onAvatarClick: (Any?) -> Unit,
    val conversationModel: ChatConversationModel,
    val highlightId: Long,
    val anchorId: Long?,
    val primaryColor: Color,
    val secondaryColor: Color,
    val selectedState: State<Boolean>,
    val renderStyle: ChatRenderStyle,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Because showTyping is passed here as well, both the rows the body draws and the
        // emptiness check below depend on it.
        val displayList = conversation.displayMessageList(showTyping)
        // The typing indicator is only shown next to existing messages
        val typing = typingModel?.takeIf { displayList.isNotEmpty() }
        // showTyping decides whether the indicator goes before or after the messages
        if (typing != null && showTyping) {
            // The key matches the one in the later branch. This is allowed because the two
            // conditions are opposites, so only one item is ever added.
            lazyListScope.item(
                key = "chat_typing_indicator",
                contentType = null,
                content = TypingIndicatorItemContent(typing, isTypingExpanded, 0),
            )
        }

        // selectedState is read here, at invocation, so the body gets the selection value current
        // at that moment. The milestone, reaction-enabled and current-user reaction data come
        // straight from conversationModel.
        lazyListScope.messagesListBody(
            displayList,
            onMessageClick,
            onThreadClick,
            onReactionClick,
            showTyping,
            conversation,
            isTypingExpanded,
            onLongPress,
            onAvatarClick,
            conversationModel.reachableMilestonesList,
            conversationModel.isEmojiReactionsEnabled,
            conversationModel.currentUserReactions,
            highlightId,
            anchorId,
            primaryColor,
            secondaryColor,
            selectedState.value,
            renderStyle,
        )

        // With typingModel set, a non-empty list and showTyping false, the scope gets the body
        // items first and then the indicator.
        if (typing != null && !showTyping) {
            lazyListScope.item(
                key = "chat_typing_indicator",
                contentType = null,
                content = TypingIndicatorItemContent(typing, isTypingExpanded, 0),
            )
        }
    }
}
