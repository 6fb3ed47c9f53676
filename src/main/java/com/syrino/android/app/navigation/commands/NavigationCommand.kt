package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.messages.Message
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog

abstract class NavigationCommand(
    val successAction: () -> Unit,
    val errorConsumer: MNConsumer<CommandError>?,
    val showSpinner: Boolean = false,
    showDark: Boolean = true
) : Message {

    /**
     * The dialog appears during construction, before any dispatch, so building a command with
     * showSpinner shows it even if the command is never sent.
     */
    init {
        if (showSpinner && showDark) {
            LoadingDialog.showDark()
        }
    }

    val onSuccess: () -> Unit = {
        successAction.invoke()
    }

    /**
     * Always non-null. A null errorConsumer means errors are dropped.
     */
    val onError: MNConsumer<CommandError> = MNConsumer {
        errorConsumer?.accept(it)
    }
}
