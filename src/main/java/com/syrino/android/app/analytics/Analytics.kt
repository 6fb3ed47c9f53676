package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.network.NetworkPresenter
import timber.log.Timber

/**
 * Sends an analytics event built by hand, for events that have no event model.
 */
object Analytics {
    /** Fire and forget: a failed send is only logged. */
    @JvmStatic
    fun logEvent(body: EventLogBody) {
        NetworkPresenter.sendEventLog(null, body, null) { error ->
            Timber.w("Analytics event not sent: ${error.message}")
        }
    }
}
