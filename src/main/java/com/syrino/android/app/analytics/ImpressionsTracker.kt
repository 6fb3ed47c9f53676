package com.syrino.android.app.analytics

import android.os.Handler
import android.os.Looper
import app.impressions.ImpressionsCleanupAction
import com.syrino.android.app.analytics.legacy.LegacyAnalytics

/**
 * Collects the posts (and ads) the user saw and sends them in batches: every FLUSH_INTERVAL_MS while
 * the app is resumed, and once more when it pauses. A batch is removed from the tracker once the
 * server took it, so a failed send is retried with the next batch.
 */
class ImpressionsTracker private constructor() {
    /** Post ids seen and not yet sent. */
    @JvmField
    val trackedIds: MutableSet<Long> = LinkedHashSet()

    /** Ad keys seen and not yet sent. */
    @JvmField
    val trackedKeys: MutableSet<String> = LinkedHashSet()

    private val handler = Handler(Looper.getMainLooper())
    private var resumed = false

    private val flushTask = object : Runnable {
        override fun run() {
            flush()
            if (resumed) handler.postDelayed(this, FLUSH_INTERVAL_MS)
        }
    }

    fun addPostImpression(postId: Long) {
        synchronized(trackedIds) { trackedIds.add(postId) }
    }

    fun resume() {
        if (resumed) return
        resumed = true
        handler.postDelayed(flushTask, FLUSH_INTERVAL_MS)
    }

    fun pause() {
        resumed = false
        handler.removeCallbacks(flushTask)
        flush()
    }

    private fun flush() {
        val ids = synchronized(trackedIds) { ArrayList(trackedIds) }
        if (ids.isNotEmpty()) {
            LegacyAnalytics.sendCardImpressionsEvent(ids, ImpressionsCleanupAction(this, ids, 0))
        }
        val keys = synchronized(trackedKeys) { ArrayList(trackedKeys) }
        if (keys.isNotEmpty()) {
            LegacyAnalytics.sendAdImpressionsEvent(keys, ImpressionsCleanupAction(this, keys, 1))
        }
    }

    companion object {
        private const val FLUSH_INTERVAL_MS = 10_000L

        private val lazyInstance by lazy { ImpressionsTracker() }

        @JvmStatic
        fun getInstance(): ImpressionsTracker = lazyInstance
    }
}
