package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import app.compose.lambdas3.ReactionUsersDialogLambda
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.compose.enums.ChatRenderStyle
import com.syrino.android.features.chat.compose.models.ChatHeaderModel
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel.Companion.toChatMessageTypeModel
import com.syrino.android.features.chat.data.ChatScrollCoordinator
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.model.BaseConversationDetailModel
import com.syrino.android.features.reactions.models.ReactionsBarModel
import com.syrino.android.ui.compose.components.infiniteloading.defaultSpinner
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * The messages of the view model's conversation, one row each, newest last (or first when
 * [reversed], with the list laid out from the bottom). A message shows its author and avatar
 * only when it starts a run: another author than the message before it, or a gap longer than the
 * chat separator time. [renderAsFlat] shows the author on every message. The typing indicator,
 * when a model is given and someone is typing, follows the newest message; while the conversation
 * has older pages, a spinner item beyond the oldest message loads the next one. Scroll intents sent to
 * [scrollCoordinator] are applied to [listState].
 */
@Composable
fun ChatMessageListComponent(
    viewModel: BaseConversationDetailModel,
    listState: LazyListState,
    scrollCoordinator: ChatScrollCoordinator,
    renderStyle: ChatRenderStyle,
    renderAsFlat: Boolean,
    reversed: Boolean,
    nestedScrolling: Boolean,
    typingModel: ChatTypingModel?,
    onClick: (Conversation) -> Unit,
    onLongClick: (Conversation) -> Unit,
    onLinkClick: (String) -> Unit,
    onUserProfileClick: (Long) -> Unit,
    onReaction: (Conversation, String) -> Unit,
) {
    LaunchedEffect(scrollCoordinator, listState) {
        scrollCoordinator.run(listState)
    }

    val messages = viewModel.conversation.messageList
    val ordered = if (reversed) messages.asReversed() else messages
    val modifier = if (nestedScrolling) {
        Modifier.fillMaxSize().nestedScroll(rememberNestedScrollInteropConnection())
    } else {
        Modifier.fillMaxSize()
    }

    LazyColumn(
        modifier = modifier,
        state = listState,
        reverseLayout = reversed,
    ) {
        // The oldest shown message reached, a spinner item loads the page before it
        val previousPage = viewModel.conversation.previousPageLoadStrategy
        val showsPreviousPage = messages.isNotEmpty() && previousPage.hasMore && !previousPage.paused
        if (!reversed && showsPreviousPage) defaultSpinner(viewModel.conversation.previousPageKey, previousPage)
        if (reversed && typingModel != null && typingModel.anyUsersTyping) {
            item(key = "typing") { ChatTypingIndicator(typingModel) }
        }
        itemsIndexed(ordered, key = { _, message -> message.messageData.id }) { index, message ->
            // The message shown just above this one, in time order.
            val previous = if (reversed) ordered.getOrNull(index + 1) else ordered.getOrNull(index - 1)
            ChatMessageComponent(
                model = chatMessageModel(message, previous, renderAsFlat, onLinkClick, onReaction),
                modifier = Modifier.fillMaxWidth(),
                onClick = { onClick(message) },
                onLongClick = { onLongClick(message) },
                onMessageClick = { onUserProfileClick(message.messageData.creatorId) },
                style = renderStyle,
            )
        }
        if (reversed && showsPreviousPage) defaultSpinner(viewModel.conversation.previousPageKey, previousPage)
        if (!reversed && typingModel != null && typingModel.anyUsersTyping) {
            item(key = "typing") { ChatTypingIndicator(typingModel) }
        }
    }
}

private fun chatMessageModel(
    message: Conversation,
    previous: Conversation?,
    renderAsFlat: Boolean,
    onLinkClick: (String) -> Unit,
    onReaction: (Conversation, String) -> Unit,
): ChatMessageModel {
    val data = message.messageData
    val previousData = previous?.messageData
    val startsTimeGroup = previousData == null || data.exceedsSeparatorThreshold(previousData)
    val startsRun = renderAsFlat || startsTimeGroup || previousData?.creatorId != data.creatorId
    return ChatMessageModel(
        headerModel = ChatHeaderModel(
            showAttribution = startsRun,
            showTimeSeparator = startsTimeGroup,
            singleAvatarModel = SingleAvatarModel(ImageModel.simpleAvatarImageModel(data.user.avatarUrl)),
            userFullName = data.user.getFullName(),
            timeStamp = data.createdAt,
        ),
        chatMessage = data.toChatMessageTypeModel { link -> onLinkClick(link.url) },
        reactionsBarModel = if (data.reactions.isEmpty()) null else ReactionsBarModel(
            reactions = data.reactions,
            onReactionClicked = { reaction -> onReaction(message, reaction.baseEmoji) },
            onReactionLongClicked = ReactionUsersDialogLambda(data.conversationId, message, 0),
        ),
        isReply = data.replyToId > -1L,
        isCurrentUser = data.isCurrentUser,
    )
}

/** The list key of the unread divider row shown above [anchorMessageId]. */
fun unreadDividerItemKey(anchorMessageId: Long): String = "unread_divider_$anchorMessageId"
