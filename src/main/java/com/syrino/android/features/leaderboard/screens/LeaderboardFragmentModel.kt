package com.syrino.android.features.leaderboard.screens

import androidx.lifecycle.viewModelScope
import app.callbacks.DeferredResultConsumer
import app.onboarding.callbacks.DispatchConsumer
import com.syrino.android.features.leaderboard.data.LeaderboardRepository
import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.features.leaderboard.models.LeaderboardState
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import features.onboarding.footer.OnboardingCallback
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State of the gift leaderboards screen. The priority gift's leaderboard is shown as soon as it
 * loads, then all of them once every gift has loaded.
 */
class LeaderboardFragmentModel : BaseComposeFragmentModel<LeaderboardFragmentModel>() {

    @JvmField
    @Volatile
    var isCleared = false

    val stateFlow = MutableStateFlow(LeaderboardState(isLoading = true))
    val state: StateFlow<LeaderboardState> = stateFlow.asStateFlow()

    val sideEffects = MutableSharedFlow<SideEffect>()
    val sideEffect: SharedFlow<SideEffect> = sideEffects.asSharedFlow()

    sealed class SideEffect {
        data class NavigateToProfile(val memberId: Long) : SideEffect()
    }

    private var subscriptionHandler: SubscriptionHandler? = null

    val isRefreshing: Boolean
        get() = stateFlow.value.isRefreshing

    /**
     * True once some leaderboard is on screen.
     */
    val hasSelectedLeaderboard: Boolean
        get() = stateFlow.value.giftLeaderboards.isNotEmpty()

    fun initialize(handler: SubscriptionHandler, highlightUserId: Long? = null) {
        subscriptionHandler = handler
        stateFlow.update { it.copy(highlightUserId = highlightUserId, scrollToUserId = highlightUserId) }
        load(false)
    }

    /**
     * Reloads in place: the current page stays and no loading state is shown.
     */
    fun refresh() {
        load(true)
    }

    fun onEntryTap(entry: LeaderboardEntry) {
        viewModelScope.launch {
            sideEffects.emit(SideEffect.NavigateToProfile(entry.person.id))
        }
    }

    fun onPageChanged(page: Int) {
        stateFlow.update { it.copy(currentPage = page) }
        stateFlow.value.giftLeaderboards.getOrNull(page)?.let { selectGift(it.giftId) }
    }

    fun clearScrollTarget() {
        stateFlow.update { it.copy(scrollToUserId = null) }
    }

    /**
     * keepPage keeps the current page (a refresh) instead of going to the selected gift's page.
     */
    private fun load(keepPage: Boolean) {
        if (!keepPage) stateFlow.update { it.copy(isLoading = true, error = null) }
        val giftId = selectedGiftId
        LeaderboardRepository.fetchAllLeaderboards(
            subscriptionHandler,
            giftId,
            stateFlow.value.aggregationPeriod,
            DispatchConsumer(this, keepPage, 1),
            DeferredResultConsumer(this, giftId, keepPage, 2),
            OnboardingCallback(this, 28)
        )
    }

    override fun onCleared() {
        super.onCleared()
        isCleared = true
    }

    companion object {
        /**
         * The gift whose leaderboard was last shown; it loads first and opens next time.
         */
        @Volatile
        private var selectedGiftId: Long? = null

        fun selectGift(giftId: Long) {
            selectedGiftId = giftId
        }
    }
}
