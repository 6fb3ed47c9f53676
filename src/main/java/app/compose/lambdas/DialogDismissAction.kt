package app.compose.lambdas

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener

/**
 * Dismiss listener that hands the dialog's return intent on, picked by [kind]: kind 1 passes it to
 * a plain callback, any other kind to the wrapped dismiss listener.
 */
class DialogDismissAction(private val target: Any, private val kind: Int) : OnDialogDismissListener {
    @Suppress("UNCHECKED_CAST")
    override fun onDismiss(returnIntent: Intent?) {
        when (kind) {
            1 -> (target as (Any?) -> Any?).invoke(returnIntent)
            else -> (target as OnDialogDismissListener).onDismiss(returnIntent)
        }
    }
}
