package com.syrino.android.ui.utils

import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.utils.sendNavigationCommand

/**
 * Opens the management settings of the space [spaceId] (the "Settings" entry of a space's more
 * menu): the main tab handles the navigation command.
 */
fun SpaceSettingsDialog(spaceId: Long)
{
    sendNavigationCommand(NavigateToSpaceManagementSettings(spaceId))
}
