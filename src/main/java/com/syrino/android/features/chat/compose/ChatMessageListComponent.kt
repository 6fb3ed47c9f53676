package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import app.compose.lambdas3.ReactionUpdateLambda
import app.compose.lambdas3.ReactionUsersDialogLambda
import app.compose.lambdas3.ThreadHeaderContent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.enums.ChatRenderStyle
import com.syrino.android.features.chat.compose.models.ChatConversationModel
import com.syrino.android.features.chat.compose.models.ChatHeaderModel
import com.syrino.android.features.chat.compose.models.ChatLineSeparatorModel
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatRepliesBarModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel.Companion.toChatMessageTypeModel
import com.syrino.android.features.chat.data.ChatScrollCoordinator
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.model.BaseConversationDetailModel
import com.syrino.android.features.gamification.data.GamificationMilestoneData
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.models.ReactionsBarModel
import com.syrino.android.ui.compose.components.infiniteloading.defaultSpinner
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * The messages of the view model's conversation, one row each, newest last (or first when
 * [reversed], with the list laid out from the bottom). A message shows its author and avatar
 * only when it starts a run: another author than the message before it, or a gap longer than the
 * chat separator time. An open thread's root message heads the list ([ThreadHeaderContent]). [renderAsFlat] shows the author on every message. The typing indicator,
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

    val conversation = viewModel.conversation
    val rootMessage = ThreadHeaderContent(
        isThreadOpen = conversation.isThread,
        threadSelected = remember { mutableStateOf(false) },
        rootConversation = conversation,
        onReplyClick = onClick,
        onMoreClick = onLongClick,
        onAvatarClick = { id -> onUserProfileClick(id as Long) },
        onHeaderClick = onClick,
        conversationModel = ChatConversationModel(
            conversation,
            reachableMilestonesList = Network.current().gamificationMilestones,
            isEmojiReactionsEnabled = true,
            currentUserReactions = conversation.currentUserReactions,
        ),
        threadId = conversation.id,
        primaryColor = MNTheme.colors.primary,
        secondaryColor = MNTheme.colors.accentPrimary,
        renderStyle = renderStyle,
    )

    LazyColumn(
        modifier = modifier,
        state = listState,
        reverseLayout = reversed,
    ) {
        if (!reversed) rootMessage(this)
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
                // Outside a thread, a message with replies shows its replies bar, whose button opens its thread
                model = chatMessageModel(message, previous, renderAsFlat, onLinkClick, onReaction, { onClick(message) }.takeUnless { conversation.isThread }),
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
        if (reversed) rootMessage(this)
    }
}

/**
 * A thread's root [message] as one item: the message with its author, and under it the count of its
 * replies (with [separatorLabel], in [primaryColor] and [secondaryColor], when given). A tap runs
 * [onReplyClick], a long press [onMoreClick], the author [onAvatarClick] with the author's id. The
 * build's message row has no header badge, so [onHeaderClick] and [isHighlighted] draw nothing.
 */
fun LazyListScope.threadHeader(
    message: ChatMessageData,
    onReplyClick: (Conversation) -> Unit,
    onMoreClick: (Conversation) -> Unit,
    onAvatarClick: (Any?) -> Unit,
    onHeaderClick: (Conversation) -> Unit,
    conversation: Conversation,
    isHighlighted: Boolean,
    milestones: List<GamificationMilestoneData>,
    showReactions: Boolean,
    currentUserReactions: List<CurrentUserEmojiReactionData>,
    threadId: Long,
    separatorLabel: MNString?,
    primaryColor: Color?,
    secondaryColor: Color?,
    renderStyle: ChatRenderStyle,
) {
    item(key = "thread_header") {
        val replies = when {
            message.replyCount < 0 -> MNString.EMPTY
            message.replyCount == 0 -> MNString.fromStringRes(2131953653)
            else -> MNString.fromPluralStringRes(2131820561, message.replyCount, message.replyCount)
        }
        val base = chatMessageModel(conversation, null, true, { }, { _, _ -> })
        ChatMessageComponent(
            model = base.copy(
                headerModel = base.headerModel.copy(
                    showTimeSeparator = false,
                    userMilestoneEmoji = milestones.find { it.day == message.user.gamificationMilestoneDay }?.emoji ?: String.empty(),
                    networkRole = Network.current().getUserRole(message.user.id),
                ),
                lineSeparatorModel = if (conversation.areThreadsEnabled) ChatLineSeparatorModel(
                    text = replies,
                    textColorOverride = primaryColor,
                    lineColorOverride = secondaryColor,
                    trailingText = separatorLabel,
                ) else null,
                lineSeparatorPosition = ChatLineSeparatorPosition.BOTTOM_INSIDE,
                reactionsBarModel = if (message.reactions.isNotEmpty() && showReactions) ReactionsBarModel(
                    reactions = message.reactions,
                    onReactionClicked = ReactionUpdateLambda(conversation, message, 0),
                    onReactionLongClicked = ReactionUsersDialogLambda(threadId, conversation, 0),
                    currentUserReactions = currentUserReactions,
                ) else null,
            ),
            modifier = Modifier.fillMaxWidth(),
            onClick = { onReplyClick(conversation) },
            onLongClick = { onMoreClick(conversation) },
            onMessageClick = { onAvatarClick(message.creatorId) },
            style = renderStyle,
        )
    }
}

private fun chatMessageModel(
    message: Conversation,
    previous: Conversation?,
    renderAsFlat: Boolean,
    onLinkClick: (String) -> Unit,
    onReaction: (Conversation, String) -> Unit,
    onRepliesClick: (() -> Unit)? = null,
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
        repliesBarModel = if (onRepliesClick == null || !data.hasReplies) null else ChatRepliesBarModel(
            replyCount = data.replyCount,
            lastReplyTimestamp = data.lastReplyAt,
            participants = data.participants,
            onRepliesButtonClicked = onRepliesClick,
        ),
        isReply = data.replyToId > -1L,
        isCurrentUser = data.isCurrentUser,
    )
}

/** The list key of the unread divider row shown above [anchorMessageId]. */
fun unreadDividerItemKey(anchorMessageId: Long): String = "unread_divider_$anchorMessageId"
