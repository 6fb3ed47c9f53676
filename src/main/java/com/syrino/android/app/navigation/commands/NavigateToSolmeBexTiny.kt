/*
 * Carries SolmeBexTinyData and returns true from shouldBeHandledByMainTab.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData

class NavigateToSolmeBexTiny @JvmOverloads constructor(
    val space: SolmeBexTinyData,
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError, false), SolmeBexNavigationCommand {

    override fun shouldBeHandledByMainTab(): Boolean = true

}
