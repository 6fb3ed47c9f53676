package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import timber.log.Timber
import java.io.Serializable

/**
 * Error callback of the post and event screens' requests; kind tells the call sites apart. Kind 22
 * (event pass fetch) also closes the loading dialog shown while it ran. Every kind logs the error
 * and shows its message.
 */
class ConversationCallback(val kind: Int) : MNConsumer<CommandError>, Serializable
{
    override fun acceptThrows(error: CommandError)
    {
        Timber.e("Request ($kind) failed: ${error.message}")
        if (kind == 22) LoadingDialog.close()
        SmallDialog.showError(error)
    }
}
