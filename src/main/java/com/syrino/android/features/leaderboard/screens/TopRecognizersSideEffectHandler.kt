/*
 * Maps popup side effects to navigation: a NavigateToProfile effect sends a profile navigation
 * command for the member id over the popup's navigation bus, without bypassing the preview.
 */
package com.syrino.android.features.leaderboard.screens

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.extensions.navigationBus

internal class TopRecognizersSideEffectHandler(private val popup: TopRecognizersPopup) {

    suspend fun handle(effect: TopRecognizersPopupModel.SideEffect) {
        when (effect) {
            is TopRecognizersPopupModel.SideEffect.NavigateToProfile -> {
                popup.navigationBus.send(NavigateToProfile(effect.memberId, bypassPreview = false))
            }
        }
    }
}
