/*
 * Shows a countdown to endTimeMillis through the waiting-room overlay, using remembered
 * remaining-milliseconds state. A launched effect checks the clock once per frame and writes the
 * state only when the value changes. The text is built from that state as minutes and zero-padded
 * seconds.
 */
package app.live.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import com.syrino.android.features.live.components.WaitingRoomOverlay
import com.syrino.android.features.live.components.WaitingRoomOverlayModel

@Composable
fun CountdownOverlayContent(endTimeMillis: Long) {
    // Keyed on endTimeMillis so a new deadline resets the state, and clamped so a past deadline
    // starts at zero.
    val remainingMs = remember(endTimeMillis) {
        mutableStateOf((endTimeMillis - System.currentTimeMillis()).coerceAtLeast(0L))
    }

    LaunchedEffect(endTimeMillis) {
        while (true) {
            val remaining = (endTimeMillis - System.currentTimeMillis()).coerceAtLeast(0L)
            remainingMs.value = remaining
            if (remaining <= 0L) break

            val base = System.currentTimeMillis()
            while (true) {
                withFrameNanos { }
                val next = (endTimeMillis - System.currentTimeMillis()).coerceAtLeast(0L)
                if (next != remainingMs.value) {
                    remainingMs.value = next
                    break
                }
                if (next <= 0L) break
            }
            if ((endTimeMillis - base) <= 0L) break
        }
    }

    val activeRemaining = remainingMs.value
    val visible = activeRemaining > 0L
    // Integer division truncates: 61999 ms gives 61 s, shown as 1:01. At zero the overlay is
    // hidden.
    val totalSeconds = activeRemaining / 1000L
    val minutes = totalSeconds / 60L
    val seconds = totalSeconds % 60L
    val countdownText = "%d:%02d".format(minutes, seconds)

    val model = WaitingRoomOverlayModel(
        visible = visible,
        countdownText = countdownText
    )
    WaitingRoomOverlay(model = model)
}
