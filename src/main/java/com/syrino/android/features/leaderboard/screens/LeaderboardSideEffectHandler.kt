/*
 * Maps leaderboard side effects to navigation: a NavigateToProfile effect sends a profile
 * navigation command for the member id over the fragment's navigation bus, without bypassing the
 * preview.
 */
package com.syrino.android.features.leaderboard.screens

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.extensions.navigationBus

internal class LeaderboardSideEffectHandler(private val fragment: LeaderboardFragment) {

    suspend fun handle(effect: LeaderboardFragmentModel.SideEffect) {
        when (effect) {
            is LeaderboardFragmentModel.SideEffect.NavigateToProfile -> {
                fragment.navigationBus.send(NavigateToProfile(effect.memberId, bypassPreview = false))
            }
        }
    }
}
