/*
 * Carries optional gift and user IDs plus a highlight flag, and reports true from
 * shouldBeHandledByMainTab.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * With no arguments, giftId and highlightUserId are null and highlightCurrentUser is false.
 */
class NavigateToLeaderboard(
    val giftId: Long? = null,
    val highlightUserId: Long? = null,
    val highlightCurrentUser: Boolean = false,
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand, NetworkNavigationCommand {

    override fun shouldBeHandledByMainTab(): Boolean = true

}
