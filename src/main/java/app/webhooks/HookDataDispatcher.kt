/*
 * Takes a parsed JS payload and schedules the matching UI change on the UI thread. The modifier
 * number fixes both the expected payload type and the handler. The cast happens while the handler
 * is being built, so a payload of the wrong type throws on the calling thread before anything is
 * posted.
 */
package app.webhooks

import app.walletconnect.ActionDispatcher
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.features.webui.WebJSHooks

/**
 * Hands validated JS data to the matching UI update on the UI thread; [modifierType] selects the update.
 */
class HookDataDispatcher(
    private val webHooks: WebJSHooks,
    private val modifierType: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        // Modifier 0 targets the secondary header button (target 1), and modifier 2 targets the
        // primary one (target 0). Any modifier outside 0 to 3 is treated as a multi-item menu
        // payload.
        when (modifierType) {
            0 -> AppUtil.runOnUiThread(
                HeaderButtonUpdater(
                    webHooks, data as JSHeaderButtonData, 1
                )
            )
            // Header attribution, confirm dialog and menu payloads are handed to ActionDispatcher,
            // each with its own fixed action number.
            1 -> AppUtil.runOnUiThread(
                ActionDispatcher(webHooks, data as JSHeaderAttributionData, 28)::invoke
            )
            2 -> AppUtil.runOnUiThread(
                HeaderButtonUpdater(
                    webHooks, data as JSHeaderButtonData, 0
                )
            )
            3 -> AppUtil.runOnUiThread(
                ActionDispatcher(data as JSConfirmDialogData, webHooks, 29)::invoke
            )
            else -> AppUtil.runOnUiThread(
                ActionDispatcher(data as JSMultiItemMenuData, webHooks, 27)::invoke
            )
        }
    }
}
