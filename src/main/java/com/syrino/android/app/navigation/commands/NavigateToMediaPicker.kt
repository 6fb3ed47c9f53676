package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.media.data.LocalFileInfo

/**
 * Opens the image and video picker; the chosen media goes to onMediaSelected.
 */
class NavigateToMediaPicker(
    val onMediaSelected: MNConsumer<LocalFileInfo>,
    onSuccess: () -> Unit = {},
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError)
