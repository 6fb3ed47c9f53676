/*
 * Carries only the callbacks; as a SolmeBexNavigationCommand it returns false from
 * shouldBeHandledByMainTab, like NavigateToCreateCollection.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToManageCustomLinks(
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand {

    override fun shouldBeHandledByMainTab(): Boolean = false

}
