/*
 * Carries a collection ID as a SolmeBexNavigationCommand, but not a NetworkNavigationCommand, and
 * always returns true from shouldBeHandledByMainTab.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToSolmeBexCollection(
    val collectionId: Long,
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand {

    override fun shouldBeHandledByMainTab(): Boolean = true

}
