/*
 * Composable item content that draws one thread root message with ChatMessageComponent. It turns
 * the message and conversation into a ChatMessageModel. The model has a header (avatar, name,
 * role, milestone emoji), a reply-count separator, and a reactions bar. The bar's click,
 * long-click and command handlers are ReactionUpdateLambda, ReactionUsersDialogLambda and
 * ActionPairHandler, all bound to this message. The body, header badge and more-button callbacks
 * are wrapped in handler objects that carry the conversation or message they act on.
 */
package app.compose.lambdas3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.compose.ChatMessageComponent
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.enums.ChatRenderStyle
import com.syrino.android.features.chat.compose.models.ChatHeaderModel
import com.syrino.android.features.chat.compose.models.ChatLineSeparatorModel
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.gamification.data.GamificationMilestoneData
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.models.ReactionsBarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import bindingPropertyRefs.ActionPairHandler

/**
 * separatorLabel has two roles: it becomes the separator's gamificationName, and it decides
 * whether primaryColor and secondaryColor are applied to the separator. A null label drops both
 * colors.
 */
class ThreadHeaderItemContent(
    val renderStyle: ChatRenderStyle,
    val onHeaderClick: ((Conversation) -> Unit)?,
    val message: ChatMessageData,
    val avatarIndicator: SingleAvatarIndicator,
    val milestones: List<GamificationMilestoneData>,
    val conversation: Conversation,
    val conversationId: Long,
    val reactionOptions: List<EmojiReactionData>,
    val primaryColor: Color?,
    val secondaryColor: Color?,
    val separatorLabel: MNString?,
    val messageType: ChatMessageTypeModel,
    val isHighlighted: Boolean,
    val onReplyClick: (Conversation) -> Unit,
    val onMoreClick: (Conversation) -> Unit,
    val showReactions: Boolean,
) : @Composable (LazyItemScope) -> Unit {
    /**
     * Every recomposition rebuilds the whole ChatMessageModel and creates new callback objects
     * from the constructor values.
     */
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        // Only the LANRITOR style uses the theme's spacing200 as top padding; every other style
        // uses 8.dp.
        val isLanritor = renderStyle == ChatRenderStyle.LANRITOR
        // The separator exists only when threads are enabled. Its label is empty for a negative
        // replyCount, a single string resource for 0, and otherwise a plural resource filled with
        // the count, so replyCount 3 gives the plural form with 3. The milestone emoji comes from
        // the first milestone whose day matches the user's gamificationMilestoneDay, and is an
        // empty string if none matches. The reactions bar is built only when the message has
        // reactions and showReactions is true. onHeaderTagBadgeClick stays null when onHeaderClick
        // is null.
        ChatMessageComponent(
            model = ChatMessageModel(
                header = ChatHeaderModel(
                    showAvatar = true,
                    showDate = false,
                    avatar = SingleAvatarModel(
                        imageModel = ImageModel.simpleAvatarImageModel(message.user.avatarUrl),
                        indicatorType = avatarIndicator
                    ),
                    title = message.user.getFullName(),
                    date = message.createdAt,
                    role = Network.current().getUserRole(message.user.id),
                    staffBadge = milestones.find { it.day == message.user.gamificationMilestoneDay }?.emoji ?: String.empty()
                ),
                messageType = messageType,
                separator = if (conversation.areThreadsEnabled) ChatLineSeparatorModel(
                    label = if (message.replyCount < 0) MNString.EMPTY else if (message.replyCount == 0) MNString.fromStringRes(2131953653) else MNString.fromPluralStringRes(
                        2131820561,
                        message.replyCount,
                        message.replyCount
                    ),
                    color = if (separatorLabel != null) primaryColor else null,
                    backgroundColor = if (separatorLabel != null) secondaryColor else null,
                    gamificationName = separatorLabel
                ) else null,
                separatorPosition = ChatLineSeparatorPosition.BOTTOM_OUTSIDE,
                reactions = if (message.reactions.isNotEmpty() && showReactions) ReactionsBarModel(
                    reactions = message.reactions,
                    onReactionClicked = ReactionUpdateLambda(conversation, message, 0),
                    onReactionLongClicked = ReactionUsersDialogLambda(conversationId, conversation, 0),
                    reactionOptions = reactionOptions,
                    commands = ActionPairHandler(conversation, message, 17),
                ) else null,
                isHighlighted = isHighlighted,
                isFromCurrentUser = message.isCurrentUser()
            ),
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(start = 16.dp, top = if (isLanritor) MNTheme.spaces.spacing200 else 8.dp, end = 16.dp, bottom = 0.dp),
            onClick = ActionPairHandler(onReplyClick, message, 18),
            onHeaderTagBadgeClick = if (onHeaderClick == null) null else ChatItemActionCallback(onHeaderClick, conversation, 0),
            onMoreClick = ChatItemActionCallback(onMoreClick, conversation, 1),
            renderStyle = renderStyle,
        )
    }
}
