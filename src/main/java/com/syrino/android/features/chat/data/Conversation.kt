/*
 * Models one chat conversation and, through messageList, each message in it: every message is
 * wrapped in its own Conversation whose messageData holds that message. Compose state holders
 * mirror fields of the ConversationData `data`, and syncStateFromData or refreshFromData copy data
 * into them whenever a server response replaces or overwrites it. Messages arrive from paged
 * fetches driven by the two PageLoadStrategy objects (fetchPrevious, fetchNext, fetchFromStart)
 * and from realtime listeners installed by registerReceiver. New and changed messages from both
 * paths go through addMessage, which keeps the list ordered and replaces duplicates. Read state,
 * reactions and a scroll-to-message state machine (Pending, Fetching, Targeted, Scrolled, or
 * Failed) are changed here before server calls, with rollbacks on failure, and single-slot
 * listeners are told of data changes, new and removed messages, typing and reconnects.
 */
package com.syrino.android.features.chat.data

import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.navigation.commands.NavigateToChat
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.realtime.triggers.ChatTypingTrigger
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ChatMessageType
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.isNotNullNorEmpty
import com.syrino.android.data.json.isNullOrEmpty
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.baseEmoji
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.chat.realtime.ChatMessageEvent
import com.syrino.android.features.chat.realtime.ChatMessageReplyEvent
import com.syrino.android.features.chat.realtime.ChatRemovedEvent
import com.syrino.android.features.chat.realtime.ChatTypingEvent
import com.syrino.android.features.chat.realtime.TranscriptCompletedEvent
import com.syrino.android.features.chat.services.ChatMessagesService
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCase
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCase
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.lanritor.data.LanritorPersistence
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.notifications.api.NotificationUpdateEvent
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.UpdatedReactionsData
import com.syrino.android.features.reactions.realtime.ReactionEvent
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import kotlinx.coroutines.launch
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.features.chat.compose.ChatMessageActionsContent
import com.syrino.android.R
import timber.log.Timber

/**
 * Server responses either replace data outright or overwrite it in place through copyFrom.
 * getMessagesUseCase serves every paged fetch and markLatestMessageAsUnread, and it is handed on
 * to each message entry built by create.
 */
