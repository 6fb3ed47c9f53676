/*
 * Performs one parameterless web screen action chosen by the selector fixed at construction, such
 * as removing a title right item, toggling the left busy state, leaving the screen or requesting
 * the contacts permission.
 */
package app.webhooks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.presenters.permission.DevicePermissionHandler

/**
 * Runs one of the simple web interface actions; [routeSelector] selects the action.
 */
class WebHooksActionRunner(
    private val webHooks: WebJSHooks,
    private val routeSelector: Int
) : () -> Unit {

    override fun invoke() {
        when (routeSelector) {
            0 -> {
                // Removing the item is followed by markDirty, in the same order
                // HeaderButtonUpdater uses.
                val model = webHooks.webInterface.primaryTitle.model
                model.removePrimaryRightItem()
                model.markDirty()
            }
            // The Boolean permission result goes to HookCallback action 0, which either fetches
            // the contacts or resets the page's contacts status.
            1 -> DevicePermissionHandler.handlePermission(
                true,
                MNConsumer<Boolean> { HookCallback(webHooks, 0).accept(it) },
                DevicePermissionHandler.Permission.CONTACTS
            )
            // Selector 2 clears the busy state. Every selector from 6 upward, and any negative
            // selector, sets it.
            2 -> webHooks.webInterface.primaryTitle.model.togglePrimaryLeftBusy(false)
            3 -> webHooks.webInterface.exitBack()
            4 -> webHooks.webInterface.clearDeferredBackAction()
            5 -> {
                val model = webHooks.webInterface.primaryTitle.model
                model.removeSecondaryRightItem()
                model.markDirty()
            }
            else -> webHooks.webInterface.primaryTitle.model.togglePrimaryLeftBusy(true)
        }
    }
}
