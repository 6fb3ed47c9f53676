/*
 * Gathers Compose previews for the conversation filter row, the empty conversation list,
 * conversation list items, single comments, the comment thread screen and the pagination button,
 * all behind one two-argument function object. The integer kind given at construction picks the
 * preview. Kinds 8 and 9 act as reaction callbacks that check their argument types and return
 * Unit. Every other kind wraps one preview method in a composable lambda and runs it straight away
 * with the Composer and Int passed in. The comment previews all go through a private adapter that
 * turns loose fields into the data and model the real comment component draws, and the list item
 * previews go through a helper that builds a conversation from fixed data.
 */
package app.compose.dispatch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.chat.compose.conversation.list.ConversationFilterRowComponent
import com.syrino.android.features.chat.compose.conversation.list.ConversationListEmptyStateComponent
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemComponent
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationListFilter
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.data.json.CommentData
import com.syrino.android.features.detail.comments.compose.CommentComponentModel
import com.syrino.android.features.detail.comments.compose.CommentDisplayStyle
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.detail.comments.compose.CommentThreadScreen
import com.syrino.android.features.detail.comments.compose.CommentThreadState
import com.syrino.android.features.detail.comments.compose.PaginationButton
import com.syrino.android.features.detail.comments.compose.threadBackground
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData

/**
 * Implements Function2 so one instance can be used wherever a two-argument function is expected.
 * kind is a val, so the branch invoke takes is fixed at construction and never changes for that
 * instance. Because one class serves both roles, the meaning of p1 and p2 depends on kind: a
 * Comment and an EmojiReactionData for kinds 8 and 9, and a Composer and an Int for every other
 * value.
 */
class PreviewLambdas(val kind: Int) : Function2<Any?, Any?, Any?> {

    @Composable
    private fun ConversationFilterRowPreviewAll() {
        // Shows the filter row with ALL selected. onSelect discards the filter it receives, so a
        // tap in the preview never changes the selection and the row always renders with the value
        // given here.
        ConversationFilterRowComponent(
            selected = ConversationListFilter.ALL,
            onSelect = { _ -> }
        )
    }

    @Composable
    private fun ConversationFilterRowPreviewBookmarked() {
        // Identical to the ALL preview except for the selected value, so comparing the two shows
        // only what selection alone changes.
        ConversationFilterRowComponent(
            selected = ConversationListFilter.BOOKMARKED,
            onSelect = { _ -> }
        )
    }

    @Composable
    private fun ConversationFilterRowPreviewSpace() {
        // Third selection variant. Together with the two above it covers ALL, BOOKMARKED and
        // SPACE, but none of these previews uses the UNREAD value that the empty-state previews
        // use.
        ConversationFilterRowComponent(
            selected = ConversationListFilter.SPACE,
            onSelect = { _ -> }
        )
    }

    @Composable
    private fun ConversationListEmptyStatePreviewAllFiltersNoSearch() {
        // Only this empty-state preview passes showStartChatButton as true. The three that follow
        // keep the same onStartChat no-op and 32 dp padding, so each of them differs from this one
        // only in the flag and, for two of them, the filter.
        ConversationListEmptyStateComponent(
            selectedFilter = ConversationListFilter.ALL,
            showStartChatButton = true,
            onStartChat = { },
            modifier = Modifier.padding(32.dp)
        )
    }

    @Composable
    private fun ConversationListEmptyStatePreviewAllFiltersWithSearch() {
        // Same filter and padding as the preview above, with the start-chat button turned off, so
        // the pair isolates that one flag.
        ConversationListEmptyStateComponent(
            selectedFilter = ConversationListFilter.ALL,
            showStartChatButton = false,
            onStartChat = { },
            modifier = Modifier.padding(32.dp)
        )
    }

    @Composable
    private fun ConversationListEmptyStatePreviewUnreadFilterWithSearch() {
        // UNREAD filter with the button off. It differs from the preview above only in the filter
        // value.
        ConversationListEmptyStateComponent(
            selectedFilter = ConversationListFilter.UNREAD,
            showStartChatButton = false,
            onStartChat = { },
            modifier = Modifier.padding(32.dp)
        )
    }

