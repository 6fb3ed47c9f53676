/*
 * Command describing a profile to open, with a scroll target, a preview flag and an optional
 * gamification source; it is both a SolmeBexNavigationCommand and a NetworkNavigationCommand.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.profile.constants.ProfileScrollTarget

/**
 * The userId default calls User.current() when the object is built, so leaving it out fixes the
 * command to whichever user is current at that moment.
 */
class NavigateToProfile(
    val userId: Long = User.current().id,
    val scrollTarget: ProfileScrollTarget = ProfileScrollTarget.DEFAULT,
    val bypassPreview: Boolean = true,
    val gamificationSource: GamificationSource? = null,
    onSuccess: () -> Unit = {},
    onError: MNConsumer<CommandError>? = null
): NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand, NetworkNavigationCommand {
    // Returns false, unlike the other SolmeBexNavigationCommand classes here, which all return
    // true.
    override fun shouldBeHandledByMainTab() = false
}
