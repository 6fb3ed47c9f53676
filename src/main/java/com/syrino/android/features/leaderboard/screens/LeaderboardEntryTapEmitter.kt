package com.syrino.android.features.leaderboard.screens

import com.syrino.android.features.leaderboard.models.LeaderboardEntry

/**
 * Emits a NavigateToProfile side effect for the given leaderboard entry (member tap -> profile).
 */
internal class LeaderboardEntryTapEmitter(
    private val model: LeaderboardFragmentModel,
    private val entry: LeaderboardEntry
) {
    /**
     * Suspends, so call it from a coroutine scoped to the model's lifetime.
     */
    suspend fun emit() {
        model.sideEffects.emit(
            LeaderboardFragmentModel.SideEffect.NavigateToProfile(entry.person.id)
        )
    }
}
