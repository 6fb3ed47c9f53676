/*
 * Callback-only command that adds no fields to NavigationCommand and returns true from
 * shouldBeHandledByMainTab.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class PopToNetworkRoot(
    onSuccess: () -> Unit = {},
    onError: MNConsumer<CommandError>? = null
): NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand {
    override fun shouldBeHandledByMainTab() = true
}
