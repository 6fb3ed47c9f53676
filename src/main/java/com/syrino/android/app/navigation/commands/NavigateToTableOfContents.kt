/*
 * Command for a space's table of contents, carrying the same spaceId and optional referral and
 * invite tokens as NavigateToSpace, but no spinner, feature or comment fields.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToTableOfContents(
    val spaceId: Long,
    val referralToken: String? = null,
    val inviteToken: String? = null,
    onSuccess: () -> Unit = {},
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand {
    override fun shouldBeHandledByMainTab() = true
}