    @Composable
    private fun ConversationListEmptyStatePreviewBookmarksFilterWithSearch() {
        // BOOKMARKED filter with the button off. It completes the set of three filters that are
        // shown without the start-chat button.
        ConversationListEmptyStateComponent(
            selectedFilter = ConversationListFilter.BOOKMARKED,
            showStartChatButton = false,
            onStartChat = { },
            modifier = Modifier.padding(32.dp)
        )
    }

    // Builds a private conversation item for the list previews
    private fun previewConversationListItemModel(
        memberCount: Int,
        avatarUrls: List<String>,
        unreadMessageCount: Int? = null,
        bookmarkedAt: String? = null,
    ): ConversationListItemModel {
        // The required fields are fixed, so every item built here shares id 1, the title, the last
        // message, its sender and lastMessageAt. Only the member count, the avatar URLs and the
        // two optional fields vary between calls, which keeps the list previews comparable row by
        // row.
        val data = ConversationData()
        data.id = 1L
        data.title = "Spooktacular Cosmos"
        val message = ChatMessageData()
        message.htmlText = "Mao: Lorem ipsum dolor sit amet, consectetur adipiscing elit."
        // The sender is given id 1, a name and an empty avatarUrl, matching the empty strings that
        // every caller in this class passes in avatarUrls.
        message.user = MemberData().apply {
            id = 1L
            name = "Mao"
            avatarUrl = ""
        }
        data.lastMessage = message
        data.lastMessageAt = "2024-04-04T18:38:09Z"
        // When bookmarkedAt is null the field is left as ConversationData() created it rather than
        // being assigned, so unbookmarked items keep the class default.
        if (bookmarkedAt != null) {
            data.bookmarkedAt = bookmarkedAt
        }
        data.type = ConversationType.PRIVATE
        // Every call in this class passes one avatar URL fewer than memberCount: 2 members with
        // one URL, 3 with two, and 4 with three.
        data.memberCount = memberCount
        data.avatarUrls = avatarUrls
        // Same rule as bookmarkedAt: a null count leaves the default in place, and only the calls
        // that ask for unread items set it, always to 2 here.
        if (unreadMessageCount != null) {
            data.unreadMessageCount = unreadMessageCount
        }
        // Creating a Conversation needs a messages use case and a conversation-starter use case.
        // Each call builds new ones over new service objects, so no two items built here share
        // them.
        val conversation = Conversation.create(
            data,
            GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
            GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
        )
        // The list item component takes this model rather than the raw conversation, so the helper
        // returns the wrapped form that the callers pass straight to model.
        return ConversationListItemModel(conversation)
    }

