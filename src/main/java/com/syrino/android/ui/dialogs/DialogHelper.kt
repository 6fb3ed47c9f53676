package com.syrino.android.ui.dialogs

import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

/**
 * Short entry points for the common dialogs.
 */
object DialogHelper {
    /** Shows the server error's message in the standard error dialog. */
    @JvmStatic
    fun showErrorDialog(error: CommandError) {
        DialogUtil.showError(error)
    }
}
