/*
 * Command object that carries only success and error callbacks into NavigationCommand and is also
 * typed as a NetworkNavigationCommand.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToNetworkSettings(
    onSuccess: () -> Unit = {},
    onError: MNConsumer<CommandError>? = null
): NavigationCommand(onSuccess, onError), NetworkNavigationCommand
