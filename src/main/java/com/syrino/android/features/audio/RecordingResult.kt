package com.syrino.android.features.audio

import java.io.File

/**
 * Result of a completed recording session.
 *
 * @property file The recorded audio file
 * @property durationMs Duration of the recording in milliseconds
 */
data class RecordingResult(
    val file: File,
    val durationMs: Long
)
