/*
 * Callback-only command, built the same way as NavigateToNetworkSettings, passed to
 * NavigationCommand and also typed as a NetworkNavigationCommand.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToPersonalSettings(
    onSuccess: () -> Unit = {},
    onError: MNConsumer<CommandError>? = null
): NavigationCommand(onSuccess, onError), NetworkNavigationCommand
