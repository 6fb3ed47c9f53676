/*
 * Builds JavaScript calls to the page's M.MobileApps object and sends them through
 * WebInterface.executeJavaScript. Three pending flags stop a header, secondary header or comments
 * call from being sent again until the previous call's result comes back. Free-text arguments are
 * escaped for ECMAScript before being placed inside quotes.
 */
package com.syrino.android.features.webui

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.presenters.utils.JsonConverter
import org.apache.commons.lang3.StringEscapeUtils

class WebJSFunctions(
    val callback: WebInterface,
) {
    /**
     * Each flag is set before its call is sent and cleared only in its result consumer. If no
     * result arrives, the flag stays true and later calls return early.
     */
    var headerButtonPending = false
    var secondaryHeaderButtonPending = false
    var commentsTogglePending = false

    private fun evaluateScript(
        script: String,
        arg: String? = null,
        consumer: MNConsumer<String>? = null,
    ) {
        // The argument goes through String.format, so it fills the script's single %s. For
        // example, confirmComplete(true) sends "M.MobileApps.confirmComplete(true)".
        val jsCommand = if (arg != null) {
            String.format(script, arg)
        } else {
            script
        }

        callback.executeJavaScript(jsCommand, consumer)
    }

    // JavaScript Helpers
    //-----------------------------------------------------------------------------------------//

    fun canClose() {
        evaluateScript("!M ? true : M.MobileApps.canClose()")
    }

    fun handleBackButton(onResult: MNConsumer<Boolean>?) {
        // Only the text "true", in any letter case, gives true. Any other result, including
        // "null", gives false.
        evaluateScript("M.MobileApps.handleBackButton()",
            consumer = MNConsumer { onResult?.accept(it.toBoolean()) })
    }

    fun handleHeaderButton() {
        if (headerButtonPending) {
            return
        }

        headerButtonPending = true
        evaluateScript("!!M && M.MobileApps.handleHeaderButton()",
            consumer = { headerButtonPending = false })
    }

    fun handleSecondaryHeaderButton() {
        if (secondaryHeaderButtonPending) {
            return
        }

        secondaryHeaderButtonPending = true
        evaluateScript("!!M && M.MobileApps.handleSecondaryHeaderButton()",
            consumer = { secondaryHeaderButtonPending = false })
    }

    fun handleCommentsToggle() {
        if (commentsTogglePending) {
            return
        }

        commentsTogglePending = true
        evaluateScript("!!M && M.MobileApps.handleCommentsToggle()",
            consumer = { commentsTogglePending = false })
    }

    fun alertComplete() {
        evaluateScript("M.MobileApps.alertComplete()")
    }

    fun confirmComplete(selection: Boolean) {
        evaluateScript("M.MobileApps.confirmComplete(%s)", selection.toString())
    }

    fun multiMenuSelect(itemId: String) {
        // Escaping keeps the id inside the quoted literal; for example, a quote in it's becomes
        // it\'s.
        evaluateScript("M.MobileApps.multiMenuSelect('%s')", StringEscapeUtils.escapeEcmaScript(itemId))
    }

    fun multiMenuCancel() {
        // Sends multiMenuSelect with no argument, unlike multiMenuSelect above.
        evaluateScript("M.MobileApps.multiMenuSelect()")
    }

    fun getContactsSuccess(contacts: List<ContactBody>) {
        // The serialized contacts are inserted unquoted, as a script literal.
        evaluateScript("M.MobileApps.getContactsSuccess(%s)", JsonConverter.serializePhoneContacts(contacts))
    }

    fun getContactsError(error: String) {
        evaluateScript("M.MobileApps.getContactsError('%s')", StringEscapeUtils.escapeEcmaScript(error))
    }

    fun resetContactsStatus() {
        evaluateScript("M.MobileApps.resetContactsInviteStatus()")
    }
}