    @Composable
    private fun PreviewConversationListItem() {
        // Stacks seven items in a full-width column. Member counts 2, 3 and 4 each appear twice,
        // once without an unread count and once with 2 unread, and a bookmarked two-member item
        // comes last. Every avatar count is therefore seen in both the read and the unread state.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The two-member item with no optional fields is the base case that the other rows are
            // read against.
            ConversationListItemComponent(
                model = previewConversationListItemModel(memberCount = 2, avatarUrls = listOf("")),
                onLongClick = { },
            )

            // Differs from the row above only in unreadMessageCount = 2. Each later pair follows
            // the same pattern for 3 and 4 members.
            ConversationListItemComponent(
                model = previewConversationListItemModel(
                    memberCount = 2,
                    avatarUrls = listOf(""),
                    unreadMessageCount = 2
                ),
                onLongClick = { },
            )

            // Three members with two avatar URLs, read state.
            ConversationListItemComponent(
                model = previewConversationListItemModel(memberCount = 3, avatarUrls = listOf("", "")),
                onLongClick = { },
            )

            ConversationListItemComponent(
                model = previewConversationListItemModel(
                    memberCount = 3,
                    avatarUrls = listOf("", ""),
                    unreadMessageCount = 2
                ),
                onLongClick = { },
            )

            // Four members with three avatar URLs, read state, the largest group in the list.
            ConversationListItemComponent(
                model = previewConversationListItemModel(memberCount = 4, avatarUrls = listOf("", "", "")),
                onLongClick = { },
            )

            ConversationListItemComponent(
                model = previewConversationListItemModel(
                    memberCount = 4,
                    avatarUrls = listOf("", "", ""),
                    unreadMessageCount = 2
                ),
                onLongClick = { },
            )

            // Sets bookmarkedAt and no unread count, so this last row differs from the first only
            // in the bookmark field.
            ConversationListItemComponent(
                model = previewConversationListItemModel(
                    memberCount = 2,
                    avatarUrls = listOf(""),
                    bookmarkedAt = "2024-04-04T18:38:09Z"
                ),
                onLongClick = { },
            )
        }
    }

    // ========================================
    // CommentComponent Previews
    // ========================================

    /**
     * The previews give each comment as separate fields. They are put into the comment data and
     * model that the comment component draws: author, text, reactions and reply count go into the
     * data, the user's own reactions, emoji rep, role and the reply and profile taps into the
     * model, and the contrast style is passed on. The component shows no timestamps, reply avatars,
     * thread line or attachment, so those fields go unused here.
     */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    private fun CommentComponent(
        authorImage: String,
        authorName: String,
        timestamp: String,
        contrastStyle: ContrastStyle,
        isFirst: Boolean,
        onClickReply: () -> Unit,
        onClickProfile: () -> Unit,
        text: String,
        numReplies: Int,
        hasMoreReplyAvatars: Boolean,
        emojiRep: String? = null,
        reactions: List<EmojiReactionData> = emptyList(),
        reactionGroups: List<CurrentUserEmojiReactionData> = emptyList(),
        lastReplyTimestamp: String? = null,
        replyAvatars: List<String> = emptyList(),
        showThreadTimeline: Boolean = false,
        userRole: UserRole? = null,
        hasMoreReactions: Boolean = false,
        attachment: Any? = null,
    ) {
        // Only name and avatarUrl are set on the author, so every other MemberData field keeps its
        // default in all comment previews.
        val data = CommentData().apply {
            user = MemberData().apply {
                name = authorName
                avatarUrl = authorImage
            }
            // The this. qualifier is required because text and reactions are also parameter names.
            // Inside apply the unqualified name resolves to the parameter, so without the
            // qualifier the line would try to reassign a parameter instead of setting the
            // CommentData field. replyCount needs no qualifier because its name differs from
            // numReplies.
            this.text = text
            this.reactions = reactions
            replyCount = numReplies
        }
        // The fully qualified name calls the real component. The unqualified CommentComponent
        // inside this class resolves to this private adapter of the same name, so dropping the
        // package would make the adapter call itself. The comment is attached to PostCard.empty().
        // onClickReply goes to both onReplyIconClicked and onReplyClicked, so one lambda answers
        // either tap.
        com.syrino.android.features.detail.comments.compose.CommentComponent(
            model = CommentComponentModel(
                comment = Comment.create(PostCard.empty(), data),
                currentUserReactions = reactionGroups,
                onReplyIconClicked = onClickReply,
                onReplyClicked = onClickReply,
                onAttributionClicked = onClickProfile,
                milestoneEmoji = emojiRep,
                networkRole = userRole,
            ),
            // The first comment of a thread is its root.
            displayStyle = if (isFirst) CommentDisplayStyle.THREAD_ROOT else CommentDisplayStyle.DEFAULT,
            style = contrastStyle,
        )
    }

    @Composable
    private fun previewCommentComponent() {
        // Two DEFAULT-style comments on the surface colour. The first has no reactions and 0
        // replies. The second has two reaction counts, 12 and 8, and 6 replies. No current-user
        // reactions are passed to either comment.
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Simplest comment shape: text, author, an emoji rep and no reactions or replies. Most
            // later previews start from these same fields.
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Sarah Johnson",
                timestamp = "2h",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = "\ud83d\udd25",
                text = "This is a great discussion! I'd love to hear more thoughts on this topic.",
                numReplies = 0,
                hasMoreReplyAvatars = true
            )

            // Long text with two reactions and 6 replies exercises wrapping and the reaction row
            // together in one comment.
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Mikey Hernandez",
                timestamp = "1d",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = "\u2b50",
                text = "I totally agree, but I also think art can be intense and emotional, too. Sometimes, diving into creativity brings up difficult feelings, which can be therapeutic but also challenging.",
                reactions = listOf(
                    EmojiReactionData(
                        baseEmoji = "\u2764\ufe0f",
                        count = 12
                    ),
                    EmojiReactionData(
                        baseEmoji = "\ud83d\ude4f",
                        count = 8
                    )
                ),
                reactionGroups = emptyList(),
                numReplies = 6,
                lastReplyTimestamp = "2h",
                replyAvatars = listOf(
                    "https://example.com/avatar1.jpg",
                    "https://example.com/avatar2.jpg"
                ),
                showThreadTimeline = true,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewConversationStarterComment() {
        // The only preview of a root comment with no emoji rep. Because isFirst is true, the
        // adapter draws it as THREAD_ROOT instead of DEFAULT.
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // First comment (top of thread)
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Emily Rodriguez",
                timestamp = "15m",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = true,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = null,
                text = "Thanks for starting this conversation!",
                numReplies = 0,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewCommentWithReplyAvatars() {
        // Both comments use ON_IMAGE contrast over the threadBackground colour rather than the
        // surface colour, so text and reactions can be checked against that darker or patterned
        // backdrop.
        Column(
            modifier = Modifier.background(threadBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Comment with reply avatars using ON_IMAGE style
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Alex Rivera",
                timestamp = "1h",
                contrastStyle = ContrastStyle.ON_IMAGE,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = "\u2b50",
                text = "Great work on this feature! Looking forward to seeing it in production.",
                numReplies = 5,
                lastReplyTimestamp = "30m",
                replyAvatars = listOf(
                    "https://example.com/avatar1.jpg",
                    "https://example.com/avatar2.jpg"
                ),
                showThreadTimeline = true,
                hasMoreReplyAvatars = true
            )

            // Another comment with reactions using ON_IMAGE style
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Jordan Lee",
                timestamp = "45m",
                contrastStyle = ContrastStyle.ON_IMAGE,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                text = "This really resonates with me. The community has been so supportive.",
                reactions = listOf(
                    EmojiReactionData(
                        baseEmoji = "\u2764\ufe0f",
                        count = 3,
                    )
                ),
                reactionGroups = listOf(),
                numReplies = 0,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewThemeStyleComments() {
        // THEME contrast over the theme header colour. The single current-user reaction has emoji
        // and baseEmoji equal to the first reaction's baseEmoji (count 6), so that reaction is the
        // one passed as the user's own while the second (count 3) is not.
        Column(
            modifier = Modifier.background(MNTheme.colors.theme.headerColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Jordan Lee",
                timestamp = "5m",
                contrastStyle = ContrastStyle.THEME,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = "\ud83c\udfaf",
                text = "Welcome everyone! Let's keep this discussion productive and respectful.",
                reactions = listOf(
                    EmojiReactionData(baseEmoji = "\ud83d\udc4b", count = 6),
                    EmojiReactionData(baseEmoji = "\ud83d\udc9a", count = 3)
                ),
                reactionGroups = listOf(
                    CurrentUserEmojiReactionData(
                        emoji = "\ud83d\udc4b",
                        baseEmoji = "\ud83d\udc4b"
                    )
                ),
                numReplies = 8,
                lastReplyTimestamp = "2m",
                replyAvatars = listOf(
                    "https://example.com/avatar1.jpg",
                    "https://example.com/avatar2.jpg"
                ),
                showThreadTimeline = true,
                hasMoreReplyAvatars = true
            )

            // Second THEME comment with no reactions and 0 replies, so it shows the plain style on
            // the same background as the busy comment above.
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Pat Wilson",
                timestamp = "3m",
                contrastStyle = ContrastStyle.THEME,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                text = "Thanks for setting this up! Really excited to be here.",
                numReplies = 0,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewShortReply() {
        // A one-word text with no emoji rep and no replies gives the narrowest comment in the set.
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Short reply
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Pat Wilson",
                timestamp = "1m",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = null,
                text = "Great!",
                numReplies = 0,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewHostReplyComment() {
        // Combines isFirst = true with UserRole.HOST, so the role reaches networkRole on a comment
        // that is also drawn as THREAD_ROOT.
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Host reply with role badge
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Network Host",
                timestamp = "10m",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = true,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = "\ud83c\udfaf",
                userRole = UserRole.HOST,
                text = "Thanks for sharing! This is really helpful.",
                numReplies = 0,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewLongCommentMultiline() {
        // The text contains a newline, so it breaks onto a new line before it wraps. There are
        // three reactions with counts 5, 3 and 2, plus one current-user entry that matches the
        // first of them, and 12 replies.
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Long multi-line comment with reply avatars
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Mike Chen",
                timestamp = "30m",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = null,
                text = "I completely agree! The new features look amazing.\nHere's a longer comment to see how text wraps across multiple lines.",
                reactions = listOf(
                    EmojiReactionData(
                        baseEmoji = "\ud83d\udc4d",
                        count = 5
                    ),
                    EmojiReactionData(
                        baseEmoji = "\u2764\ufe0f",
                        count = 3
                    ),
                    EmojiReactionData(
                        baseEmoji = "\ud83c\udf89",
                        count = 2
                    )
                ),
                reactionGroups = listOf(
                    CurrentUserEmojiReactionData(
                        emoji = "\ud83d\udc4d",
                        baseEmoji = "\ud83d\udc4d"
                    )
                ),
                numReplies = 12,
                lastReplyTimestamp = "5m",
                replyAvatars = listOf(
                    "https://example.com/avatar1.jpg",
                    "https://example.com/avatar2.jpg",
                    "https://example.com/avatar3.jpg"
                ),
                showThreadTimeline = true,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewLongCommentWithReactions() {
        // Three reactions with counts 12, 1 and 8 and 6 replies. hasMoreReactions and
        // hasMoreReplyAvatars are false here, but the adapter reads neither, so the output depends
        // only on the fields it copies.
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Long comment with many reactions
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Mike Chen",
                timestamp = "1d",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = "\u2b50",
                text = "I totally agree, but I also think art can be intense and emotional, too.\nMaybe it's about finding balance?",
                reactions = listOf(
                    EmojiReactionData(
                        baseEmoji = "\u2764\ufe0f",
                        count = 12
                    ),
                    EmojiReactionData(
                        baseEmoji = "\u2705",
                        count = 1
                    ),
                    EmojiReactionData(
                        baseEmoji = "\ud83d\ude4f",
                        count = 8
                    )
                ),
                reactionGroups = emptyList(),
                numReplies = 6,
                showThreadTimeline = true,
                hasMoreReactions = false,
                hasMoreReplyAvatars = false
            )
        }
    }

    @Composable
    private fun previewImageComment() {
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Carries an ImageAttachment with an asset id and an image URL. The adapter drops
            // attachment, so the drawn result comes from the text, the author and the 3 replies.
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Sarah Johnson",
                timestamp = "45m",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = null,
                text = "Check out this amazing photo I took!",
                attachment = ImageAttachment().apply {
                    assetId = 12345L
                    imageUrl = "https://example.com/image.jpg"
                },
                numReplies = 3,
                lastReplyTimestamp = "10m",
                replyAvatars = listOf(
                    "https://example.com/avatar1.jpg",
                ),
                showThreadTimeline = true,
                hasMoreReplyAvatars = true
            )

        }
    }

    @Composable
    private fun previewVideoComment() {
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Taylor Martinez",
                timestamp = "15m",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = true,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = null,
                text = "Great point! Here's a video showing the same thing",
                attachment = VideoAttachment().apply {
                    // A complete video with a thumbnail image. The processing preview below
                    // differs in assetStatus and in its two timing fields.
                    videoId = 55555L
                    assetStatus = "complete"
                    thumbnail = ImageAttachment().apply {
                        imageUrl = "https://example.com/video-thumb.jpg"
                    }
                },
                numReplies = 0,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewAudioComment() {
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The audio lasts 45000 ms, which is 45 seconds. Its waveform has ten samples, all
            // between 0.2 and 0.9. As with the other attachments, only the text, the author, the
            // emoji rep and the 2 replies reach the component.
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Jordan Lee",
                timestamp = "30m",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = "\ud83c\udfb5",
                text = "Quick voice note about the project",
                attachment = AudioAttachment(
                    messageId = "11111",
                    source = "https://example.com/audio.mp3",
                    durationMs = 45000L,
                    waveformData = floatArrayOf(0.3f, 0.6f, 0.8f, 0.5f, 0.4f, 0.7f, 0.9f, 0.6f, 0.4f, 0.2f)
                ),
                numReplies = 2,
                lastReplyTimestamp = "5m",
                replyAvatars = listOf(
                    "https://example.com/reply1.jpg",
                    "https://example.com/reply2.jpg"
                ),
                showThreadTimeline = true,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewProcessingVideoComment() {
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Same shape as the complete-video comment, with a processing status.
            // predictedCompletionTime is set one minute after updatedAt.
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Alex Rivera",
                timestamp = "5m",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = null,
                text = "Just uploaded this, processing now...",
                attachment = VideoAttachment().apply {
                    videoId = 99999L
                    assetStatus = "processing"
                    updatedAt = "2025-01-13T16:00:00Z"
                    predictedCompletionTime = "2025-01-13T16:01:00Z"
                    thumbnail = ImageAttachment().apply {
                        imageUrl = "https://example.com/video-thumb.jpg"
                    }
                },
                numReplies = 0,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewFileComment() {
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The file attachment sets a URL, a file name and a size subtitle. The replies and the
            // three reply avatar URLs are given, but the adapter keeps only numReplies (5).
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Emily Rodriguez",
                timestamp = "1h",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = null,
                text = "Here's the updated project plan",
                attachment = FileAttachment().apply {
                    assetId = 55555L
                    fileUrl = "https://example.com/file.pdf"
                    fileName = "Project_Plan_Q4.pdf"
                    subtitle = "2.5 MB".toMNString()
                },
                numReplies = 5,
                lastReplyTimestamp = "20m",
                replyAvatars = listOf(
                    "https://example.com/reply1.jpg",
                    "https://example.com/reply2.jpg",
                    "https://example.com/reply3.jpg"
                ),
                showThreadTimeline = true,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewLinkComment() {
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A link attachment with title, description, image and favicon. What the comment draws
            // depends only on its text, the author and the 7 replies.
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Chris Taylor",
                timestamp = "3h",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = null,
                text = "Found this great article!",
                attachment = ExternalLinkAttachment().apply {
                    url = "https://www.example.com/article"
                    title = "10 Tips for Better Community Engagement"
                    description = "Learn how to build a thriving online community with these proven strategies."
                    imageUrl = "https://example.com/article-image.jpg"
                    faviconUrl = "https://example.com/favicon.ico"
                    faviconTitle = "Example Blog"
                    type = 0
                },
                numReplies = 7,
                lastReplyTimestamp = "45m",
                replyAvatars = listOf(
                    "https://example.com/reply1.jpg",
                    "https://example.com/reply2.jpg",
                    "https://example.com/reply3.jpg",
                ),
                showThreadTimeline = true,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewHostComment() {
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // HOST role on an ordinary comment, unlike the host reply above, which is a root. Its
            // reactions have counts 15 and 8.
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Network Host",
                timestamp = "3h",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = "\u2b50",
                userRole = UserRole.HOST,
                text = "Welcome to our community! I'm the host here and I'm excited to share this update.",
                reactions = listOf(
                    EmojiReactionData(baseEmoji = "\ud83d\udc4b", count = 15),
                    EmojiReactionData(baseEmoji = "\u2764\ufe0f", count = 8)
                ),
                reactionGroups = emptyList(),
                numReplies = 12,
                lastReplyTimestamp = "30m",
                replyAvatars = listOf(
                    "https://example.com/avatar1.jpg",
                    "https://example.com/avatar2.jpg"
                ),
                showThreadTimeline = true,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewModeratorComment() {
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // MODERATOR role with no emoji rep, a single reaction (count 5) and 3 replies. It is
            // the only preview that uses this role.
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Community Mod",
                timestamp = "1h",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = null,
                userRole = UserRole.MODERATOR,
                text = "Great discussion everyone! Just a reminder to keep things respectful.",
                reactions = listOf(
                    EmojiReactionData(baseEmoji = "\ud83d\udc4d", count = 5)
                ),
                reactionGroups = emptyList(),
                numReplies = 3,
                lastReplyTimestamp = "20m",
                replyAvatars = listOf("https://example.com/avatar1.jpg"),
                showThreadTimeline = true,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewVideoTutorialComment() {
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A second complete-video comment, differing from the earlier one in video id, emoji
            // rep and 8 replies. That makes it a non-root case with replies.
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Mike Chen",
                timestamp = "2h",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = "\ud83c\udfa5",
                text = "Here's a quick tutorial video",
                attachment = VideoAttachment().apply {
                    videoId = 67890L
                    assetStatus = "complete"
                    thumbnail = ImageAttachment().apply {
                        imageUrl = "https://example.com/video-thumb.jpg"
                    }
                },
                numReplies = 8,
                lastReplyTimestamp = "15m",
                replyAvatars = listOf(
                    "https://example.com/avatar1.jpg",
                    "https://example.com/avatar2.jpg"
                ),
                showThreadTimeline = true,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewShortCommentWithThread() {
        // Has 3 replies and an empty replyAvatars list. Since the adapter copies only numReplies,
        // it renders like any other comment with 3 replies and no reactions.
        Column(
            modifier = Modifier.background(MNTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Short comment with replies but no reply avatars
            CommentComponent(
                authorImage = "https://example.com/avatar.jpg",
                authorName = "Sarah Johnson",
                timestamp = "1h",
                contrastStyle = ContrastStyle.DEFAULT,
                isFirst = false,
                onClickReply = { },
                onClickProfile = { },
                emojiRep = null,
                text = "Short comment with thread line but no reply avatars.",
                reactions = emptyList(),
                reactionGroups = emptyList(),
                numReplies = 3,
                lastReplyTimestamp = "30m",
                replyAvatars = emptyList(),
                showThreadTimeline = true,
                hasMoreReplyAvatars = true
            )
        }
    }

    @Composable
    private fun previewCommentThreadScreen() {
        // Thread screen while loading
        CommentThreadScreen(
            state = CommentThreadState(
                isLoading = true,
                parentCommentId = 123L,
                parentComment = null,
                replyCount = 0
            ),
            null
        )
    }

    @Composable
    private fun previewPaginationButton() {
        // A DEFAULT-style button in its non-loading state. The click does nothing, so the preview
        // always stays in that state.
        PaginationButton(
            label = "Previous Comments",
            onClick = {},
            loading = false,
            style = ContrastStyle.DEFAULT
        )
    }

    /**
     * Dispatch runs in two stages. Reaction kinds return before any composable is built. Every
     * other kind builds the content lambda once per call, casts it to take a Composer and an Int,
     * and runs it immediately with p1 and p2.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Kinds 8 and 9 never reach the when below. If the arguments are of other types, the
            // casts throw ClassCastException, so a caller wired to the wrong signature fails here.
            8, 9 -> {
                // Reaction callbacks of the previews ignore their arguments
                p1 as Comment
                p2 as EmojiReactionData
                return Unit
            }
        }
        // The when sits inside the lambda, so kind is read when the content runs, which happens
        // right below in the same call. There is no branch for 8 or 9 because those kinds have
        // already returned.
        val content: @Composable () -> Unit = {
            when (kind) {
                0 -> ConversationFilterRowPreviewAll()
                1 -> ConversationFilterRowPreviewBookmarked()
                2 -> ConversationFilterRowPreviewSpace()
                // Kind 3 maps to the empty state with the start-chat button hidden and kind 4 to
                // the one that shows it, the opposite of their order in the class.
                3 -> ConversationListEmptyStatePreviewAllFiltersWithSearch()
                4 -> ConversationListEmptyStatePreviewAllFiltersNoSearch()
                5 -> ConversationListEmptyStatePreviewBookmarksFilterWithSearch()
                6 -> ConversationListEmptyStatePreviewUnreadFilterWithSearch()
                // Kind 7 shows the whole seven-row conversation list in one preview, rather than a
                // single item.
                7 -> PreviewConversationListItem()
                // Comment previews begin at 10. Kinds 8 and 9 sit between the list previews and
                // these because invoke takes them as callbacks before this point.
                10 -> previewCommentComponent()
                11 -> previewShortCommentWithThread()
                12 -> previewConversationStarterComment()
                13 -> previewCommentWithReplyAvatars()
                14 -> previewThemeStyleComments()
                15 -> previewShortReply()
                16 -> previewImageComment()
                17 -> previewVideoTutorialComment()
                18 -> previewProcessingVideoComment()
                19 -> previewVideoComment()
                20 -> previewAudioComment()
                21 -> previewFileComment()
                22 -> previewLinkComment()
                23 -> previewLongCommentWithReactions()
                24 -> previewHostComment()
                25 -> previewModeratorComment()
                26 -> previewHostReplyComment()
                27 -> previewLongCommentMultiline()
                // Kind 28 is the last explicit branch. It shows the thread screen in its loading
                // state.
                28 -> previewCommentThreadScreen()
                else -> previewPaginationButton()
            }
        }
        // Composable lambdas are compiled to functions of (Composer, changed flags)
        @Suppress("UNCHECKED_CAST")
        val composable = content as (Composer, Int) -> Any?
        composable(p1 as Composer, p2 as Int)
        // Every path returns Unit, so a caller can't tell from the result which branch ran or
        // whether a preview drew anything. The else above catches kind 29 and any value not
        // listed, negative ones included, so an unexpected kind shows the pagination button rather
        // than failing.
        return Unit
    }
}
