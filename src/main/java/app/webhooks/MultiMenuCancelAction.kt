package app.webhooks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.webui.WebJSHooks
import java.io.Serializable

/**
 * The web page's multi-item menu was closed without a pick: the page is told so. [action] names
 * the call site (1: the multi-item menu dialog's cancel).
 */
class MultiMenuCancelAction(
    private val webHooks: WebJSHooks,
    private val action: Int
) : MNAction, Serializable {

    override fun runThrows() {
        webHooks.jsFunctions.multiMenuCancel()
    }
}
