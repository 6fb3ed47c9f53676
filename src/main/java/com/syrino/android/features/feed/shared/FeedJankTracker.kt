package com.syrino.android.features.feed.shared

import android.app.Activity
import androidx.metrics.performance.FrameData
import androidx.metrics.performance.JankStats
import androidx.metrics.performance.PerformanceMetricsState
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import timber.log.Timber

/**
 * Tracks scroll jank during feed scrolling and reports to Firebase Performance.
 * Uses Jetpack JankStats to detect frame drops, and PerformanceMetricsState
 * to tag the tracked window with the feed screen context.
 *
 * Usage:
 *   FeedJankTracker.attach(activity, FeedImpl.LEGACY)
 *   // ... user scrolls feed ...
 *   FeedJankTracker.detach()
 */
object FeedJankTracker {

    private var jankStats: JankStats? = null
    var totalFrames = 0L
    var jankyFrames = 0L
    private var feedImpl: FeedImpl = FeedImpl.LEGACY

    /** True between attach and detach. */
    val isAttached: Boolean
        get() = jankStats != null

    /**
     * Start tracking frame stats on the given activity's window.
     * Tags PerformanceMetricsState with screen=feed.
     */
    fun attach(
        activity: Activity,
        feedImpl: FeedImpl,
    ) {
        // Detach first so a previous session stops tracking and is reported under its own
        // feedImpl, which is only replaced on the next line.
        detach()
        this.feedImpl = feedImpl
        totalFrames = 0L
        jankyFrames = 0L

        // Tag PerformanceMetricsState with feed context
        val metricsState = PerformanceMetricsState.getHolderForHierarchy(activity.window.decorView).state
        metricsState?.putState("screen", "feed")

        // Track frame stats via JankStats
        jankStats = JankStats.createAndTrack(activity.window) { frameData: FrameData ->
            totalFrames++
            if (frameData.isJank) {
                jankyFrames++
                Timber.d(
                    "Feed jank detected: frame at frameStartNanos=%d, isJank=true",
                    frameData.frameStartNanos,
                )
            }
        }
    }

    /**
     * Stop tracking and log summary.
     */
    fun detach() {
        jankStats?.isTrackingEnabled = false
        jankStats = null

        // The guard avoids dividing by zero and skips reporting when nothing was tracked. Integer
        // division truncates, so 7 janky frames out of 300 reports 2%.
        if (totalFrames > 0) {
            Timber.d("Feed jank summary: %d/%d frames janky (%d%%)",
                jankyFrames, totalFrames, jankyFrames * 100 / totalFrames)

            // Report to Firebase Performance as a custom trace
            val trace = Firebase.performance.newTrace("feed_scroll_jank")
            trace.putAttribute("feed_impl", feedImpl.value)
            trace.start()
            trace.putMetric("total_frames", totalFrames)
            trace.putMetric("janky_frames", jankyFrames)
            trace.putMetric("janky_percent", jankyFrames * 100 / totalFrames)
            trace.stop()
        }

        // Clearing the counters means a second detach with no attach in between reports nothing.
        totalFrames = 0L
        jankyFrames = 0L
    }
}
