/*
 * Callback-only command with no fields, no spinner and no interfaces beyond what NavigationCommand
 * provides.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class ResetLanritorTabCommand(
    onSuccess: () -> Unit = {},
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError)
