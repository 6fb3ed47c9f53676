package com.syrino.android.features.profile.screens

import com.syrino.android.app.messages.Message
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData

import kotlinx.coroutines.CoroutineScope

/**
 * Sends a navigation command that opens the given space.
 */
fun navigateToSpaceAction(space: SolmeBexMicroWithRoleData): suspend CoroutineScope.() -> Unit = {
    val navigationBus: Message.Bus<NavigationCommand> = MBApplication.navigationBus
    navigationBus.send(NavigateToSpace(space.id))
}
