/*
 * Wraps a SolmeBexCollection in a NetworkNavigationCommand; it does not implement
 * SolmeBexNavigationCommand, so it has no shouldBeHandledByMainTab override.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.flexspaces.api.SolmeBexCollection

class NavigateToCollectionSettings(
    val collection: SolmeBexCollection,
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError), NetworkNavigationCommand
