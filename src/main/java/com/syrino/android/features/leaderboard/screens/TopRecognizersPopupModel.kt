/*
 * Holds the state and one-shot navigation events for the top-recognizers popup. initialize stores
 * the subscription handler, sets the state to loading with the user to highlight, and requests the
 * leaderboard in the sent direction, handing this model to two TopRecognizersCallback objects
 * tagged 0 and 1. retry repeats the same request with the stored handler. Entry taps become
 * NavigateToProfile side effects that are emitted on the view model scope, and onCleared raises
 * the cleared flag.
 */
package com.syrino.android.features.leaderboard.screens

import androidx.lifecycle.viewModelScope
import app.leaderboard.lambdas.TopRecognizersCallback
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.leaderboard.LeaderboardDirection
import com.syrino.android.data.models.User
import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.features.leaderboard.models.TopRecognizersState
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TopRecognizersPopupModel : BaseComposeFragmentModel<TopRecognizersPopupModel>() {

    /**
     * Set only in onCleared; the volatile marking makes the write visible to reads on other
     * threads.
     */
    @JvmField
    @Volatile
    var cleared = false

    val mutableState = MutableStateFlow(TopRecognizersState())
    val state: StateFlow<TopRecognizersState> = mutableState.asStateFlow()

    /**
     * No replay and no buffer: an effect emitted while nothing is collecting is lost, and a late
     * collector never sees earlier taps.
     */
    private val mutableSideEffects = MutableSharedFlow<SideEffect>()
    val sideEffect: SharedFlow<SideEffect> = mutableSideEffects.asSharedFlow()

    sealed class SideEffect {
        data class NavigateToProfile(val memberId: Long) : SideEffect()
    }

    private var subscriptionHandler: SubscriptionHandler? = null

    fun initialize(handler: SubscriptionHandler, highlightUserId: Long? = null) {
        this.subscriptionHandler = handler

        // An explicit id wins; otherwise the current user's id is used, and the value is null when
        // neither exists.
        val userId = highlightUserId ?: User.current()?.id
        // The error is reset so a previous failure is not shown alongside the new loading state.
        mutableState.update { it.copy(isLoading = true, error = null, highlightUserId = userId) }
        NetworkPresenter.getGiftDefinitionsLeaderboard(
            LeaderboardDirection.SENT,
            subscriptionHandler,
            TopRecognizersCallback(this, 0),
            TopRecognizersCallback(this, 1)
        )
    }

    fun onEntryTap(entry: LeaderboardEntry) {
        viewModelScope.launch {
            mutableSideEffects.emit(SideEffect.NavigateToProfile(entry.person.id))
        }
    }

    /**
     * Keeps highlightUserId from initialize; if called before initialize, the request is given a
     * null handler.
     */
    fun retry() {
        mutableState.update { it.copy(isLoading = true, error = null) }
        NetworkPresenter.getGiftDefinitionsLeaderboard(
            LeaderboardDirection.SENT,
            subscriptionHandler,
            TopRecognizersCallback(this, 0),
            TopRecognizersCallback(this, 1)
        )
    }

    override fun onCleared() {
        super.onCleared()
        cleared = true
    }
}
