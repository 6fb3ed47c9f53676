/*
 * Runs the same scrolling update as SineWaveformLoop: every 100 ms it removes the first bar and
 * appends a sine height with random jitter of -8..8, clamped to 0..100.
 */
package app.audio2

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.delay

class SineWaveformRefresher(
    private val stopped: Boolean,
    private val bars: SnapshotStateList<Int>
) {
    suspend fun run() {
        var index = 0
        while (!stopped) {
            // Simulate a sine wave with random variation
            val phase = kotlin.math.sin(index / 12.0 * 2.0 * kotlin.math.PI)
            val base = ((phase + 1.0) * 50.0).toInt()
            val variation = kotlin.random.Random.nextInt(-8, 9)
            // At index 3 the sine is 1 and base is 100, so a +8 jitter gives 108, which is clamped
            // to 100.
            val height = (base + variation).coerceIn(0, 100)

            // An empty list is left empty, because this loop only rotates bars that already exist.
            if (bars.isNotEmpty()) {
                bars.removeAt(0)
                bars.add(height)
            }

            index++
            delay(100L)
        }
    }
}
