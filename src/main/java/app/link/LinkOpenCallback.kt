/*
 * Acts as an error consumer whose behaviour is fixed by the constructor that built it. The two
 * constructors take the same argument types in swapped order, and that order alone sets the mode.
 * Mode 0 clears the registration flag, validates notification settings for the url and forwards
 * the error. Mode 1 closes the loading dialog, reports true to the callback and opens the url in a
 * browser.
 */
package app.link

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class LinkOpenCallback : MNConsumer<CommandError>, Serializable
{
    // Set only by the constructors, to 0 or 1, so acceptThrows always runs exactly one of its two
    // branches.
    val mode: Int
    val callback: MNConsumer<*>
    val url: String

    // Resets the registration state and forwards the error
    constructor(url: String, callback: MNConsumer<*>)
    {
        this.mode = 0
        this.url = url
        this.callback = callback
    }

    // Closes the loading dialog and opens the url in a browser
    constructor(callback: MNConsumer<*>, url: String)
    {
        this.mode = 1
        this.callback = callback
        this.url = url
    }

    // The callback is stored untyped and cast to the element type each mode passes. A callback
    // expecting some other type fails only when it uses the value.
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(error: CommandError)
    {
        when (mode)
        {
            0 ->
            {
                // The flag is cleared first, so it is already false when
                // validateNotificationSettings runs.
                RegistrationIntentService.updateInProgress = false
                RegistrationIntentService.validateNotificationSettings(url)
                MNCallback.safeInvoke(callback as MNConsumer<CommandError?>, error)
            }
            1 ->
            {
                LoadingDialog.close()
                // In this mode the error itself is not passed on; the callback receives true
                // before the browser is launched.
                MNCallback.safeInvoke(callback as MNConsumer<Boolean>, true)
                // Links that UrlUtil classes as network domain links open through the exclusive
                // launcher, and all other urls open through the plain one.
                if (UrlUtil.isNetworkDomainLink(url))
                    AppUtil.launchBrowserExclusive(url)
                else
                    AppUtil.launchBrowser(url)
            }
        }
    }
}
