package com.syrino.android.app.utils

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.EventPassData
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.dialogs.compose.SmallDialog

import kotlin.jvm.JvmStatic

object ZoomHandler
{
    // When the package is installed, only event.externalEventLink is used. Otherwise the whole
    // event is handed to the dialog content.
    @JvmStatic
    fun startCall(event: EventPassData)
    {
        // Open the link directly when the Zoom app is installed, otherwise show a dialog instead
        if (OsUtil.isAppInstalled("us.zoom.videomeetings")) {
            AppUtil.launchBrowser(event.externalEventLink)
            return
        }

        SmallDialog(
            content = { EventRegisteredDialog(event) }
        ).show()
    }
}
