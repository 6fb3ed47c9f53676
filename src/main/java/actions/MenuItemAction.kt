package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.models.utils.HtmlUtil
import java.io.Serializable

/**
 * Entry of a chat message's menu by [kind]: 28 copies the message's text (without its HTML) to
 * the clipboard; any other kind runs the wrapped action.
 */
class MenuItemAction(val target: Any, val kind: Int) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        when (kind) {
            28 -> AppUtil.setClipboardText(HtmlUtil.stripHtml((target as ChatMessageData).htmlText))
            else -> (target as MNAction).run()
        }
    }
}
