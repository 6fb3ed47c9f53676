package com.syrino.android.features.webui

import android.webkit.JavascriptInterface
import app.walletconnect.ActionDispatcher
import app.webhooks.HookDataDispatcher
import app.webhooks.SwipeLockOrInfoAction
import app.webhooks.WebHooksActionRunner
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.data.json.doIfValid
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.json.webui.JSReturnToAppData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.presenters.utils.ExternalServiceHelper
import timber.log.Timber

/**
 * Calls made from web content into the app, exposed to the webview as a JavaScript interface
 * named [JS_INTERFACE].
 */
class WebJSHooks(val webInterface: WebInterface, val jsFunctions: WebJSFunctions) {

    companion object {
        /**
         * Web content calls these hooks through this name, so renaming it breaks every existing
         * call from the page.
         */
        const val JS_INTERFACE = "MBAndroid"
    }

    /**
     * JS Call: Set the canClose state on the current overlay
     *
     * @param flag Whether or not the current WebUI is able to be closed
     */
    @JavascriptInterface
    fun canCloseResult(flag: String) {
        // Methods marked @JavascriptInterface are called by WebView on a background thread, not
        // the main thread, so the UI work below is posted to the UI thread.
        Timber.d("JS Hook: canCloseResult($flag)")
        // Only "true", in any letter case, counts as true; any other text, including an empty
        // string, takes the doJsOpen branch.
        when (flag.toBoolean()) {
            true -> AppUtil.runOnUiThread(WebHooksActionRunner(this, 3))
            false -> AppUtil.runOnUiThread(WebHooksActionRunner(this, 4))
        }
    }

    /**
     * JS Call: Clear the overlay's header button
     */
    @JavascriptInterface
    fun clearHeaderButton() {
        Timber.d("JS Hook: clearHeaderButton()")
        AppUtil.runOnUiThread(WebHooksActionRunner(this, 0))
    }

    /**
     * JS Call: Clear the overlay's secondary header button
     */
    @JavascriptInterface
    fun clearSecondaryHeaderButton() {
        Timber.d("JS Hook: clearSecondaryHeaderButton()")
        AppUtil.runOnUiThread(WebHooksActionRunner(this, 5))
    }

    /**
     * JS Call: Open mobile contacts
     *
     * @param filter The options for the native contacts modal
     */
    @JavascriptInterface
    fun getContacts(filter: String) {
        Timber.d("JS Hook: getContacts($filter)")
        // The filter is only logged; it is not passed on to getContacts.
        AppUtil.runOnUiThread(WebHooksActionRunner(this, 1))
    }

    /**
     * JS Call: Show an alert modal with the appropriate copy inside
     *
     * @param htmlMessage The html to be viewed inside of the modal
     */
    @JavascriptInterface
    fun handleAlert(htmlMessage: String) {
        Timber.d("JS Hook: handleAlert($htmlMessage)")
        AppUtil.runOnUiThread(SwipeLockOrInfoAction(htmlMessage, this))
    }

    /**
     * JS Call: Show a confirm dialog with the appropriate copy, options and callback action
     *
     * @param json The json containing the rules for building this dialog
     */
    @JavascriptInterface
    fun handleConfirm(json: String) {
        Timber.d("JS Hook: handleConfirm($json)")
        // Here the parsed data is handed to doIfValid on the calling thread, with no explicit post
        // to the UI thread in this hook.
        json.deserializeInto(JSConfirmDialogData::class.java).doIfValid { HookDataDispatcher(this, 3)(it) }
    }

    /**
     * JS Call: Show a multi-item menu with the appropriate copy and callback actions
     *
     * @param json The json containing the rules for building this menu
     */
    @JavascriptInterface
    fun handleMultiItemMenu(json: String) {
        Timber.d("JS Hook: handleMultiItemMenu($json)")
        json.deserializeInto(JSMultiItemMenuData::class.java).doIfValid { HookDataDispatcher(this, 4)(it) }
    }

