package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * Command for navigating to the Badge List screen.
 *
 * @param userId The ID of the user whose badges to display
 * @param customFieldId The ID of the custom field
 */
class NavigateToBadgeList(
    val userId: Long,
    val customFieldId: Long,
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError), NetworkNavigationCommand
