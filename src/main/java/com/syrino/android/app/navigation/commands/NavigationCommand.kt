package com.syrino.android.app.navigation.commands

import app.dispatch6.CallbackDispatcher
import app.lambdas.ActionDispatcher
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

    // Closes the spinner that showSpinner opened, then runs successAction.
    val onSuccess: () -> Unit = {
        ActionDispatcher(this, 12).invoke()
    }

    /**
     * Always non-null. Closes the spinner the same way; a null errorConsumer means the error is
     * shown.
     */
    val onError: MNConsumer<CommandError> = CallbackDispatcher(this, 18)
}
