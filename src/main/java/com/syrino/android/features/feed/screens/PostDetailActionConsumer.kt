package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Error handler of the legacy post detail screen's requests. Kind 5 (the only one the app builds,
 * for the event-instance fetch of a return-to-app calendar link) closes the loading dialog that the
 * request opened and shows the error.
 */
class PostDetailActionConsumer(
    private val fragment: LegacyPostDetailFragment,
    private val kind: Int
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(value: CommandError) {
        LoadingDialog.close()
        DialogUtil.showError(value)
    }
}
