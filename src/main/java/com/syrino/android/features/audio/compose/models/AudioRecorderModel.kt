package com.syrino.android.features.audio.compose.models

/**
 * Model for the audio recorder view.
 *
 * @property recordingTimeText Formatted recording time text (e.g., "00:00")
 * @property bars Waveform bar heights for visualization
 * @property onStop Callback when stop button is clicked
 */
data class AudioRecorderModel(
    val recordingTimeText: String = "00:00",
    val bars: List<Int> = emptyList(),
    val onStop: () -> Unit = {}
)
