package ui.dialog.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReference

internal class PostDeletedAction(
    private val scope: SmallDialogScope,
    private val actionRef: AtomicReference<MoreMenuAction>,
): MNAction, Serializable {

    @Throws(Throwable::class)
    override fun runThrows() {
        LoadingDialog.close()
        ToastUtil.showNeutral(R.string.comment_action_deleted)
        // The result is stored before dismiss(), so it is already set when dismissal happens.
        actionRef.set(MoreMenuAction.POST_DELETED)
        scope.dismiss()
    }
}
