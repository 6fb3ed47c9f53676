/*
 * Adds the root message of an open thread to a LazyListScope through threadHeader, taking its
 * milestone and reaction data from conversationModel. A closed thread adds nothing. The selection
 * state decides whether three extra arguments are passed: a string-resource label, primaryColor
 * and secondaryColor. When the thread is not selected, all three are null.
 */
package app.compose.lambdas3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.compose.enums.ChatRenderStyle
import com.syrino.android.features.chat.compose.models.ChatConversationModel
import com.syrino.android.features.chat.compose.threadHeader
import com.syrino.android.features.chat.data.Conversation

class ThreadHeaderContent(
    val isThreadOpen: Boolean,
    val threadSelected: State<Boolean>,
    val rootConversation: Conversation,
    val onReplyClick: (Conversation) -> Unit,
    val onMoreClick: (Conversation) -> Unit,
    val onAvatarClick: (Any?) -> Unit,
    val onHeaderClick: (Conversation) -> Unit,
    val conversationModel: ChatConversationModel,
    val threadId: Long,
    val primaryColor: Color,
    val secondaryColor: Color,
    val renderStyle: ChatRenderStyle,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Returning early means no header item is added at all, rather than an empty one.
        if (!isThreadOpen) return
        // The State is read once, so the label and both colors always reflect the same selection
        // value.
        val selected = threadSelected.value
        val messageData: ChatMessageData = rootConversation.messageData
        // The current user's reactions are looked up by the root message id. When that id has no
        // entry, orEmpty passes an empty value rather than null.
        lazyListScope.threadHeader(
            messageData,
            onReplyClick,
            onMoreClick,
            onAvatarClick,
            onHeaderClick,
            rootConversation,
            false,
            conversationModel.reachableMilestonesList,
            conversationModel.isEmojiReactionsEnabled,
            conversationModel.currentUserReactions[rootConversation.messageData.id].orEmpty(),
            threadId,
            if (selected) MNString.fromStringRes(2131953613) else null,
            if (selected) primaryColor else null,
            if (selected) secondaryColor else null,
            renderStyle,
        )
    }
}
