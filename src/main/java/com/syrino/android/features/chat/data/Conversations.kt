package com.syrino.android.features.chat.data

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshotFlow
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.deferred.actions.DeferredConsumer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The current network's conversation list, shared by every chat screen. Pages are fetched forward
 * only; conversations opened by id (threads, deep links) are registered here as well so later
 * lookups find the same instance. A conversation gets its realtime receiver when it is added and
 * an empty draft (what its chat's composer types into) when it has none; dropping it from the list
 * leaves the receiver alone, since an open chat may still hold it.
 */
object Conversations : IndexablePageableModel<Conversation> {

    val conversations = mutableStateListOf<Conversation>()

    /** Filters sent with every page request; [setCustomFilters] sets them. */
    var customFilters: Set<ConversationFilter> = emptySet()
        private set

    private var searchTerm = ""
    private var nextPage = 1
    private var hasLoadedOnce = false

    /**
     * Emits the Chat tab's list each time it changes, leaving out threads (held here only for lookups) and live-stream
     * chats; the first collector loads the first page if none is loaded yet.
     */
    val getConversationsForCurrentNetwork: Flow<List<Conversation>> =
        snapshotFlow { conversations.filter { !it.isThread && it.type != ConversationType.LIVE_SPACE } }
        .onStart { if (!hasLoadedOnce) nextPageLoadStrategy.fetchMore() }

    override val count: Int get() = conversations.size

    override val nextPageLoadStrategy = PageLoadStrategy { fetchNext() }

    override val previousPageLoadStrategy: PageLoadStrategy? = null

    /** True once a load has finished and the server had no conversations for the filters. */
    override val isSourceEmpty: Boolean get() = hasLoadedOnce && conversations.isEmpty() && !nextPageLoadStrategy.hasMore

    override fun getItem(index: Int): Conversation = conversations[index]

    override fun getItemPosition(item: Conversation): Int = conversations.indexOf(item)

    override fun iterator(): Iterator<Conversation> = conversations.toList().iterator()

    override fun clear() {
        Timber.d("Resetting Conversations List...")
        conversations.clear()
        nextPage = 1
        hasLoadedOnce = false
        nextPageLoadStrategy.clear()
    }

    fun getConversationsFilters(): Set<ConversationFilter> = customFilters

    /** A new set of filters clears the list and fetches it again with them. */
    @JvmStatic
    fun setCustomFilters(filters: Set<ConversationFilter>) {
        if (filters == customFilters) return
        customFilters = filters
        clear()
        refresh()
    }

    @JvmStatic
    fun setSearchTerm(term: String) {
        if (term == searchTerm) return
        searchTerm = term
        clear()
        refresh()
    }

    // ========================================================================
    // Paging
    // ========================================================================

    /**
     * Requests the next page; DeferredConsumer kind 15 registers the received conversations before
     * the page result is returned, kind 16 goes through handleFetchError.
     */
    suspend fun fetchNext(): PageLoadResult {
        val deferred = CompletableDeferred<Any?>()
        Timber.d("Fetching Page $nextPage of Conversations...")
        NetworkPresenter.getConversations(
            null,
            nextPage,
            AppConfig.getChatPageSize(),
            searchTerm,
            customFilters,
            DeferredConsumer(deferred, 15),
            DeferredConsumer(deferred, 16),
        )
        val result = deferred.await() as? PageLoadResult ?: PageLoadResult.NoOp
        if (result is PageLoadResult.Success) {
            nextPage++
            hasLoadedOnce = true
        }
        return result
    }

    fun handleFetchError(deferred: CompletableDeferred<Any?>, error: CommandError) {
        Timber.e("Could not fetch Conversations: ${error.message}")
        deferred.complete(PageLoadResult.Error(error))
    }

    /** Loads the next page on the application scope and hands its result to [onComplete]. */
    @JvmStatic
    @JvmOverloads
    fun refresh(onComplete: (PageLoadResult) -> Any? = {}) {
        MBApplication.scope.launch {
            onComplete(nextPageLoadStrategy())
        }
    }

    /** Fetches one conversation from the server even when it is loaded, registering the new data. */
    fun refresh(
        handler: SubscriptionHandler?,
        id: Long,
        onSuccess: MNConsumer<Conversation>,
        onError: MNConsumer<CommandError>,
    ) {
        NetworkPresenter.getConversation(
            handler,
            id,
            { data ->
                val conversation = putConversations(data).first()
                MNCallback.safeInvoke(onSuccess, conversation)
            },
            { error -> MNCallback.safeInvoke(onError, error) },
        )
    }

    /**
     * Hands over the loaded conversation with this id, or fetches and registers it first. A scroll
     * target is requested on the conversation before it is handed over.
     */
    @JvmStatic
    @JvmOverloads
    fun getOrFetch(
        handler: SubscriptionHandler?,
        id: Long,
        scrollTarget: ScrollToMessageTarget? = null,
        onSuccess: MNConsumer<Conversation>,
        onError: MNConsumer<CommandError>,
    ) {
        val cached = findConversationById(id)
        if (cached != null) {
            scrollTarget?.let { cached.requestScrollToMessage(it.messageId, it.replyToId) }
            MNCallback.safeInvoke(onSuccess, cached)
            return
        }
        refresh(
            handler ?: FragmentNavigator.getSubscriptionHandler(),
            id,
            { conversation ->
                scrollTarget?.let { conversation.requestScrollToMessage(it.messageId, it.replyToId) }
                MNCallback.safeInvoke(onSuccess, conversation)
            },
            onError,
        )
    }

    // ========================================================================
    // Registering
    // ========================================================================

    /**
     * Adds the conversation, or with [replace] swaps it in for the one of the same id. Without
     * [replace] a conversation already held keeps its place and instance.
     */
    @JvmStatic
    @JvmOverloads
    fun registerConversation(conversation: Conversation, replace: Boolean = false) {
        val index = conversations.indexOfFirst { it.id == conversation.id }
        if (DraftRepository[conversation.draftRepositoryKey] == null) conversation.clearDraft()
        when {
            index == -1 -> {
                conversations.add(conversation)
                conversation.registerReceiver()
            }
            replace && conversations[index] !== conversation -> {
                conversations[index] = conversation
                conversation.registerReceiver()
            }
        }
    }

    /** Registers a fetched page; conversations already held are replaced by the new data. */
    fun registerConversations(vararg items: ConversationData) {
        putConversations(*items)
    }

    /** Builds conversations from the data and registers them, replacing any of the same id. */
    fun putConversations(vararg items: ConversationData): List<Conversation> =
        items.map { data ->
            Conversation.create(
                data,
                GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl()),
            ).also { registerConversation(it, true) }
        }

    fun getConversation(id: Long): Conversation? = findConversationById(id)

    @JvmStatic
    fun findConversationById(id: Long): Conversation? = conversations.firstOrNull { it.id == id }

    /** A loaded group chat with exactly these members. */
    fun findCachedGroupConversation(users: List<PersonThinData>): Conversation? {
        val ids = users.map { it.id }.toSet()
        return conversations.firstOrNull { it.isGroupChat && it.pairedMembers.map { member -> member.id }.toSet() == ids }
    }

    /** A loaded one-to-one chat with this member. */
    fun findCachedPairConversation(member: PersonThinData?): Conversation? {
        if (member == null) return null
        return conversations.firstOrNull { it.isSingleUser && it.pairedMember?.id == member.id }
    }

    fun removeConversationById(id: Long) {
        conversations.removeAll { it.id == id }
    }

    /** Drops the one-to-one chats with this member (e.g. after blocking them). */
    fun removeConversationWithMember(memberId: Long) {
        conversations.removeAll { it.isSingleUser && it.pairedMember?.id == memberId }
    }

    // ========================================================================
    // Unread state
    // ========================================================================

    fun updateFromRealtime(payload: ChatUnreadCountData) {
        findConversationById(payload.conversationId)?.updateFromRealtime(payload)
    }

    fun updateRepliesFromRealtime(payload: ChatMessageReplyData) {
        findConversationById(payload.conversationThreadId)?.updateRepliesFromRealtime(payload)
    }

    fun getUnreadMessageCount(): Int = User.current().getUnreadChatCount()

    fun hasUnreadMessages(): Boolean = getUnreadMessageCount() > 0 || conversations.any { it.isUnread }

    /** Marks every conversation read on the server, then each loaded one locally. */
    fun markAllAsRead() {
        NetworkPresenter.markAllConversationsRead(
            FragmentNavigator.getSubscriptionHandler(),
            { response ->
                Timber.d("Marked ${response.updatedCount} Conversations as Read")
                User.current().updateNetworkUnreadMessageCount(0)
                conversations.filter { it.isUnread }.forEach { conversation ->
                    conversation.updateFromRealtime(
                        ChatUnreadCountData().apply {
                            conversationId = conversation.id
                            unreadConversationMessageCount = 0
                        }
                    )
                }
            },
            { error -> Timber.e("Could not mark all Conversations as read: ${error.message}") },
        )
    }
}
