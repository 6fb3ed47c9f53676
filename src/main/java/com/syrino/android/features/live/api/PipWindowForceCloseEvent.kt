/*
 * Event carrying an optional callback, which defaults to doing nothing.
 */
package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event

data class PipWindowForceCloseEvent(val onPipClosed: () -> Unit = {}) : Event
