/*
 * Resets a busy flag held in a Compose MutableState and closes dialogs, with kind choosing how.
 * Kind 0 always dismisses the small dialog's scope and any full-screen container dialog that is
 * showing. Any other kind takes a Boolean and dismisses the scope's dialog only when it is true.
 */
package app.settings.handlers

import androidx.compose.runtime.MutableState
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import java.io.Serializable

/**
 * Clears the busy state and dismisses a small dialog.
 */
class SmallDialogDismissHandler(val scope: SmallDialogScope, val state: MutableState<Boolean>, val kind: Int) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(data: Any?) {
        when (kind) {
            0 -> {
                state.value = false
                scope.dismiss()
                FullScreenContainerDialog.dismissIfShowing()
            }
            else -> {
                val success = data as Boolean
                // The flag is reset even when the result is false, so the dialog stays open but no
                // longer busy.
                state.value = false
                if (success) {
                    scope.dialog.dismiss()
                }
            }
        }
    }

}
