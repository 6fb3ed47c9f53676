// Stand-in for Google Analytics v4 (com.google.android.gms.analytics, play-services-analytics-impl),
// not served here: hands out one tracker per tracking id.
package com.google.android.gms.analytics

import android.content.Context

class GoogleAnalytics private constructor()
{
    private val trackers = mutableMapOf<String, Tracker>()

    /** The tracker that sends hits under [trackingId]. */
    fun newTracker(trackingId: String): Tracker = synchronized(trackers) {
        trackers.getOrPut(trackingId) { Tracker(trackingId) }
    }

    companion object
    {
        private val instance = GoogleAnalytics()

        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics = instance
    }
}
