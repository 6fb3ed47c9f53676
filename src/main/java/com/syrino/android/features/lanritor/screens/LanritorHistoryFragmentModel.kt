package com.syrino.android.features.lanritor.screens

import androidx.lifecycle.viewModelScope
import app.lanritor.chat.CommentClickHandler
import app.lanritor.chat.fetchLanritorIndicatorLambda
import app.lanritor.chat.resetLanritorTabLambda
import app.lanritor.chat.selectConversationLambda
import app.settings.handlers.MultiplexConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.indicators.data.LanritorIndicatorData
import com.syrino.android.features.lanritor.data.LanritorPersistence
import com.syrino.android.features.lanritor.services.LanritorService
import com.syrino.android.features.lanritor.services.LanritorServiceImpl
import com.syrino.android.features.lanritor.usecases.GetLanritorIndicatorUseCase
import com.syrino.android.features.lanritor.usecases.GetLanritorIndicatorUseCaseImpl
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * View model of the Lanritor history list: the AI host's threads grouped by date, each with its
 * unread count, and whether they are still loading.
 */
class LanritorHistoryFragmentModel : BaseComposeFragmentModel<LanritorHistoryFragmentModel>() {
    internal val lanritorIndicatorUseCase: GetLanritorIndicatorUseCase = GetLanritorIndicatorUseCaseImpl(LanritorServiceImpl())

    internal val mutableLoadingFlow = MutableStateFlow(true)
    val loadingFlow: StateFlow<Boolean> = mutableLoadingFlow.asStateFlow()

    internal val mutableSectionsFlow = MutableStateFlow<List<HistorySection>>(emptyList())
    val sectionsFlow: StateFlow<List<HistorySection>> = mutableSectionsFlow.asStateFlow()

    /**
     * Finds the parent conversation with the AI host (the stored one first, else from the server)
     * and then fetches its threads.
     */
    fun load(disposer: SubscriptionHandler) {
        mutableLoadingFlow.value = true
        val parentId = LanritorPersistence.getParentConversationId()
        if (parentId != null) {
            fetchThreadMessages(disposer, parentId)
            return
        }
        val lanritorUserId = Network.current().lanritorUserId
        if (lanritorUserId == null) {
            mutableLoadingFlow.value = false
            return
        }
        NetworkPresenter.getMemberConversation(
            disposer,
            listOf(lanritorUserId),
            emptySet(),
            MultiplexConsumer(this, disposer, 11),
            CommentClickHandler(this, 0),
        )
    }

    /** Fetches the parent conversation's threads together with their unread counts. */
    fun fetchThreadMessages(disposer: SubscriptionHandler, conversationId: Long) {
        val unreadCounts = viewModelScope.async { fetchLanritorIndicatorLambda() }
        NetworkPresenter.getMessagesRelativeToId(
            disposer,
            conversationId,
            null,
            null,
            false,
            LanritorService.DEFAULT_HISTORY_PAGE_SIZE,
            true,
            MultiplexConsumer(this, unreadCounts, 12),
            CommentClickHandler(this, 1),
        )
    }

    /** Gives each item the unread count of its thread; without counts the items stay as they are. */
    suspend fun enrichWithUnreadCounts(items: List<HistoryItem>, unreadCounts: Deferred<*>): List<HistoryItem> {
        val result = runCatching { unreadCounts.await() }.getOrNull()
        val data = (result as? SimpleResult.Success<*>)?.data as? LanritorIndicatorData ?: return items
        return items.map { it.copy(unreadCount = data.unreadCounts[it.conversationId] ?: 0) }
    }

    /** Groups the items, in their order, by the calendar day of their timestamp. */
    fun groupByDate(items: List<HistoryItem>): List<HistorySection> =
        items.groupBy { it.timestamp.take(10) }
            .map { (date, threads) -> HistorySection(date, threads) }

    fun onConversationSelected(conversationId: Long) {
        viewModelScope.launch { selectConversationLambda(conversationId) }
    }

    fun onNewChatClicked() {
        viewModelScope.launch { resetLanritorTabLambda() }
    }
}
