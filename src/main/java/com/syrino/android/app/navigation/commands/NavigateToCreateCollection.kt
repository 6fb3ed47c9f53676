/*
 * Carries no data beyond the success and error callbacks and, as a SolmeBexNavigationCommand,
 * overrides shouldBeHandledByMainTab to report false.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToCreateCollection(
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand {

    // Always false, unlike NavigateToSolmeBexCollection, which always returns true.
    override fun shouldBeHandledByMainTab(): Boolean = false

}
