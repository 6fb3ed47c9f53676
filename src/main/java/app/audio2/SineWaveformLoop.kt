/*
 * Every 100 ms, drops the oldest bar and appends a new height, so the list scrolls while keeping
 * its length; this repeats while the stopped flag is false.
 */
package app.audio2

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.delay

class SineWaveformLoop(
    private val stopped: Boolean,
    private val bars: SnapshotStateList<Int>
) {
    suspend fun run() {
        var i = 0.0
        while (!stopped) {
            // A step counter divided by 12 gives one full sine cycle every 12 steps, which is 1.2
            // s.
            val sin = kotlin.math.sin(i / 12.0 * 2.0 * kotlin.math.PI)
            val base = (sin + 1.0) * 50.0
            val jitter = kotlin.random.Random.nextInt(-8, 9)
            val next = (base.toInt() + jitter).coerceIn(0, 100)
            if (bars.isNotEmpty()) {
                bars.removeAt(0)
                bars.add(next)
            }
            i++
            delay(100L)
        }
    }
}
