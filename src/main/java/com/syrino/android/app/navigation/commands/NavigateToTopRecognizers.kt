/*
 * Command carrying an optional highlightUserId, null by default; it is both a
 * SolmeBexNavigationCommand and a NetworkNavigationCommand and returns true for main-tab handling.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToTopRecognizers(
    val highlightUserId: Long? = null,
    onSuccess: () -> Unit = {},
    onError: MNConsumer<CommandError>? = null
): NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand, NetworkNavigationCommand {
    override fun shouldBeHandledByMainTab(): Boolean = true
}