class Conversation(
    private var data: ConversationData,
    private val getMessagesUseCase: GetMessagesUseCase,
    val getConversationStarterUseCase: GetConversationStarterUseCase,
) : IndexablePageableModel<Conversation>, java.io.Serializable {

    /**
     * Set by onReconnected when the conversation is not active and passed as the third argument of
     * every getMessagesUseCase page call. onRefreshComplete and a successful handleReconnection
     * clear it.
     */
    var wasDisconnected: Boolean = false
        private set
    /**
     * For an entry in another conversation's messageList this is the message itself; for a thread
     * built from ConversationData it is the parent message. While it stays the default empty
     * value, id comes from data.id and isThread depends only on data.type.
     */
    var messageData: ChatMessageData = ChatMessageData()
        private set

    /**
     * Used for deleting a single message and for fetching one message by id; each instance builds
     * its own service.
     */
    @JvmField
    val chatMessageService: ChatMessagesService = ChatMessagesServiceImpl()

    /**
     * Compose state copies of fields of data, read by the UI so a change recomposes. A direct
     * write to a data field has to be mirrored into the matching state, as setPairedMembers,
     * updateBookmarkedAt and toggleMute do, or syncStateFromData does for the whole set.
     */
    private val titleState = mutableStateOf(data.title)
    private val pairedMembersState = mutableStateOf(data.users)
    private val typeState = mutableStateOf(data.type)

    /**
     * Starts Idle; requestScrollToMessage moves it to Pending, fetches move it to Fetching,
     * Targeted or Failed, markScrollComplete to Scrolled, and cancelScrollToMessage back to Idle.
     */
    private val scrollStateState = mutableStateOf<ScrollToMessageState>(ScrollToMessageState.Idle)
    /**
     * INITIAL until the first fetch; markLoading moves INITIAL or ERROR to LOADING,
     * updateLoadStatus sets EMPTY or READY from the list size, and a failed fetch turns LOADING
     * into ERROR. clear puts it back to INITIAL.
     */
    private val loadStatusState = mutableStateOf(ConversationLoadStatus.INITIAL)
    /**
     * A fresh key per instance, so the draft stored in DraftRepository is reachable only through
     * this object.
     */
    val draftRepositoryKey: String = DraftRepository.generateKey()
    val areThreadsEnabled: Boolean = true

    /**
     * Ordered oldest first by createdAtEpoch, then by message id, as insertMessage enforces. It is
     * Compose state, so structural changes recompose; inserts go through addMessage.
     */
    val messageList = mutableStateListOf<Conversation>()
    /**
     * Keyed by message id. fetchCurrentUserReactions replaces the whole map, updateMessageReaction
     * edits it before the request, and revertReaction puts the earlier list back when the request
     * fails.
     */
    val currentUserReactions: MutableMap<Long, List<CurrentUserEmojiReactionData>> = mutableMapOf()
    /**
     * While false, onNewMessage still updates data and listeners but does not insert realtime
     * messages into messageList. requestScrollToMessage turns it off; page loads and
     * cancelScrollToMessage set it back to listReachesNewest.
     */
    private var hasRealtimeUpdateEnabled = true
    /**
     * True when the loaded window ends at the newest message, that is the last page load reported
     * no messages after it.
     */
    private var listReachesNewest = true
    /**
     * Set by requestLoadFromStart and consumed by the next refresh, which then loads from the
     * oldest message instead of the newest page.
     */
    private var loadFromStartPending: Boolean = false

    /**
     * Older pages use the configured chat page size; newer pages go through fetchNext. Both
     * strategies are reset by clear and refreshFromData.
     */
    override val previousPageLoadStrategy = PageLoadStrategy { fetchPrevious(AppConfig.getChatPageSize()) }
    override val nextPageLoadStrategy = PageLoadStrategy { fetchNext() }

    // ========================================================================
    // State
    // ========================================================================

    private val unreadCountState = mutableStateOf(data.unreadMessageCount)
    private val lastMessageState = mutableStateOf(data.lastMessage)
    private val lastMessageAtState = mutableStateOf(data.lastMessageAt)
    private val isMutedState = mutableStateOf(data.isMuted)
    private val bookmarkedAtState = mutableStateOf(data.bookmarkedAt)
    /**
     * The read pointer starts from the server's lastReadMessageId; every later change goes through
     * updateLastReadMessage or updateReadState.
     */
    private val readStateState = mutableStateOf(ReadState.fromDto(data.lastReadMessageId))
    /**
     * A frozen copy of lastReadMessageId taken by captureDividerAnchor; read-state changes after
     * that do not move it until it is cleared or captured again.
     */
    private val dividerAnchorMessageIdState = mutableStateOf<Long?>(null)
    /**
     * Raised by requestLoadFromStart and lowered by consumeDividerScrollOnEntry.
     */
    private val pendingDividerScrollOnEntryState = mutableStateOf(false)

    // ========================================================================
    // Realtime
    // ========================================================================

    private var realtimeNewMessageEvent: RealtimeEvent? = null
    /**
     * The listener instances are kept so unregisterReceiver can hand the same objects back to
     * RealtimeSession; each is null while not registered.
     */
    private var realtimeRemovedMessageEvent: RealtimeEvent? = null
    private var realtimeTypingEvent: RealtimeEvent? = null
    private var realtimeTranscriptEvent: TranscriptCompletedEvent? = null
    private var realtimeReactionEvent: ReactionEvent? = null
    private var realtimeReplyEvent: ChatMessageReplyEvent? = null

    /**
     * While true, new realtime messages advance the read pointer and a reconnect goes straight to
     * onReconnectedHandler instead of setting wasDisconnected.
     */
    var isConversationActive: Boolean = false
    /**
     * Each listener has one slot; setting one replaces the previous handler.
     */
    private var onDataUpdatedHandler: MNAction? = null
    private var onMessageEventHandler: MNConsumer<ChatMessagePayload>? = null
    private var onRemovedMessageEventHandler: MNConsumer<Long>? = null
    private var onTypingEventHandler: MNConsumer<TypingEventData>? = null
    private var onReconnectedHandler: MNAction? = null

    // ========================================================================
    // Access Methods
    // ========================================================================

    val avatarUrls get() = data.avatarUrls
    val bookmarkedAt get() = bookmarkedAtState.value
    override val count: Int get() = messageList.size
    val dividerAnchorMessageId: Long? get() = dividerAnchorMessageIdState.value
    /**
     * When the repository holds nothing, or something other than a DraftChat, under this key, a
     * new empty DraftChat is returned without being stored.
     */
    val draft: DraftChat get() = DraftRepository.get(draftRepositoryKey) as? DraftChat ?: DraftChat()
    val firstAvatarUrl get() = data.avatarUrls.firstOrElse("")
    /**
     * True when the current user has blacklisted any of the other members.
     */
    val hasBlockedMembers get() = data.otherUserIds.any { User.current().hasBlacklistedMember(it) }
    val hasLastMessage get() = data.lastMessage.isNotEmpty()

    /**
     * Uses data.id unless messageData is non-empty with a conversationThreadId above -1. Example:
     * messageData with conversationThreadId 42 gives 42; empty messageData, or a threadId of -1,
     * gives data.id.
     */
    val id: Long
        get() = data
            .takeIf { messageData.isNullOrEmpty() || messageData.conversationThreadId <= -1 }
            ?.id
            ?: messageData.conversationThreadId

    /**
     * Checks the type against FLEX_SPACE and LIVE_SPACE, the two types treated as whole-network
     * chats.
     */
    val isAllMemberChat get() = type.isEqualAny(ConversationType.FLEX_SPACE, ConversationType.LIVE_SPACE)
    /**
     * bookmark stamps the local server time and unbookmark sets null, so this follows those calls
     * without a reload.
     */
    val isBookmarked get() = bookmarkedAtState.value.isNullOrEmpty().not()

    /**
     * Matches either the stored lanritor parent conversation, against this id or the root id, or any
     * conversation that includes the network's lanritor user.
     */
    val isLanritorConversation: Boolean
        get() {
            val lanritorConversationId = LanritorPersistence.getParentConversationId()
            if (lanritorConversationId != null &&
                (lanritorConversationId == id || lanritorConversationId == rootConversationId)
            ) return true

            val lanritorUserId = Network.current().lanritorUserId
            return lanritorUserId != null && data.otherUserIds.contains(lanritorUserId)
        }

    val isEmpty get() = messageList.isEmpty()
    val isExplicitlyMarkedUnread get() = currentReadState().isExplicitlyUnread
    val isSolmeBexAllMemberChat get() = type == ConversationType.FLEX_SPACE
    /**
     * Only PRIVATE conversations count; memberCount 3 gives a group chat, while 2 or fewer makes
     * isSingleUser true instead.
     */
    val isGroupChat get() = type == ConversationType.PRIVATE && data.memberCount > 2

    val isLiveSpaceChat get() = type == ConversationType.LIVE_SPACE
    /**
     * Decides whether previewText always names the sender.
     */
    val isMultiUser get() = isGroupChat || isAllMemberChat

    /**
     * Needs the CONVERSATION_MUTING feature flag: with the flag off this reads false whatever
     * data.isMuted holds, and toggleMute then always asks to mute.
     */
    val isMuted
        get() = AppSession.getCurrentNetwork().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING) &&
            isMutedState.value

    /**
     * A conversation that the server does not know yet; most server actions below return early
     * when this is true.
     */
    val isNew get() = data.isEmpty()
    val isNewThread get() = isThread && isEmpty
    /**
     * An id of -1 marks a conversation without a server id; refresh and both fetches return NoOp
     * for it.
     */
    val isPartialConversation get() = id == -1L

    val isPrivateChat get() = type == ConversationType.PRIVATE
    /**
     * The current user's private chat check runs over every paired member, the current user
     * included.
     */
    val isPrivateChatDisabled
        get() = type == ConversationType.PRIVATE &&
            !User.current().isPrivateChatEnabled(*pairedMembers.toTypedArray())

    /**
     * Applies only to threads whose root conversation is PRIVATE, checking the root's users
     * instead of this conversation's.
     */
    val isPrivateChatDisabledInRoot
        get() = isThread &&
            rootConversationType == ConversationType.PRIVATE &&
            !User.current().isPrivateChatEnabled(*rootConversation?.users?.toTypedArray().orEmpty())

    val isRootConversationSingleUser: Boolean
        get() {
            val root = rootConversation
            return root != null && root.type == ConversationType.PRIVATE && root.memberCount <= 2
        }

    /**
     * PRIVATE with two members or fewer; title and recipientId rely on this to pick the other
     * member.
     */
    val isSingleUser get() = type == ConversationType.PRIVATE && data.memberCount <= 2
    /**
     * True either when parent message data is set or when the server type says
     * CONVERSATION_THREAD.
     */
    val isThread get() = messageData.isNotNullNorEmpty() || data.type == ConversationType.CONVERSATION_THREAD
    val isUnread get() = unreadCountState.value > 0
    val lastMessage get() = lastMessageState.value
    val lastMessageAt get() = lastMessageAtState.value
    val lastMessageUserAvatarUrl get() = if (lastMessage.isNotEmpty()) lastMessage.user.avatarUrl else ""
    val loadStatus get() = loadStatusState.value

    /**
     * Values of -1 or below mean no read pointer and map to null. Example: a stored -1 gives null,
     * while 0 gives 0.
     */
    val lastReadMessageId: Long?
        get() = currentReadState().lastReadMessageId.let { if (it > -1) it else null }
    /**
     * System messages show their stripped HTML alone. Otherwise a format resource combines a
     * sender label, a fixed resource for the current user's own messages or else the full name,
     * with a body label.
     */
    val latestMessageToastText: MNString
        get() = when {
            lastMessage.isSystemMessage -> MNString.fromString(HtmlUtil.stripHtml(lastMessage.htmlText))

            else -> {
                val senderLabel = when {
                    lastMessage.isCurrentUser -> MNString.fromStringRes(2131954430)
                    else -> MNString.fromString(lastMessage.user.fullName)
                }

                // TEXT, EMOJI, SYSTEM and an unknown type show the stripped text; each media type
                // shows its own fixed resource instead of content.
                val bodyLabel = when (lastMessage.type) {
                    ChatMessageType.TEXT, ChatMessageType.EMOJI, ChatMessageType.SYSTEM, null ->
                        MNString.fromString(HtmlUtil.stripHtml(lastMessage.htmlText))

                    ChatMessageType.AUDIO -> MNString.fromStringRes(2131954040)
                    ChatMessageType.FILE -> MNString.fromStringRes(2131954034)
                    ChatMessageType.IMAGE -> MNString.fromStringRes(2131954035)
                    ChatMessageType.LINK -> MNString.fromStringRes(2131954036)
                    ChatMessageType.VIDEO -> MNString.fromStringRes(2131954039)
                }

                MNString.fromStringRes(2131952004, senderLabel, bodyLabel)
            }
        }

    val memberCount get() = data.memberCount

    /**
     * Only threads have one. It takes the parent message's id when messageData is set, otherwise
     * the last message's replyToId when it is above -1, else null. Example: empty messageData and
     * a last message replying to 77 gives 77.
     */
    val messageId: Long?
        get() {
            if (isThread.not()) return null
            return messageData.id.takeIf { messageData.isNotEmpty() }
                ?: data.lastMessage.replyToId.takeIf { replyToId -> replyToId > -1 }
        }
    val messagesCount get() = messageList.size
    val messagesLastIndex get() = messageList.lastIndex

    /**
     * The last member in the list who is not the current user; in a group chat that is simply
     * whichever member comes last.
     */
    val pairedMember: PersonThinData?
        get() = pairedMembersState.value.findLast { it.id != User.current().id }

    val pairedMembers: List<PersonThinData>
        get() = pairedMembersState.value
    val pendingDividerScrollOnEntry get() = pendingDividerScrollOnEntryState.value

    /**
     * Without a last message a fixed resource is shown, and system messages show their stripped
     * text. Otherwise the body label is combined with a sender label that uses the first name, not
     * the full name used for toasts.
     */
    val previewText: MNString
        get() = when {
            hasLastMessage.not() -> MNString.fromStringRes(2131952517)
            lastMessage.isSystemMessage -> MNString.fromString(HtmlUtil.stripHtml(lastMessage.htmlText))

            else -> {
                val bodyLabel = when (lastMessage.type) {
                    ChatMessageType.TEXT, ChatMessageType.EMOJI, ChatMessageType.SYSTEM, null ->
                        MNString.fromString(HtmlUtil.stripHtml(lastMessage.htmlText))

                    ChatMessageType.AUDIO -> MNString.fromStringRes(2131954040)
                    ChatMessageType.FILE -> MNString.fromStringRes(2131954034)
                    ChatMessageType.IMAGE -> MNString.fromStringRes(2131954035)
                    ChatMessageType.LINK -> MNString.fromStringRes(2131954036)
                    ChatMessageType.VIDEO -> MNString.fromStringRes(2131954039)
                }

                val senderLabel = when {
                    lastMessage.isCurrentUser -> MNString.fromStringRes(2131954430)
                    else -> MNString.fromString(lastMessage.user.firstName)
                }

                when {
                    isMultiUser -> when (lastMessage.type) {
                        ChatMessageType.TEXT -> MNString.fromStringRes(2131953125, senderLabel, bodyLabel)
                        else -> MNString.fromStringRes(2131953124, senderLabel, bodyLabel)
                    }

                    else -> when (lastMessage.type) {
                        ChatMessageType.TEXT -> when {
                            lastMessage.isCurrentUser -> MNString.fromStringRes(2131953125, senderLabel, bodyLabel)
                            else -> bodyLabel
                        }
                        else -> MNString.fromStringRes(2131953124, senderLabel, bodyLabel)
                    }
                }
            }
        }
    val readState get() = currentReadState()
    val realtimeChannel get() = data.channelName
    val rootConversation get() = data.rootConversation
    /**
     * Falls back to the root id recorded on the last message when no root conversation data is
     * attached; deleteMessage and fetchMessageData send requests to this id.
     */
    val rootConversationId get() = rootConversation?.id ?: data.lastMessage.rootConversationId
    val rootConversationType get() = rootConversation?.type

    /** The conversation a thread hangs off: the one that holds its parent message. */
    val parentId: Long
        get() = messageData.takeIf { it.isNotEmpty() }?.conversationId
            ?: data.parentMessage.takeIf { it.isNotEmpty() }?.conversationId
            ?: rootConversationId

    /**
     * Only single-user chats have a recipient: the member who is not the current user. Anything
     * else gives null, which is what fetchConversationStarter then passes on.
     */
    val recipientId
        get() = if (isSingleUser) data.users.find { it.id != User.current().id }?.id else null

    val scrollState get() = currentScrollState()
    val subtitle get() = data.subtitle

    /**
     * Single-user chats show the other member's full name, falling back to the stored title when
     * no such member is found.
     */
    val title
        get() = when {
            isSingleUser -> pairedMember?.fullName ?: titleState.value
            else -> titleState.value
        }

    val type get() = typeState.value
    val unreadCount get() = unreadCountState.value
    val updatedAtAgeInSeconds get() = data.getLastMessageAgeInSeconds()

    /**
     * The IndexablePageableModel view of the conversation is its message list, one wrapper per
     * message.
     */
    override fun getItem(index: Int): Conversation = messageList[index]
    override fun getItemPosition(item: Conversation) = messageList.indexOf(item)
    override fun iterator(): Iterator<Conversation> = messageList.iterator()

    // ========================================================================
    // Data Updating
    // ========================================================================

    internal fun applyReplyUpdate(replyData: ChatMessageReplyData) {
        // Finds the entry holding the parent of the reply, updates its reply fields in place, then
        // re-adds it. addMessage replaces the entry with a new wrapper built from the same data,
        // so the list records a change, which an edit to message fields alone is not.
        messageList.firstOrNull { it.messageData.id == replyData.parentChatId }?.let {
            it.messageData.apply {
                replyCount = replyData.replyCount
                lastReplyAt = replyData.lastReplyAt
                participants = replyData.participants
                conversationThreadId = replyData.conversationThreadId
            }
            addMessage(it.messageData)
        }
    }

    /**
     * Resets paging so the next fetch starts from the newest page: previous-page state is cleared,
     * next is cleared and marked as having no more, and the status returns to INITIAL. Scroll
     * state and listeners are left untouched.
     */
    override fun clear() {
        messageList.clear()
        previousPageLoadStrategy.clear()
        nextPageLoadStrategy.clear()
        nextPageLoadStrategy.setHasMore(false)
        loadStatusState.value = ConversationLoadStatus.INITIAL
    }

    fun clearDraft() {
        DraftRepository.set(draftRepositoryKey, DraftChat())
    }

    fun markHasNext() {
        nextPageLoadStrategy.setHasMore(true)
    }

    fun onRefreshComplete() {
        wasDisconnected = false
    }

    /**
     * A new conversation or a message not in the list fails through onError without any request.
     * The dark loading dialog opens before the coroutine starts and is closed on both result
     * branches; the delete goes to rootConversationId, and the message is removed locally only
     * after success.
     */
    fun deleteMessage(
        handler: SubscriptionHandler,
        messageId: Long,
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { },
    ) {
        if (isNew) {
            Timber.w("Cannot delete message from new conversation")
            MNCallback.safeInvoke(onError, CommandError.genericClientError("Cannot delete message from new conversation"))
            return
        }

        Timber.d("Deleting message $messageId from conversation $id")

        val message = messageList.find { it.messageData.id == messageId }
        if (message == null) {
            Timber.w("Message $messageId not found in conversation $id")
            MNCallback.safeInvoke(onError, CommandError.genericClientError("Message not found"))
            return
        }

        LoadingDialog.showDark()

        handler.lifecycleScope.launch {
            when (val result = chatMessageService.deleteMessage(rootConversationId, messageId)) {
                is SimpleResult.Success -> {
                    removeMessage(messageId)
                    LoadingDialog.close(LoadingDialog.getInstance())
                    onSuccess.run()
                }
                is SimpleResult.Failure -> {
                    LoadingDialog.close(LoadingDialog.getInstance())
                    MNCallback.safeInvoke(onError, result.error)
                }
            }
        }
    }

    /**
     * The long-press menu of one message of this conversation: copy for text and emoji messages,
     * delete for hosts, moderators and the message's author. Nothing shows when neither applies.
     */
    fun showMessageOptions(handler: SubscriptionHandler, message: ChatMessageData) {
        // The dialog shows the list entry found here; a message that is not loaded produces no
        // menu at all.
        val entry = messageList.find { it.messageData.id == message.id } ?: return
        val options = buildList {
            if (message.type == ChatMessageType.TEXT || message.type == ChatMessageType.EMOJI) {
                add(ActionWithTitle(MNString.fromStringRes(2131952148), MNAction { AppUtil.setClipboardText(HtmlUtil.stripHtml(message.htmlText)) }))
            }
            if (Network.current().isHostOrModerator || message.user.id == User.current().id) {
                add(ActionWithTitle(MNString.fromStringRes(R.string.chat_message_action_delete), MNAction { deleteMessage(handler, message.id) }))
            }
        }
        if (options.isEmpty()) return
        SmallDialog(content = { ChatMessageActionsContent(entry, options, false) }).show()
    }

    /**
     * asReversed returns a live reversed view of messageList, not a copy, so it follows later
     * inserts and removals.
     */
    fun displayMessageList(reversed: Boolean): List<Conversation> =
        if (reversed) messageList.asReversed() else messageList

    fun setDataUpdatedEventListener(handler: MNAction) {
        onDataUpdatedHandler = handler
    }

    fun setMessageEventListener(handler: MNConsumer<ChatMessagePayload>) {
        onMessageEventHandler = handler
    }

    fun setOnReconnectedListener(handler: MNAction) {
        onReconnectedHandler = handler
    }

    /** Opens this conversation's chat screen; [trigger] names the screen it was opened from. */
    fun openConversation(trigger: String) {
        Timber.d("Opening conversation $id from $trigger")
        // trigger is only logged; navigation gets this instance through NavigateToChat.
        NavigateToChat(this).sendNavigationCommand()
    }

    /**
     * Writes the members to data and to the state together so both views of them agree.
     */
    fun setPairedMembers(items: List<PersonThinData>) {
        data.users = items
        pairedMembersState.value = items
    }

    fun setRemovedMessageEventListener(handler: MNConsumer<Long>) {
        onRemovedMessageEventHandler = handler
    }

    fun setTypingEventListener(handler: MNConsumer<TypingEventData>) {
        onTypingEventHandler = handler
    }

    /**
     * The unread count is always taken from the payload. The read pointer moves only forward, and
     * never while a local mark-unread is in place. Example: with the pointer at 50, a payload of
     * 48 is ignored and 55 moves it with REALTIME as the source.
     */
    fun updateFromRealtime(payload: ChatUnreadCountData) {
        data.unreadMessageCount = payload.unreadConversationMessageCount
        unreadCountState.value = payload.unreadConversationMessageCount

        if (payload.lastReadChatId > -1 &&
            currentReadState().source != ReadState.Source.LOCAL_MARK_UNREAD &&
            payload.lastReadChatId >= currentReadState().lastReadMessageId
        ) {
            updateLastReadMessage(payload.lastReadChatId, ReadState.Source.REALTIME)
        }
    }

    fun updateMessageData(messageData: ChatMessageData) {
        this.messageData = messageData
    }

    /**
     * Toggles the current user's reaction by base emoji. storedEmoji reuses the emoji recorded
     * earlier for the same base, falling back to the selected one. The map is updated before any
     * request and previousReactions is captured first so a failure can restore it; when the
     * message is not loaded only the map changes and no request is sent.
     */
    fun updateMessageReaction(messageId: Long, selectedEmoji: String) {
        val baseEmoji = selectedEmoji.baseEmoji
        val storedEmoji = currentUserReactions[messageId]?.find { it.baseEmoji == baseEmoji }?.emoji ?: selectedEmoji
        val previousReactions: List<CurrentUserEmojiReactionData> = currentUserReactions[messageId].orEmpty()

        val removing = currentUserReactions[messageId].orEmpty().any { it.baseEmoji == baseEmoji }

        if (removing) {
            currentUserReactions[messageId] = currentUserReactions[messageId].orEmpty().filterNot { it.baseEmoji == baseEmoji }
        } else {
            currentUserReactions[messageId] = currentUserReactions[messageId].orEmpty() + CurrentUserEmojiReactionData(baseEmoji, storedEmoji)
        }

        // updateReaction receives one callback for the add request and one for the delete request;
        // each failure callback reverts the local change through revertReaction. The entry is then
        // re-added so the list picks up the changed message data.
        messageList.firstOrNull { it.messageData.id == messageId }?.let { message ->
            message.messageData.updateReaction(
                baseEmoji,
                storedEmoji,
                removing,
                { // call add reaction api
                    NetworkPresenter.updateChatReaction(
                        FragmentNavigator.getCurrentFragment(),
                        id,
                        message.messageData.id,
                        storedEmoji,
                        { },
                        { error ->
                            revertReaction(message, baseEmoji, storedEmoji, removing, messageId, previousReactions, error)
                        }
                    )
                },
                { // call delete reaction api
                    NetworkPresenter.deleteChatReaction(
                        FragmentNavigator.getCurrentFragment(),
                        id,
                        message.messageData.id,
                        baseEmoji,
                        { },
                        { error ->
                            revertReaction(message, baseEmoji, storedEmoji, removing, messageId, previousReactions, error)
                        }
                    )
                }
            )

            addMessage(message.messageData)
        }
    }

    /**
     * Only PRIVATE conversations; the flag is changed on the matching member object itself, which
     * isPrivateChatDisabled reads.
     */
    fun updatePrivateChatUserFlag(userId: Long, privateChatEnabled: Boolean) {
        if (type != ConversationType.PRIVATE) return
        pairedMembers.firstOrNull { it.id == userId }?.enabledFeatures?.privateChat = privateChatEnabled
    }

    /**
     * Replaces messageData with a copy rather than editing it in place as applyReplyUpdate does;
     * conversationThreadId is left as it was.
     */
    fun updateRepliesFromRealtime(payload: ChatMessageReplyData) {
        messageData = messageData.copy(
            replyCount = payload.replyCount,
            lastReplyAt = payload.lastReplyAt,
            participants = payload.participants,
        )
    }

    /**
     * Only the root's data is kept, taken from the given conversation at this moment.
     */
    fun updateRootConversation(rootConversation: Conversation) {
        data = data.copy(rootConversation = rootConversation.data)
    }

    // ========================================================================
    // Server Updating
    // ========================================================================

    fun addMembers(
        handler: SubscriptionHandler,
        members: List<PersonThinData>,
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { },
    ) {
        // A new conversation returns silently: neither callback runs.
        if (isNew) return

        val memberIds = members.map { it.id }
        Timber.d("Adding members $memberIds to Conversation $id")
        NetworkPresenter.addConversationMembers(
            handler,
            id,
            memberIds,
            { conversationData -> applyMembersAdded(members, onSuccess, conversationData) },
            { error -> MNCallback.safeInvoke(onError, error) }
        )
    }

    /** The success step of addMembers: takes the server's conversation and adds [members] to the paired ones. */
    fun applyMembersAdded(members: List<PersonThinData>, onSuccess: MNAction, conversationData: ConversationData) {
        // previousMembers is read before refreshFromData overwrites the paired members with the
        // server's users, then both are merged by id. Example: previous [A, B] plus added [B, C]
        // gives [A, B, C].
        val previousMembers = pairedMembers
        data.copyFrom(conversationData)
        refreshFromData()
        pairedMembersState.value = (previousMembers + members).distinctBy { it.id }
        MNCallback.safeInvoke(onSuccess)
    }

    /**
     * Success and failure both end in onComplete, so the caller cannot tell them apart.
     */
    fun archive(handler: SubscriptionHandler, onComplete: MNAction = MNAction { }) {
        if (isNew) return

        Timber.d("Archiving Conversation...")
        NetworkPresenter.archiveConversation(
            handler,
            id,
            { MNCallback.safeInvoke(onComplete) },
            { onComplete.run() }
        )
    }

    /**
     * The bookmark time is the local estimate of server time, not a value returned by the server;
     * failure leaves the bookmark unchanged and still completes.
     */
    fun bookmark(handler: SubscriptionHandler, onComplete: MNAction = MNAction { }) {
        if (isNew) return

        Timber.d("Bookmarking Conversation: $id")
        NetworkPresenter.bookmarkTarget(
            handler,
            TargetableType.CONVERSATION,
            id,
            {
                updateBookmarkedAt(TimeKeeper.getInstance().serverTimeISO8601)
                onComplete.run()
            },
            { onComplete.run() }
        )
    }

    /**
     * When nothing is unread and no local mark-unread is in place, no request is made and
     * onComplete runs at once.
     */
    fun catchUpAndMarkRead(handler: SubscriptionHandler, onComplete: MNAction = MNAction { }) {
        val wasLocallyUnread = currentReadState().source == ReadState.Source.LOCAL_MARK_UNREAD

        // Clear the local unread state first so realtime updates and markRead are no longer held back by it
        if (wasLocallyUnread) {
            updateLastReadMessage(currentReadState().lastReadMessageId, ReadState.Source.LOCAL_MARK_READ)
        }

        if (wasLocallyUnread || isUnread) {
            markRead(handler, onComplete)
        } else {
            onComplete.run()
        }
    }

    /**
     * Reloads the conversation from the newest page (after a reconnect) and then reads it as
     * catchUpAndMarkRead does. A failed reload goes to onError and leaves the read state alone.
     */
    suspend fun catchUp(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // A NoOp from a partial conversation still goes on to mark the conversation read.
        when (val result = refresh()) {
            is PageLoadResult.Error -> MNCallback.safeInvoke(onError, result.error)
            else -> catchUpAndMarkRead(handler, onSuccess)
        }
    }

    /**
     * On success the returned last message is added first, then data is overwritten and
     * re-registered with Conversations so cached copies pick up the change. A new conversation
     * returns without calling either callback.
     */
    fun leaveConversation(
        handler: SubscriptionHandler,
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { },
    ) {
        if (isNew) return

        Timber.d("Leaving Conversation $id")
        NetworkPresenter.removeConversationMembers(
            handler,
            id,
            listOf(User.current().id),
            { result ->
                addMessage(result.lastMessage)
                data.copyFrom(result)
                refreshFromData()
                Conversations.registerConversation(this, true)
                MNCallback.safeInvoke(onSuccess)
            },
            { error -> MNCallback.safeInvoke(onError, error) },
        )
    }

    /**
     * On success the whole map is replaced by the server's list; errors are ignored and the old
     * map stays.
     */
    fun fetchCurrentUserReactions() {
        NetworkPresenter.getCurrentUserChatReactions(
            FragmentNavigator.getCurrentFragment(),
            id,
            { reactions ->
                currentUserReactions.clear()
                currentUserReactions.putAll(reactions.items)
            },
            { },
        )
    }

    /**
     * Only threads have a messageId, so other conversations return at once; a failure is logged
     * and the old messageData kept.
     */
    suspend fun fetchMessageData() {
        val messageId = messageId ?: return

        when (val result = chatMessageService.fetchMessage(rootConversationId, messageId, areThreadsEnabled)) {
            is SimpleResult.Success -> {
                messageData = result.data.copy()
            }
            is SimpleResult.Failure -> {
                Timber.e("Could not fetch message data: ${result.error.message}")
            }
        }
    }

    /**
     * Moves the read pointer to markUpToMessageId with LOCAL_MARK_UNREAD before the request, so
     * everything after it counts as unread. The read request carries the id as its last argument;
     * the server's answer is stored under the same source so realtime and markRead leave it alone,
     * and a failure restores the state captured before the change.
     */
    private fun markUnreadUpTo(handler: SubscriptionHandler, markUpToMessageId: Long) {
        if (isNew) return

        val previousState = currentReadState()
        updateLastReadMessage(markUpToMessageId, ReadState.Source.LOCAL_MARK_UNREAD)
        Timber.d("markAsUnread: optimistically set lastReadMessageId=$markUpToMessageId")

        NetworkPresenter.markMessagesRead(
            handler,
            id,
            { response ->
                data.unreadMessageCount = response.unreadConversationMessageCount
                unreadCountState.value = response.unreadConversationMessageCount
                if (response.lastReadChatId > -1) {
                    updateLastReadMessage(response.lastReadChatId, ReadState.Source.LOCAL_MARK_UNREAD)
                }
                if (isSolmeBexAllMemberChat) {
                    IndicatorsRepository.updateUnreadMessagesIndicator(id, response.unreadConversationMessageCount)
                }
                User.current().updateNetworkUnreadMessageCount(response.networkUnreadMessageCount)
                MBApplication.eventBus.send(NotificationUpdateEvent(false), MBApplication.scope)
                onDataUpdatedHandler?.run()
                Timber.d("markAsUnread: server confirmed, lastReadChatId=${response.lastReadChatId}, unreadCount=${response.unreadConversationMessageCount}")
            },
            { updateReadState(previousState) },
            markUpToMessageId,
        )
    }

    /**
     * Fetches the two latest messages and marks everything after the older one as unread,
     * or the whole conversation when only one message exists.
     */
    suspend fun markLatestMessageAsUnread(handler: SubscriptionHandler): Boolean {
        // Asks for a page of 2 with no bounds, the newest two messages. Example: ids 100 and 101,
        // sorted by creation time to [100, 101], mark up to 100 so only 101 is unread; a single
        // message marks up to 0, the whole conversation. True means the request was started, not
        // confirmed.
        if (isNew) return false

        return when (val result = getMessagesUseCase.invoke(
            id,
            null,
            false,
            2,
            null,
            null,
            null,
            areThreadsEnabled,
        )) {
            is SimpleResult.Success -> {
                val messages = result.data.items.sortedBy { it.createdAtEpoch }
                if (messages.isEmpty()) {
                    Timber.w("markLatestMessageAsUnread: server returned zero messages")
                    false
                } else {
                    markUnreadUpTo(handler, if (messages.size == 1) 0L else messages[messages.size - 2].id)
                    true
                }
            }
            is SimpleResult.Failure -> {
                Timber.w("markLatestMessageAsUnread: fetch failed: ${result.error.message}")
                false
            }
        }
    }

    /**
     * Points the read pointer at the entry before the given message, so that message and every
     * later one become unread. Example: list [10, 11, 12] and message 12 gives 11; message 10, at
     * index 0, or an id not in the list gives 0, the whole conversation.
     */
    fun markAsUnread(handler: SubscriptionHandler, messageId: Long) {
        if (isNew) return

        val index = messageList.indexOfFirst { it.messageData.id == messageId }
        val markUpToMessageId = if (index > 0) {
            // Falls back to the given id when the previous entry yields no messageId.
            messageList[index - 1].messageId ?: messageId
        } else {
            0L
        }
        markUnreadUpTo(handler, markUpToMessageId)
    }

    /**
     * While the user's own mark-unread is in place this completes without a request, so the mark
     * survives viewing the conversation. That check comes before isNew, and a new conversation
     * returns without calling onComplete.
     */
    fun markRead(
        handler: SubscriptionHandler,
        onComplete: MNAction = MNAction { },
    ) {
        if (currentReadState().source == ReadState.Source.LOCAL_MARK_UNREAD) {
            onComplete.run()
            return
        }
        if (isNew) return

        Timber.d("Marking Conversation as Read...")
        NetworkPresenter.markMessagesRead(
            handler,
            id,
            { response ->
                data.unreadMessageCount = 0
                unreadCountState.value = 0
                if (response.lastReadChatId > -1) {
                    updateLastReadMessage(response.lastReadChatId, ReadState.Source.API_RESPONSE)
                }
                if (isSolmeBexAllMemberChat) {
                    IndicatorsRepository.clearChatIndicator(id)
                }
                User.current().updateNetworkUnreadMessageCount(response.networkUnreadMessageCount)
                MBApplication.eventBus.send(NotificationUpdateEvent(false), MBApplication.scope)
                onDataUpdatedHandler?.run()
                onComplete.run()
            },
            { onComplete.run() },
        )
    }

    /**
     * Does nothing when already muted, as isMuted reads it with the feature flag.
     */
    fun mute(handler: SubscriptionHandler) {
        if (!isMuted) toggleMute(handler)
    }

    /**
     * A partial conversation returns NoOp. Otherwise the list is cleared and current-user
     * reactions are requested without waiting; then either the pending start load or the newest
     * page runs. For a start load, older paging is switched off and next paging paused before the
     * fetch begins.
     */
    suspend fun refresh(): PageLoadResult {
        if (isPartialConversation) {
            return PageLoadResult.NoOp
        }

        Timber.d("UNREAD_DEBUG Conversation.refresh(): clearing ${messageList.size} messages, scrollState=${currentScrollState()}")
        clear()

        if (loadFromStartPending) {
            previousPageLoadStrategy.setHasMore(false)
            nextPageLoadStrategy.setPaused(true)
        }

        fetchCurrentUserReactions()

        if (loadFromStartPending) {
            loadFromStartPending = false
            return fetchFromStart()
        }
        return previousPageLoadStrategy.fetchMore()
    }

    fun registerReceiver(realtimeChannel: String = this.realtimeChannel) {
        // A conversation registered again (once cached, then by its screen) keeps one receiver of each kind
        unregisterReceiver()
        Timber.d("Registering New Message Receiver...")
        // One event carries both callbacks: new messages go to handleMessageEvent and reconnects
        // to onReconnected.
        realtimeNewMessageEvent = ChatMessageEvent({ handleMessageEvent(it) }, { onReconnected() })
        RealtimeSession.registerPrivateEventListener(realtimeChannel, realtimeNewMessageEvent!!)

        Timber.d("Registering Message Removed Receiver...")
        realtimeRemovedMessageEvent = ChatRemovedEvent { onMessageRemoved(it) }
        RealtimeSession.registerPrivateEventListener(realtimeChannel, realtimeRemovedMessageEvent!!)

        Timber.d("Registering Chat Reactions Update Receiver...")
        realtimeReactionEvent = ReactionEvent { onReactionsUpdated(it) }
        RealtimeSession.registerPrivateEventListener(realtimeChannel, realtimeReactionEvent!!)

        Timber.d("Registering Voice Note Transcribed Receiver...")
        realtimeTranscriptEvent = TranscriptCompletedEvent { onTranscriptCompleted(it) }
        RealtimeSession.registerPrivateEventListener(realtimeChannel, realtimeTranscriptEvent!!)

        Timber.d("Registering Message Reply Receiver...")
        realtimeReplyEvent = ChatMessageReplyEvent { applyReplyUpdate(it) }
        RealtimeSession.registerPrivateEventListener(realtimeChannel, realtimeReplyEvent!!)

        Timber.d("Registering Typing Indicator Receiver...")
        realtimeTypingEvent = ChatTypingEvent { onTypingEvent(it) }
        RealtimeSession.registerPrivateEventListener(realtimeChannel, realtimeTypingEvent!!)
    }

    /**
     * A new conversation returns without calling either callback; on success removeMemberLocally
     * applies the server's data.
     */
    fun removeMember(
        handler: SubscriptionHandler,
        userId: Long,
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { },
    ) {
        if (isNew) return

        Timber.d("Removing member $userId from Conversation $id")
        NetworkPresenter.removeConversationMembers(
            handler,
            id,
            listOf(userId),
            { conversationData -> removeMemberLocally(this, onSuccess, userId, conversationData) },
            { error -> MNCallback.safeInvoke(onError, error) }
        )
    }

    /**
     * A draft may turn into several message bodies; an empty result counts as success without a
     * request. Each body gets the ids of every other member and, in a thread, the parent message
     * id as replyToId, and is queued as a task on a ChainedExecutor that reports to onSuccess or
     * onError.
     */
    fun sendMessage(
        handler: SubscriptionHandler,
        draft: DraftChat,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        val chatMessageBodies = ChatMessageBody.create(draft)
        if (chatMessageBodies.isEmpty()) {
            Timber.w("Chat draft did not contain content but send was requested!")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Processing ${chatMessageBodies.size} Chat Messages...")
        val executor = ChainedExecutor()
        chatMessageBodies.forEach { body ->
            if (data.users.isNotEmpty()) {
                val userIds = data.users
                    .filter { it.id != User.current().id }
                    .map { it.id }
                body.userIds = userIds
            }
            if (isThread) body.replyToId = messageId

            executor.addTask(ChainedExecutor.ChainedTask("Send Message", true) { onTaskComplete, onTaskError ->
                NetworkPresenter.sendChatMessage(
                    handler,
                    id,
                    body,
                    { result -> onMessageSent(onTaskComplete, result) },
                    onTaskError
                )
            })
        }

        executor.execute(onSuccess, onError)
    }

    /**
     * An existing conversation answers true at once. A new one first looks for a cached group or
     * pair conversation with the same members and adopts a copy of its data, registering
     * receivers. Otherwise it asks the server; an empty answer or an error gives false, and a
     * found one is registered with Conversations.
     */
    fun tryFetchingIfNew(
        handler: SubscriptionHandler,
        onComplete: MNConsumer<Boolean>,
    ) {
        if (isNew.not()) {
            MNCallback.safeInvoke(onComplete, true)
            return
        }

        val conversation = when {
            isGroupChat -> Conversations.findCachedGroupConversation(data.users)

            else -> Conversations.findCachedPairConversation(pairedMember)
        }

        if (conversation != null) {
            data = conversation.data.copy()
            refreshFromData()
            registerReceiver()
            MNCallback.safeInvoke(onComplete, true)
            return
        }

        NetworkPresenter.getMemberConversation(
            handler,
            data.users.map { it.id },
            Conversations.getConversationsFilters(),
            { conversationData ->
                if (conversationData.isNotEmpty()) {
                    data.copyFrom(conversationData)
                    refreshFromData()
                    Conversations.registerConversation(this, true)
                    MNCallback.safeInvoke(onComplete, true)
                } else {
                    MNCallback.safeInvoke(onComplete, false)
                }
            },
            { MNCallback.safeInvoke(onComplete, false) }
        )
    }

    /**
     * Failure leaves the bookmark as it was and still calls onComplete.
     */
    fun unbookmark(handler: SubscriptionHandler, onComplete: MNAction = MNAction { }) {
        if (isNew) return

        Timber.d("Unbookmarking Conversation: $id")
        NetworkPresenter.unbookmarkTarget(
            handler,
            TargetableType.CONVERSATION,
            id,
            {
                updateBookmarkedAt(null)
                onComplete.run()
            },
            { onComplete.run() }
        )
    }

    /**
     * Listeners are removed from the current realtimeChannel, and each slot is nulled so a second
     * call does nothing.
     */
    fun unregisterReceiver() {
        Timber.d("Unregistering New Message Receiver...")
        realtimeNewMessageEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
        }
        realtimeNewMessageEvent = null

        Timber.d("Unregistering Remove Message Receiver...")
        realtimeRemovedMessageEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
        }
        realtimeRemovedMessageEvent = null

        Timber.d("Unregistering Typing Indicator Receiver...")
        realtimeTypingEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
        }
        realtimeTypingEvent = null

        Timber.d("Unregistering Voice Note Transcribed Receiver...")
        realtimeTranscriptEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
        }
        realtimeTranscriptEvent = null

        Timber.d("Unregistering Chat Reactions Update Receiver...")
        realtimeReactionEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
        }
        realtimeReactionEvent = null

        Timber.d("Unregistering Message Reply Receiver...")
        realtimeReplyEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
        }
        realtimeReplyEvent = null
    }

    /**
     * A new conversation returns early unless it is a thread that already has messages. The mute
     * flag flips only after the server accepts, and failure still calls onComplete.
     */
    fun toggleMute(handler: SubscriptionHandler, onComplete: MNAction = MNAction { }) {
        if (isNew && (!isThread || isEmpty)) return

        val shouldMute = !isMuted

        Timber.d("Muting Conversation: $id")
        NetworkPresenter.updateMuteForConversation(
            handler,
            id,
            shouldMute,
            {
                data.isMuted = shouldMute
                isMutedState.value = shouldMute
                MNCallback.safeInvoke(onComplete)
            },
            { onComplete.run() }
        )
    }

    /**
     * Asks the server for the messages missing around the first visible one and replaces the whole
     * list with them. clear also resets paging, leaving next-page loading off.
     */
    fun handleReconnection(
        subscriptionHandler: SubscriptionHandler,
        firstVisibleMessageId: Long?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        NetworkPresenter.getMissingMessages(
            subscriptionHandler,
            id,
            firstVisibleMessageId,
            messageId,
            AppConfig.getChatPageSize(),
            areThreadsEnabled,
            { listData ->
                wasDisconnected = false
                clear()
                listData.items.forEach { item -> addMessage(item) }
                onSuccess.run()
            },
            onError
        )
    }

    /**
     * Sends nothing when the realtime channel is not found.
     */
    fun signalTyping(typing: Boolean) {
        Timber.d("Signalling Typing Indicator")

        val channel = Realtime.getChannel(realtimeChannel)
        channel?.triggerEvent(ChatTypingTrigger(typing))
    }

    // ========================================================================
    // State Management
    // ========================================================================

    internal fun markScrollTargeted() {
        // Only Pending or Fetching can become Targeted; target and generation carry over, and any
        // other state is left alone.
        val currentState = currentScrollState()
        val target = when (currentState) {
            is ScrollToMessageState.Pending -> currentState.target to currentState.generation
            is ScrollToMessageState.Fetching -> currentState.target to currentState.generation
            else -> return
        }
        updateScrollState(ScrollToMessageState.Targeted(target.first, target.second))
    }

    /**
     * Only a Pending request can move to Fetching.
     */
    internal fun markScrollFetching() {
        val pending = currentScrollState() as? ScrollToMessageState.Pending ?: return
        updateScrollState(ScrollToMessageState.Fetching(pending.target, pending.generation))
    }

    /**
     * Any state that carries a target and generation can fail; other states are left alone.
     */
    internal fun markScrollFailed(reason: ScrollToMessageState.Failure) {
        val versioned = currentScrollState() as? ScrollToMessageState.Versioned ?: return
        updateScrollState(ScrollToMessageState.Failed(versioned.target, versioned.generation, reason))
    }

    /**
     * Ignored when neither id is set. The generation is one more than the current state's
     * generation, or 1 when the current state has none. Example: Failed with generation 3 gives
     * Pending with generation 4, so a fetch started for 3 is not applied as a scroll target.
     */
    fun requestScrollToMessage(messageId: Long, replyToId: Long = -1L) {
        if (messageId <= -1L && replyToId <= -1L) return

        val target = ScrollToMessageTarget(messageId, replyToId)
        val generation = ((currentScrollState() as? ScrollToMessageState.Versioned)?.generation ?: 0L) + 1L
        updateScrollState(ScrollToMessageState.Pending(target, generation))
        // Realtime inserts are held back while jumping to a message. A live message would
        // otherwise be added next to the loaded page around the target. They are turned back on
        // once the loaded messages reach the newest one, or when the jump is cancelled.
        hasRealtimeUpdateEnabled = false
    }

    /**
     * Reissues the failed target as a new request with a higher generation.
     */
    fun retryScrollToMessage() {
        val failed = currentScrollState() as? ScrollToMessageState.Failed ?: return
        requestScrollToMessage(failed.target.messageId, failed.target.replyToId)
    }

    /**
     * Realtime inserts come back only if the loaded window already reaches the newest message.
     */
    fun cancelScrollToMessage() {
        updateScrollState(ScrollToMessageState.Idle)
        hasRealtimeUpdateEnabled = listReachesNewest
    }

    /**
     * Only a Targeted state can complete.
     */
    fun markScrollComplete() {
        if (currentScrollState() !is ScrollToMessageState.Targeted) return
        updateScrollState(ScrollToMessageState.Scrolled)
    }

    /**
     * Used after data has been replaced. The read pointer takes the server value only when it is
     * above -1, and paging is reset as clear does, but the loaded messages stay.
     */
    private fun refreshFromData() {
        syncStateFromData()
        val serverLastReadMessageId = data.lastReadMessageId ?: -1L
        if (serverLastReadMessageId > -1) {
            updateLastReadMessage(serverLastReadMessageId, ReadState.Source.API_RESPONSE)
        }
        previousPageLoadStrategy.clear()
        nextPageLoadStrategy.clear()
        nextPageLoadStrategy.setHasMore(false)
    }

    private fun syncStateFromData() {
        unreadCountState.value = data.unreadMessageCount
        lastMessageState.value = data.lastMessage
        lastMessageAtState.value = data.lastMessageAt
        isMutedState.value = data.isMuted
        bookmarkedAtState.value = data.bookmarkedAt
        titleState.value = data.title
        pairedMembersState.value = data.users
        typeState.value = data.type
    }

    /**
     * Every insert is handed to AppUtil.runOnUiThread because messageList is UI state.
     */
    private fun addMessage(message: ChatMessageData, dropIfOlder: Boolean = false) {
        AppUtil.runOnUiThread { insertMessage(message, dropIfOlder) }
    }

    /**
     * A message already in the list is removed and added again, which is how updates are applied.
     * With dropIfOlder, used for realtime messages, one created before the oldest loaded message
     * is dropped. Example: list starting at epoch 1000 drops a message at 900.
     */
    fun insertMessage(message: ChatMessageData, dropIfOlder: Boolean) {
        if (messageList.any { it.messageId == message.id }) {
            Timber.w("Updating chat message: ${message.id}")
            removeMessage(message.id)
        }

        if (dropIfOlder && messageList.isNotEmpty() &&
            message.createdAtEpoch < messageList.first().messageData.createdAtEpoch
        ) {
            Timber.w("Dropping old chat message: ${message.id}")
            return
        }

        Timber.w("Adding chat message: ${message.id}")
        val newMessage = create(message, getMessagesUseCase, getConversationStarterUseCase)
        if (messageList.isEmpty()) {
            messageList.add(newMessage)
            updateLoadStatus()
            return
        }

        // Messages stay ordered by creation time, then by id
        val index = messageList.indexOfFirst {
            val createdAtEpoch = it.messageData.createdAtEpoch
            message.createdAtEpoch < createdAtEpoch ||
                (message.createdAtEpoch == createdAtEpoch && message.id < it.messageData.id)
        }
        if (index == -1) {
            messageList.add(newMessage)
        } else {
            messageList.add(index, newMessage)
        }
        updateLoadStatus()
    }

    /**
     * Besides inserting the sent message, updates data and state for the last message and its time
     * so the preview follows.
     */
    private fun onMessageSent(onComplete: MNAction, result: ChatMessageData) {
        addMessage(result)
        data.lastMessage = result
        lastMessageState.value = result
        data.lastMessageAt = result.createdAt
        lastMessageAtState.value = result.createdAt
        MNCallback.safeInvoke(onComplete)
    }

    /**
     * Only EMPTY or READY; loading and error states are set by markLoading and the fetch failure
     * branches.
     */
    private fun updateLoadStatus() {
        loadStatusState.value = when {
            messageList.isEmpty() -> ConversationLoadStatus.EMPTY
            else -> ConversationLoadStatus.READY
        }
    }

    private fun currentReadState(): ReadState = readStateState.value

    private fun currentScrollState(): ScrollToMessageState = scrollStateState.value

    /**
     * Each write bumps the version by one, so a new write differs from the old state even when the
     * message id is the same.
     */
    private fun updateLastReadMessage(messageId: Long, source: ReadState.Source) {
        updateReadState(currentReadState().copy(messageId, currentReadState().version + 1L, source))
    }

    /**
     * Freezes the current read pointer, possibly null, as the divider anchor.
     */
    fun captureDividerAnchor() {
        dividerAnchorMessageIdState.value = lastReadMessageId
    }

    fun clearDividerAnchor() {
        dividerAnchorMessageIdState.value = null
    }

    /**
     * Takes effect on the next refresh and also flags a divider scroll on entry.
     */
    fun requestLoadFromStart() {
        loadFromStartPending = true
        pendingDividerScrollOnEntryState.value = true
    }

    fun consumeDividerScrollOnEntry() {
        pendingDividerScrollOnEntryState.value = false
    }

    private fun updateBookmarkedAt(bookmarkedAt: String?) {
        data.bookmarkedAt = bookmarkedAt
        bookmarkedAtState.value = bookmarkedAt
    }

    /**
     * Public so a captured state can be restored, as markUnreadUpTo does on failure.
     */
    fun updateReadState(state: ReadState) {
        readStateState.value = state
    }

    private fun updateScrollState(state: ScrollToMessageState) {
        scrollStateState.value = state
    }

    /**
     * Removes every entry with that message id and recomputes the load status.
     */
    private fun removeMessage(messageId: Long) {
        messageList.removeAll { it.messageData.id == messageId }
        updateLoadStatus()
    }

    /**
     * Applies the opposite of the failed change to the message, restores the reaction list
     * captured before it, and re-adds the message so the list picks up the change.
     */
    private fun revertReaction(
        message: Conversation,
        baseEmoji: String,
        emoji: String,
        removing: Boolean,
        messageId: Long,
        previousReactions: List<CurrentUserEmojiReactionData>,
        error: CommandError,
    ) {
        Timber.e(error)
        message.messageData.updateReaction(baseEmoji, emoji, !removing)
        currentUserReactions[messageId] = previousReactions
        addMessage(message.messageData)
    }

    // ========================================================================
    // Fetching
    // ========================================================================

    @Deprecated(
        "This was added for a single use case, a more appropriate solution should be found if additional functionality around this is needed. See the associated ticket"
    )
    /**
     * Loads an older page with MAX_CHAT_PAGE_SIZE messages instead of the configured size.
     */
    suspend fun legacyUseFetchMaxChatSizePrevious() = fetchPrevious(MAX_CHAT_PAGE_SIZE)

    /**
     * Only INITIAL and ERROR move to LOADING, so loading another page of a READY list keeps READY.
     */
    private fun markLoading() {
        if (loadStatusState.value == ConversationLoadStatus.INITIAL ||
            loadStatusState.value == ConversationLoadStatus.ERROR
        ) {
            loadStatusState.value = ConversationLoadStatus.LOADING
        }
    }

    /**
     * The oldest loaded message bounds the page from above; an empty list asks for the newest
     * page. A pending scroll target is sent along, and its generation is captured before the
     * suspend call.
     */
    internal suspend fun fetchPrevious(pageSize: Int): PageLoadResult {
        if (isPartialConversation) {
            Timber.d("No space ID to fetch messages from...")
            previousPageLoadStrategy.setHasMore(false)
            return PageLoadResult.NoOp
        }

        val upperMessageBound = if (messageList.isEmpty()) null else messageList.first().messageId
        Timber.d("Fetching Messages Backwards from Last Message: $upperMessageBound...")

        val scrollTargetId = pendingScrollTargetId()
        val pendingGeneration = (currentScrollState() as? ScrollToMessageState.Pending)?.generation
        markLoading()

        val result = getMessagesUseCase.invoke(
            id,
            scrollTargetId,
            wasDisconnected,
            pageSize,
            null,
            upperMessageBound,
            null,
            areThreadsEnabled,
        )

        // Compared after the call returns: a newer request or a cancel during the fetch changes or
        // removes the generation, so the result is handled as a plain page. Example: Pending 2 at
        // start and Pending 3 after gives false.
        val wasScrolledTo = scrollTargetId != null &&
            (currentScrollState() as? ScrollToMessageState.Pending)?.generation == pendingGeneration

        return when (result) {
            is SimpleResult.Success -> {
                val listData = result.data
                Timber.d("Fetched ${listData.size} Messages...")

                when {
                    wasScrolledTo -> applyScrollTargetPage(listData, PaginationDirection.PREVIOUS)
                    else -> {
                        // More older pages exist only while the server reports messages before
                        // this page.
                        previousPageLoadStrategy.setHasMore(listData.totalCountBefore > 0)
                        listData.items.forEach { item -> addMessage(item) }
                        updateLoadStatus()
                        onDataUpdatedHandler?.run()
                        PageLoadResult.Success(listData.size, listData.totalCountBefore > 0)
                    }
                }
            }
            is SimpleResult.Failure -> {
                Timber.e("Could not fetch more messages: ${result.error.message}")
                if (wasScrolledTo) markScrollFailed(ScrollToMessageState.Failure.NETWORK_ERROR)
                if (loadStatusState.value == ConversationLoadStatus.LOADING) {
                    loadStatusState.value = ConversationLoadStatus.ERROR
                }
                PageLoadResult.Error(result.error)
            }
        }
    }

    /**
     * The newest loaded message bounds the page from below; otherwise it mirrors fetchPrevious,
     * and a plain result goes to applyNextPage.
     */
    suspend fun fetchNext(): PageLoadResult {
        if (isPartialConversation) {
            Timber.d("No space ID to fetch messages from...")
            nextPageLoadStrategy.setHasMore(false)
            return PageLoadResult.NoOp
        }

        val lowerMessageBound = if (messageList.isEmpty()) null else messageList.last().messageId
        Timber.d("Fetching Messages Forward from Last Message: $lowerMessageBound...")

        val scrollTargetId = pendingScrollTargetId()
        val pendingGeneration = (currentScrollState() as? ScrollToMessageState.Pending)?.generation
        markLoading()

        val result = getMessagesUseCase.invoke(
            id,
            scrollTargetId,
            wasDisconnected,
            AppConfig.getChatPageSize(),
            lowerMessageBound,
            null,
            null,
            areThreadsEnabled,
        )

        val wasScrolledTo = scrollTargetId != null &&
            (currentScrollState() as? ScrollToMessageState.Pending)?.generation == pendingGeneration

        return when (result) {
            is SimpleResult.Success -> {
                val listData = result.data
                Timber.d("Fetched ${listData.size} Messages...")

                when {
                    wasScrolledTo -> applyScrollTargetPage(listData, PaginationDirection.NEXT)
                    else -> applyNextPage(listData)
                }
            }
            is SimpleResult.Failure -> {
                Timber.e("Could not fetch more messages: ${result.error.message}")
                if (wasScrolledTo) markScrollFailed(ScrollToMessageState.Failure.NETWORK_ERROR)
                if (loadStatusState.value == ConversationLoadStatus.LOADING) {
                    loadStatusState.value = ConversationLoadStatus.ERROR
                }
                PageLoadResult.Error(result.error)
            }
        }
    }

    /**
     * A lower bound of 0 asks for the oldest messages. Next-page loading stays paused during the
     * request and is unpaused on both success and failure.
     */
    private suspend fun fetchFromStart(): PageLoadResult {
        Timber.d("UNREAD_DEBUG Conversation.fetchFromStart()")

        nextPageLoadStrategy.setPaused(true)
        markLoading()

        val result = getMessagesUseCase.invoke(
            id,
            null,
            wasDisconnected,
            AppConfig.getChatPageSize(),
            0L,
            null,
            null,
            areThreadsEnabled,
        )

        return when (result) {
            is SimpleResult.Success -> {
                // Loading from the start means nothing older exists.
                previousPageLoadStrategy.setHasMore(false)
                applyNextPage(result.data).also { nextPageLoadStrategy.setPaused(false) }
            }
            is SimpleResult.Failure -> {
                Timber.e("Could not fetch start of conversation: ${result.error.message}")
                nextPageLoadStrategy.setPaused(false)
                if (loadStatusState.value == ConversationLoadStatus.LOADING) {
                    loadStatusState.value = ConversationLoadStatus.ERROR
                }
                PageLoadResult.Error(result.error)
            }
        }
    }

    /**
     * Fetches a conversation starter and sends it here as a message, then toggles the mute.
     * onComplete runs once at the end, also when fetching or sending fails.
     */
    fun sendStarterMessageAndToggleMute(handler: SubscriptionHandler, onComplete: MNAction) {
        handler.lifecycleScope.launch {
            fetchConversationStarter(
                MNConsumer { text ->
                    val draft = DraftChat().apply { updateContent(text) }
                    sendMessage(handler, draft, MNAction { toggleMute(handler, onComplete) }, MNConsumer { onComplete.run() })
                },
                MNConsumer { onComplete.run() },
            )
        }
    }

    /**
     * recipientId is null for anything but a single-user chat; the use case decides what that
     * yields.
     */
    suspend fun fetchConversationStarter(
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>,
    ) {
        when (val result = getConversationStarterUseCase.invoke(recipientId)) {
            is SimpleResult.Failure -> onError.accept(result.error)
            is SimpleResult.Success -> onSuccess.accept(result.data)
        }
    }

    /**
     * Outside a thread, a target with replyToId above -1 resolves to replyToId, the parent message
     * shown in this conversation; otherwise messageId is used. Example: target (500, 320) gives
     * 320 in the main chat and 500 in a thread.
     */
    private fun pendingScrollTargetId(): Long? {
        val pending = currentScrollState() as? ScrollToMessageState.Pending ?: return null
        val messageId = when {
            !isThread && pending.target.replyToId > -1 -> pending.target.replyToId.takeUnless { it == -1L }
            else -> pending.target.messageId.takeUnless { it == -1L }
        }
        return messageId
    }

    /**
     * Both directions' paging follow the server's counts. A non-empty page replaces the whole list
     * with the window around the target; an empty page keeps the old list and listReachesNewest.
     * Realtime inserts resume only if the window reaches the newest message.
     */
    private fun applyScrollTargetPage(
        listData: ListData<ChatMessageData>,
        paginationDirection: PaginationDirection,
    ): PageLoadResult.Success {
        nextPageLoadStrategy.setHasMore(listData.totalCountAfter > 0)
        previousPageLoadStrategy.setHasMore(listData.totalCountBefore > 0)

        if (listData.size > 0) {
            messageList.clear()
            listData.items.forEach { item -> addMessage(item) }
            listReachesNewest = listData.totalCountAfter <= 0
        }
        hasRealtimeUpdateEnabled = listReachesNewest

        val pendingTarget = currentScrollState() as? ScrollToMessageState.Pending
        val messageId = when {
            !isThread && pendingTarget != null && pendingTarget.target.replyToId > -1 -> pendingTarget.target.replyToId.takeUnless { it == -1L }
            pendingTarget != null -> pendingTarget.target.messageId.takeUnless { it == -1L }
            else -> null
        }

        // Without a pending target, markScrollTargeted changes nothing, so only a pending target
        // missing from the page becomes a NOT_FOUND failure.
        val targetFound = messageId != null && listData.items.any { it.id == messageId }
        if (pendingTarget != null && !targetFound) {
            markScrollFailed(ScrollToMessageState.Failure.NOT_FOUND)
        } else {
            markScrollTargeted()
        }

        updateLoadStatus()

        onDataUpdatedHandler?.run()

        // The result reports more pages only in the direction that was asked for.
        val canFetchMore = if (paginationDirection == PaginationDirection.PREVIOUS) {
            listData.totalCountBefore > 0
        } else {
            listData.totalCountAfter > 0
        }
        return PageLoadResult.Success(listData.size, canFetchMore)
    }

    /**
     * After inserting, the last list entry's own data gets its message as lastMessage and its
     * creation time as updatedAt. Reaching the newest message, with nothing after this page,
     * re-enables realtime inserts.
     */
    private fun applyNextPage(listData: ListData<ChatMessageData>): PageLoadResult.Success {
        val canFetchMore = listData.totalCountAfter > 0
        nextPageLoadStrategy.setHasMore(canFetchMore)

        if (listData.size > 0) {
            listData.items.forEach { item -> addMessage(item) }
            val lastConversation = messageList.last()
            lastConversation.data.lastMessage = lastConversation.messageData
            lastConversation.lastMessageState.value = lastConversation.messageData
            lastConversation.data.updatedAt = lastConversation.messageData.createdAt
        }

        listReachesNewest = canFetchMore.not()
        hasRealtimeUpdateEnabled = listReachesNewest
        updateLoadStatus()
        onDataUpdatedHandler?.run()
        return PageLoadResult.Success(listData.size, canFetchMore)
    }

    // ========================================================================
    // Realtime
    // ========================================================================

    private fun onTranscriptCompleted(transcriptData: TranscriptCompletedData) {
        // Events without a message id are ignored; the transcript is written into the audio asset
        // and the message re-added so the list shows it.
        val messageId = transcriptData.messageId ?: return

        messageList.find { it.messageId == messageId }?.also { message ->
            message.messageData.audioAsset?.transcript = transcriptData.transcript
            addMessage(message.messageData)
            Timber.d("Updated transcript for message ${message.messageData.id}")
        } ?: Timber.w("Could not find message $messageId to update transcript")
    }

    /**
     * The listener hears of the removal before the message leaves the list.
     */
    internal fun onMessageRemoved(chatRemovedData: ChatRemovedData) {
        onRemovedMessageEventHandler?.accept(chatRemovedData.id)
        removeMessage(chatRemovedData.id)
        MNCallback.safeInvoke(onDataUpdatedHandler)
    }

    /**
     * Non-chat targets are ignored; the message's reactions are replaced with the server's set and
     * the message re-added.
     */
    fun onReactionsUpdated(updatedReactionsData: UpdatedReactionsData) {
        if (updatedReactionsData.targetableType != TargetableType.CHAT) return

        messageList.find { it.messageId == updatedReactionsData.targetableId }?.also { message ->
            message.messageData.reactions = updatedReactionsData.reactions
            addMessage(message.messageData)
        }
    }

    internal fun handleMessageEvent(messagePayload: ChatMessagePayload) {
        val onMessage = MNConsumer<ChatMessagePayload> { payload -> onNewMessage(payload) }

        // Overflowing payloads only carry part of the message, so the full message is fetched first
        if (messagePayload.message.overflow) {
            NetworkPresenter.getMessage(
                FragmentNavigator.getCurrentFragment(),
                id,
                messagePayload.message.id,
                areThreadsEnabled,
                { message -> onMessage.accept(messagePayload.copy(message = message)) },
                { error ->
                    Timber.e("Could not fetch full chat message: ${error.message}")
                    // When the full message cannot be fetched, the partial payload is still
                    // delivered.
                    onMessage.accept(messagePayload)
                }
            )
            return
        }
        onMessage.accept(messagePayload)
    }

    /**
     * A thread counts one more reply on its parent. The message is inserted only while realtime
     * inserts are enabled and not older than the loaded window, but data and state are updated
     * either way. The read pointer follows a new message only while the conversation is active and
     * not locally marked unread.
     */
    private fun onNewMessage(payload: ChatMessagePayload) {
        if (isThread) {
            messageData.replyCount++
        }
        if (hasRealtimeUpdateEnabled) {
            addMessage(payload.message, dropIfOlder = true)
        }

        data.updateFromRealtime(payload)
        syncStateFromData()

        if (isConversationActive && payload.isNewMessage &&
            currentReadState().source != ReadState.Source.LOCAL_MARK_UNREAD
        ) {
            updateLastReadMessage(payload.message.id, ReadState.Source.REALTIME)
        }

        if (FragmentNavigator.isMainFragmentShowing()) {
            val mainFragment = FragmentNavigator.getMainFragment()
            mainFragment?.handleShowChatToast(this)
        }

        onMessageEventHandler?.accept(payload)
        MNCallback.safeInvoke(onDataUpdatedHandler)
    }

    /**
     * An active conversation reloads at once through its handler; otherwise the next page fetch is
     * told a disconnect happened.
     */
    private fun onReconnected() {
        if (isConversationActive) {
            onReconnectedHandler?.run()
            return
        }
        wasDisconnected = true
    }

    internal fun onTypingEvent(typingEventData: TypingEventData) {
        MNCallback.safeInvoke(onTypingEventHandler, typingEventData)
    }

    companion object {
        /**
         * The page size used by legacyUseFetchMaxChatSizePrevious.
         */
        const val MAX_CHAT_PAGE_SIZE = 100

        /**
         * What follows the server's removal of [userId]: [conversation] takes the returned data and
         * drops the member from its paired members, then [onSuccess] runs.
         */
        @JvmStatic
        fun removeMemberLocally(conversation: Conversation, onSuccess: MNAction, userId: Long, conversationData: ConversationData) {
            // The same order as applyMembersAdded: previous members are read before
            // refreshFromData overwrites them, then the removed id is filtered out. Example: [A,
            // B, C] without B gives [A, C].
            val previousMembers = conversation.pairedMembers
            conversation.data.copyFrom(conversationData)
            conversation.refreshFromData()
            conversation.pairedMembersState.value = previousMembers.filter { it.id != userId }
            MNCallback.safeInvoke(onSuccess)
        }

        /**
         * Builds a message entry: empty conversation data with the message as messageData.
         */
        @JvmStatic
        fun create(
            messageData: ChatMessageData,
            getMessagesUseCase: GetMessagesUseCase,
            getConversationStarterUseCase: GetConversationStarterUseCase,
        ) = Conversation(ConversationData(), getMessagesUseCase, getConversationStarterUseCase).also {
            it.messageData = messageData
        }

        /**
         * A thread's parent message becomes messageData, and the last message is added to the
         * list.
         */
        @JvmStatic
        fun create(
            conversation: ConversationData,
            getMessagesUseCase: GetMessagesUseCase,
            getConversationStarterUseCase: GetConversationStarterUseCase,
        ) = Conversation(conversation, getMessagesUseCase, getConversationStarterUseCase).also {
            if (conversation.parentMessage.isNotEmpty()) {
                it.messageData = conversation.parentMessage
            }
            if (conversation.lastMessage.isNotEmpty()) {
                it.addMessage(conversation.lastMessage)
            }
        }

        /**
         * Builds a local PRIVATE conversation from the members with server-time stamps; older
         * paging is off and the status starts EMPTY, so no history is requested.
         */
        @JvmStatic
        fun beginWithMembers(
            members: List<Person>,
            getMessagesUseCase: GetMessagesUseCase,
            getConversationStarterUseCase: GetConversationStarterUseCase,
        ): Conversation {
            val conversationData = ConversationData().apply {
                title = ""
                type = ConversationType.PRIVATE
                avatarUrls = members.map { it.avatarUrl }
                createdAt = TimeKeeper.getInstance().serverTimeISO8601
                updatedAt = TimeKeeper.getInstance().serverTimeISO8601
                lastMessageAt = TimeKeeper.getInstance().serverTimeISO8601
                users = members.map { it.toPersonThin() }
                memberCount = users.size
            }
            return Conversation(conversationData, getMessagesUseCase, getConversationStarterUseCase).also { conversation ->
                conversation.previousPageLoadStrategy.setHasMore(false)
                conversation.loadStatusState.value = ConversationLoadStatus.EMPTY
            }
        }

        /**
         * Older paging is off and the status starts EMPTY; with an id of -1, refresh and both
         * fetches return NoOp.
         */
        @JvmStatic
        fun beginWithPartialConversation(
            partialConversation: ConversationData,
            getMessagesUseCase: GetMessagesUseCase,
            getConversationStarterUseCase: GetConversationStarterUseCase,
        ) =
            Conversation(partialConversation, getMessagesUseCase, getConversationStarterUseCase).also {
                it.previousPageLoadStrategy.setHasMore(false)
                it.loadStatusState.value = ConversationLoadStatus.EMPTY
            }

        /**
         * A placeholder with empty data and its own use case instances, starting in EMPTY.
         */
        @JvmStatic
        fun empty() = Conversation(
            data = ConversationData(),
            getMessagesUseCase = GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
            getConversationStarterUseCase = GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl()),
        ).also {
            it.loadStatusState.value = ConversationLoadStatus.EMPTY
        }
    }
}
