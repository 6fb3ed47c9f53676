package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.media.data.LocalFileInfo

/**
 * Opens the file picker; the chosen file goes to onFileSelected.
 */
class NavigateToFilePicker(
    val onFileSelected: MNConsumer<LocalFileInfo>,
    onSuccess: () -> Unit = {},
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError)
