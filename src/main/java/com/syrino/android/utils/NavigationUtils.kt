/*
 * Emits navigation commands into MBApplication.navigationCommands from a coroutine launched on
 * MBApplication.scope, so callers do not wait for the emit; the extension form forwards its
 * receiver.
 */
package com.syrino.android.utils

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication

import kotlinx.coroutines.launch

fun sendNavigationCommand( command : NavigationCommand )
{
    MBApplication.scope.launch {
        MBApplication.navigationCommands.emit(command)
    }
}

/**
 * Same as sendNavigationCommand(this).
 */
@JvmName("sendAsNavigationCommand")
fun NavigationCommand.sendNavigationCommand()
{
    sendNavigationCommand(this)
}
