package app.audio2

import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import kotlin.math.abs

class RequestBarCountLambda(
    private val model: AudioAttachmentModel,
    private val barCount: Int
) {
    /**
     * An empty model always requests. Otherwise the gap must be 6 or more, e.g. 40 against 46. A
     * null callback does nothing.
     */
    fun run() {
        val currentCount = model.displayWaveformBars.size
        // Only request if significantly different from the current bar count
        if (currentCount == 0 || abs(barCount - model.displayWaveformBars.size) > 5) {
            model.onRequestBarCount?.invoke(barCount)
        }
    }
}
