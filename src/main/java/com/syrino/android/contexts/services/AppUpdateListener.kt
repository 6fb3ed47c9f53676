/*
 * Receives a broadcast and re-syncs the current FCM device token with the server through
 * RegistrationIntentService, ignoring both the success and the failure result.
 */
package com.syrino.android.contexts.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class AppUpdateListener : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        RegistrationIntentService.updateFCMInstallation(MNAction { }, MNConsumer<CommandError> { })
    }
}
