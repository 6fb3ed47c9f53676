/*
 * Holds the playback state of one VideoSource: its playhead, its duration, a completion flag and
 * an integer state. The percentage watched is derived from the playhead and duration, and is -1
 * until the duration is known.
 */
package com.syrino.android.data.models

import com.syrino.android.extensions.toFancyString

import java.io.Serializable

class VideoStatus : Serializable {
    var source: VideoSource = VideoSource()
        private set

    @Volatile
    var playhead: Int = -1
    @Volatile
    private var duration: Int = -1
    var isComplete: Boolean = false
        private set
    var state: Int = 0

    /**
     * Uses integer arithmetic, so a playhead of 30 with a duration of 120 gives 3000 / 120 = 25.
     */
    val percentWatched get() = if (isDurationKnown) playhead * PERCENT_MULTIPLIER / duration else -1
    val isDurationKnown get() = duration > 0

    fun getDuration() = duration
    fun markComplete() {
        isComplete = true
    }

    // Only takes effect while the duration is still unknown
    fun setDuration(seconds: Int) {
        // The first positive value sticks: after setDuration(120), a later setDuration(130) keeps
        // 120.
        duration = if (duration > 0) duration else seconds
    }

    override fun toString() = toFancyString(linkedMapOf(
        "Source" to source,
        "Playhead" to playhead,
        "Duration" to duration,
        "Is Complete" to isComplete,
    ))

    companion object {
        private const val PERCENT_MULTIPLIER = 100

        @JvmStatic
        @JvmOverloads
        fun create(source: VideoSource, playhead: Int = 0, duration: Int = 0) = VideoStatus().apply {
            this.source = source
            this.playhead = playhead
            this.duration = duration
        }
    }
}
