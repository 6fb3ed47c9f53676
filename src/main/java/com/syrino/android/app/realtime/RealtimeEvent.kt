/*
 * Base type for channel listeners: getEvents lists the names to bind, and parseAndProcess handles
 * each matching payload.
 */
package com.syrino.android.app.realtime

import com.syrino.android.contexts.MBApplication

abstract class RealtimeEvent {

    fun isApplicationReady()
        = MBApplication.isResumed

    abstract fun getEvents(): Array<String>

    abstract fun parseAndProcess(eventName: String, json: String)

    // Connection state hooks; no-op unless overridden.
    open fun onDisconnected() { }
    open fun onReconnected() { }

}
