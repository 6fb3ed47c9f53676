package com.syrino.android.ui.utils

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.utils.sendNavigationCommand

/**
 * Opens the about page of the space (or, with [routeToNetworkAbout], of the current network) while
 * a spinner shows, then reports the outcome.
 */
@Suppress("FunctionName")
fun WaitAndRoute(
    spaceId: Long,
    routeToNetworkAbout: Boolean,
    onSuccess: () -> Unit,
    onError: MNConsumer<CommandError>,
)
{
    val targetId = if (routeToNetworkAbout) Network.current().id else spaceId
    sendNavigationCommand(
        NavigateToSpace(
            targetId,
            selectedFeature = OwnableSpaceFeature.SPACE_PAGE,
            showSpinner = true,
            onSuccess = onSuccess,
            onError = onError,
        )
    )
}
