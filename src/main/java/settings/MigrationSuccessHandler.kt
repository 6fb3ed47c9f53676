package settings

import androidx.compose.runtime.MutableState
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * The imported subscriptions were cancelled: the dialog's loading flag is cleared and the dialog
 * closes. The result value itself carries nothing more.
 */
class MigrationSuccessHandler(
    val dialogScope: SmallDialogScope,
    val state: MutableState<Boolean>,
    val kind: Int
) : MNConsumer<Any?>
{
    override fun acceptThrows(value: Any?)
    {
        state.value = false
        dialogScope.dismiss()
    }
}
