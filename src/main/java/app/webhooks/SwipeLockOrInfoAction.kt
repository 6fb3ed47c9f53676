package app.webhooks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.utils.DialogUtil

/**
 * Either toggles the swipe lock or shows an info dialog, depending on which constructor was used.
 */
class SwipeLockOrInfoAction private constructor(
    private val actionType: Int,
    private val parameter: String,
    private val targetHooks: WebJSHooks
) : () -> Unit {

    /**
     * Only the argument order picks the action. Hooks first toggles the swipe lock, and string
     * first shows the info dialog.
     */
    constructor(hooks: WebJSHooks, param: String) : this(0, param, hooks)
    constructor(param: String, hooks: WebJSHooks) : this(1, param, hooks)

    override fun invoke() {
        when (actionType) {
            0 -> {
                // Any string other than "true" (in any case) unlocks.
                val isLocked = parameter.toBoolean()
                targetHooks.webInterface.toggleSwipeLock(isLocked)
            }
            else -> {
                // Dismissing the dialog tells the page that the alert is complete.
                val text = HtmlUtil.stripInvalidHtml(parameter)
                DialogUtil.showInfo(
                    MNString.fromString(text),
                    onDismissed = MNAction { targetHooks.jsFunctions.alertComplete() }
                )
            }
        }
    }
}
