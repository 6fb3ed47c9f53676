/*
 * Carries a space ID and an optional SpaceMembersFragment.MemberListType, and always reports true
 * from shouldBeHandledByMainTab.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.members.screens.SpaceMembersFragment

/**
 * listType defaults to null when no member list type is given, while spaceId must always be
 * supplied.
 */
class NavigateToMembersDirectory(
    val spaceId: Long,
    val listType: SpaceMembersFragment.MemberListType? = null,
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand, NetworkNavigationCommand {

    override fun shouldBeHandledByMainTab(): Boolean = true

}
