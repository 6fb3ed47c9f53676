/*
 * Carries a space ID plus optional referral token, invite token and ContentType, and always
 * returns true from shouldBeHandledByMainTab.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ContentType

/**
 * Each optional field defaults to null, so NavigateToFeed(spaceId) alone is a valid call.
 */
class NavigateToFeed(
    val spaceId: Long,
    val referralToken: String? = null,
    val inviteToken: String? = null,
    val contentType: ContentType? = null,
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand, NetworkNavigationCommand {

    override fun shouldBeHandledByMainTab(): Boolean = true

}
