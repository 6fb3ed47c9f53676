package handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Error handlers of the space About page's join (AboutSolmeBexCallback): kind 4 the join dialog's,
 * 5 the join's (it closes the loading dialog shown before the request), 6 opening the joined space.
 * Each shows the error.
 */
class IndexedCallback(val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        if (kind == 5) LoadingDialog.close()
        ToastUtil.showError(error)
    }
}
