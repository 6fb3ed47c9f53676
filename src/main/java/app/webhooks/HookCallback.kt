/*
 * Routes results from dialogs, title buttons, menus, the contacts permission check and contact
 * loading to the page's JS functions. A single class serves all of these: the action number picks
 * the branch and the type that result is cast to, so a result of the wrong type throws
 * ClassCastException. Action 0 chains into new instances with actions 7 and 8 for the contact
 * fetch. HeaderButtonUpdater creates actions 2 to 5, and WebHooksActionRunner creates action 0.
 */
package app.webhooks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.presenters.utils.PhoneContactsHandler
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import java.io.Serializable
import timber.log.Timber

/**
 * Forwards UI and contact results to the web page's JS functions; [action] selects the handler.
 */
class HookCallback(
    private val webHooks: WebJSHooks,
    private val action: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(result: Any?) {
        when (action) {
            0 -> {
                val isGranted = result as Boolean
                // When the permission is granted, the contact mail list is fetched with action 7
                // as the success handler and action 8 as the failure handler. When it is refused,
                // the page's contacts status is reset instead.
                if (isGranted) {
                    PhoneContactsHandler.fetchContactMailList(
                        FragmentNavigator.subscriptionHandler,
                        HookCallback(webHooks, 7),
                        HookCallback(webHooks, 8)
                    )
                    return
                } else {
                    webHooks.jsFunctions.resetContactsStatus()
                    return
                }
            }
            1 -> {
                val selectedButton = result as Boolean
                Timber.d("Confirmation Dialog Selection: [$selectedButton]")
                webHooks.jsFunctions.confirmComplete(selectedButton)
                return
            }
            // A text tap (2) and an icon tap (3) on the primary button end in the same JS handler,
            // and 4 and 5 do the same for the secondary button.
            2 -> {
                val gutterModel = result as TextGutterModel
                webHooks.jsFunctions.handleHeaderButton()
                return
            }
            3 -> {
                val gutterModel = result as IconGutterModel
                webHooks.jsFunctions.handleHeaderButton()
                return
            }
            4 -> {
                val gutterModel = result as TextGutterModel
                webHooks.jsFunctions.handleSecondaryHeaderButton()
                return
            }
            5 -> {
                val gutterModel = result as IconGutterModel
                webHooks.jsFunctions.handleSecondaryHeaderButton()
                return
            }
            6 -> {
                // The selected menu item is logged and then passed to the page unchanged.
                val selectedItem = result as String
                Timber.d("Multi-Item Menu Selection: [$selectedItem]")
                webHooks.jsFunctions.multiMenuSelect(selectedItem)
                return
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val contacts = result as List<Nothing>
                webHooks.jsFunctions.getContactsSuccess(contacts)
                return
            }
            else -> {
                // Every action number from 8 upward lands here and treats result as a contact
                // fetch failure. A Throwable with no message is reported to the page as an empty
                // string.
                val error = result as Throwable
                Timber.w(error)
                val errorMsg = error.message
                webHooks.jsFunctions.getContactsError(errorMsg ?: "")
                return
            }
        }
    }
}
