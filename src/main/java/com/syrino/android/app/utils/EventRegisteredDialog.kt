package com.syrino.android.app.utils

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.EventPassData
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Shown when the user joins an externally hosted event without the Zoom app: the event's link can
 * still be opened in the browser.
 */
@Composable
fun SmallDialogScope.EventRegisteredDialog(event: EventPassData)
{
    Title(MNString.fromStringRes(R.string.join_zoom_meeting))
    Action(MNString.fromStringRes(R.string.open_in_browser)) {
        dismiss()
        AppUtil.launchBrowser(event.externalEventLink)
    }
    Cancel()
}
