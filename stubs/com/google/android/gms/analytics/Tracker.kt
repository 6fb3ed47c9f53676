// Stand-in for Google Analytics v4 (com.google.android.gms.analytics, play-services-analytics-impl),
// not served here: a tracker that writes each hit to the log instead of sending it.
package com.google.android.gms.analytics

import android.util.Log

class Tracker internal constructor(val trackingId: String)
{
    /** Records one hit, a map of measurement fields such as "&t" (hit type) and "&ec" (category). */
    fun send(params: Map<String, String>)
    {
        Log.d(TAG, "$trackingId $params")
    }

    private companion object
    {
        const val TAG = "AnalyticsTracker"
    }
}
