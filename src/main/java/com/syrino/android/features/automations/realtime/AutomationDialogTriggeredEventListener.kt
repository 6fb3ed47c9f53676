/*
 * Handles the "modal_triggered" realtime event by deserializing its JSON into
 * AutomationDialogTriggeredData and invoking an AutomationDialogAction with it on the UI thread; a
 * payload that fails to parse is logged and dropped.
 */
package com.syrino.android.features.automations.realtime

import app.lazy.AutomationDialogAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.automations.data.AutomationDialogTriggeredData
import timber.log.Timber

class AutomationDialogTriggeredEventListener : RealtimeEvent() {
    /**
     * This is the only name parseAndProcess matches; any other name falls through the when and
     * does nothing.
     */
    override fun getEvents(): Array<String> = listOf("modal_triggered").toTypedArray()
    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            "modal_triggered" -> {
                val dialogData = json.deserializeInto(AutomationDialogTriggeredData::class.java)
                if (dialogData == null) {
                    Timber.d("Couldn't deserialize payload from JSON: $json")
                    return
                }

                // Both building and invoking the action happen inside the UI-thread lambda, which
                // captures the parsed data.
                AppUtil.runOnUiThread { AutomationDialogAction(dialogData, 1).invoke() }
            }
        }
    }
}
