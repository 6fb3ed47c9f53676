/*
 * Performs one post-event action when invoked as a consumer, selected by an integer code fixed at
 * construction, and closes the loading dialog before each action.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.models.Event
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

// Action types 0 to 2 open the event from a post detail screen, any other adds the event to the calendar
class EventActionConsumer : MNConsumer<Any?>, Serializable {
    val actionType: Int
    val event: Event

    constructor(event: Event) {
        // The one-argument form fixes code 3, which falls into the calendar branch.
        this.actionType = 3
        this.event = event
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(fragment: MBFragment, event: Event, actionType: Int) {
        this.actionType = actionType
        this.event = event
    }

    @Throws(Exception::class)
    override fun acceptThrows(obj: Any?) {
        // Codes 1 and 2 run the same branch and open the event pass.
        when (actionType) {
            0 -> {
                LoadingDialog.close()
                PostDetailFragment.openEventLink(event)
            }
            1 -> {
                LoadingDialog.close()
                PostDetailFragment.openEventPass(event)
            }
            2 -> {
                LoadingDialog.close()
                PostDetailFragment.openEventPass(event)
            }
            else -> {
                LoadingDialog.close()
                // Only this branch reads obj, which must be an EventExportData or the cast throws.
                AppUtil.launchCalendarToAdd(event, obj as EventExportData)
            }
        }
    }
}