    /**
     * JS Call: Lock or unlock the popup
     *
     * @param flag Whether the popup should be locked
     */
    @JavascriptInterface
    fun lockPopup(flag: String) {
        Timber.d("JS Hook: lockPopup($flag)")
        // The flag is passed on as raw text, unlike canCloseResult, which converts it to a Boolean
        // here.
        AppUtil.runOnUiThread(SwipeLockOrInfoAction(this, flag))
    }

    /**
     * JS Call: Open the url in a new browser window
     *
     * @param url The url to be opened
     */
    @JavascriptInterface
    fun openInBrowser(url: String) {
        Timber.d("JS Hook: openInBrowser($url)")
        AppUtil.runOnUiThread { AppUtil.launchBrowser(url) }
    }

    /**
     * JS Call: Request the web content to finish and notify it that it has done so
     */
    @JavascriptInterface
    fun requestFinish() {
        Timber.d("JS Hook: requestFinish()")
        AppUtil.runOnUiThread(WebHooksActionRunner(this, 2))
    }

    /**
     * JS Call: Request the web content to start a new loading process
     */
    @JavascriptInterface
    fun requestStart() {
        Timber.d("JS Hook: requestStart()")
        AppUtil.runOnUiThread(WebHooksActionRunner(this, 6))
    }

    /**
     * JS Call: The user wants to return to the app
     *
     * @param json The json describing how to return to the app
     */
    @JavascriptInterface
    fun returnToApp(json: String) {
        Timber.d("JS Hook: returnToApp($json)")
        // The JSON is parsed on the calling thread and only the resulting call is posted. A null
        // result from deserializing skips the call entirely.
        json.deserializeInto(JSReturnToAppData::class.java)?.let { data ->
            AppUtil.runOnUiThread { ActionDispatcher(data, this, 26)() }
        }
    }

    /**
     * JS Call: Set the clipboard to the specified text
     *
     * @param text String to be saved
     */
    @JavascriptInterface
    fun setClipboardText(text: String) {
        Timber.d("JS Hook: setClipboardText($text)")
        // The copied text is also written to the debug log above.
        AppUtil.runOnUiThread { AppUtil.setClipboardText(text) }
    }

    /**
     * JS Call: Show a toast notification
     *
     * @param json Options for the toast notification, including message, duration length and type
     */
    @JavascriptInterface
    fun showToast(json: String) {
        Timber.d("JS Hook: showToast($json)")
        json.deserializeInto(JSToastData::class.java).doIfValid { toastData -> toastData.show() }
    }

    /**
     * JS Call: Open system share sheet
     *
     * @param link String link to be shared
     */
    @JavascriptInterface
    fun triggerShareSheet(link: String) {
        Timber.d("JS Hook: triggerShareSheet($link)")
        // If there is no current fragment, the share request is dropped without any notice to the
        // page.
        FragmentNavigator.getCurrentFragment()?.let { ExternalServiceHelper.share(it, link) }
    }

    /**
     * JS Call: Update the attribution shown in the header
     *
     * @param json Options for the text, icon and click-handler for the left-side header attribution
     */
    @JavascriptInterface
    fun updateHeaderAttribution(json: String) {
        Timber.d("JS Hook: updateHeaderAttribution($json)")
        json.deserializeInto(JSHeaderAttributionData::class.java).doIfValid { HookDataDispatcher(this, 1)(it) }
    }

    /**
     * JS Call: Update the overlay's header button
     *
     * @param json Options for the text, icon and click-handler for the right-side header button
     */
    @JavascriptInterface
    fun updateHeaderButton(json: String) {
        Timber.d("JS Hook: updateHeaderButton($json)")
        json.deserializeInto(JSHeaderButtonData::class.java).doIfValid { HookDataDispatcher(this, 2)(it) }
    }

    /**
     * JS Call: Update the overlay's secondary header button
     *
     * @param json Options for the text, icon and click-handler for the right-side secondary header button
     */
    @JavascriptInterface
    fun updateSecondaryHeaderButton(json: String) {
        Timber.d("JS Hook: updateSecondaryHeaderButton($json)")
        json.deserializeInto(JSHeaderButtonData::class.java).doIfValid { HookDataDispatcher(this, 0)(it) }
    }

}
