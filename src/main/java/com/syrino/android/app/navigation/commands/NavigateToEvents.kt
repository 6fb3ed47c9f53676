/*
 * Carries a space ID and a list type string as a network and SolmeBex command that always answers
 * true to shouldBeHandledByMainTab.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * listType falls back to the string "upcoming" when the caller passes none; spaceId has no
 * default.
 */
class NavigateToEvents(
    val spaceId: Long,
    val listType: String = "upcoming",
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand, NetworkNavigationCommand {

    override fun shouldBeHandledByMainTab(): Boolean = true

}
