package members

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Callbacks that capture nothing, picked by kind: 13 takes the result of a post's more menu in
 * course content (nothing to update there), 18 a failed mark-all-read (closes the loading dialog
 * and shows the error), any other kind a failed table-of-contents update, which is only logged.
 */
class DefaultErrorHandler(val kind: Int) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(value: Any?)
    {
        when (kind)
        {
            13 ->
            {
                val result = value as MoreMenuResult
                Timber.d("Course content more menu closed: %s", result.menuAction)
            }
            18 ->
            {
                val error = value as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            else ->
            {
                val error = value as CommandError
                Timber.e("Could not mark the table of contents as seen: %s", error.message)
            }
        }
    }
}
