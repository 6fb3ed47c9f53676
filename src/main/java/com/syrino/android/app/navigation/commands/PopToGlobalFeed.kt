/*
 * Command with one flag, fallbackToNetworkRoot, false by default; JvmOverloads lets Java callers
 * build it with no arguments at all.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class PopToGlobalFeed @JvmOverloads constructor(
    val fallbackToNetworkRoot: Boolean = false,
    onSuccess: () -> Unit = {},
    onError: MNConsumer<CommandError>? = null
): NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand {
    override fun shouldBeHandledByMainTab() = true
}
