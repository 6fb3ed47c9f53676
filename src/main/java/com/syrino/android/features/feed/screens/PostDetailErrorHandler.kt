package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Error handler of the post detail screen's comment requests. Kind 8: deleting a comment failed;
 * the comment stays and the error is shown.
 */
class PostDetailErrorHandler(private val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(value: CommandError) {
        DialogUtil.showError(value)
    }
}
