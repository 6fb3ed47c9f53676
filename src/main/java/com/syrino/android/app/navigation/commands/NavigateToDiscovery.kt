/*
 * Carries a space ID as both a SolmeBexNavigationCommand and a NetworkNavigationCommand, and
 * always reports true from shouldBeHandledByMainTab.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToDiscovery(
    val spaceId: Long,
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand, NetworkNavigationCommand {

    override fun shouldBeHandledByMainTab(): Boolean = true

}
