/*
 * Carries only the success and error callbacks and adds no interfaces beyond NavigationCommand
 * itself.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToLanritor(
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError)
