/*
 * Carries an optional SolmeBexCollection and reports false from shouldBeHandledByMainTab.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.flexspaces.api.SolmeBexCollection

/**
 * collection defaults to null, so the command can be built with only callbacks or with no
 * arguments at all.
 */
class NavigateToCreateSolmeBex(
    val collection: SolmeBexCollection? = null,
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand {

    override fun shouldBeHandledByMainTab(): Boolean = false

}
