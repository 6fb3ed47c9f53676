package com.syrino.android.features.audio

/**
 * Kinds of cached audio files, each in its own cache subdirectory with its own limits: files older
 * than maxFileAgeMs may be removed, and once the folder grows past cleanupThresholdBytes it is
 * trimmed down to cleanupTargetBytes.
 */
enum class CacheType(
    val subdirectory: String,
    val maxFileAgeMs: Long,
    val cleanupThresholdBytes: Long,
    val cleanupTargetBytes: Long,
)
{
    VOICE_DOWNLOADS("voice_downloads", 7L * DAY_MS, 100L * MB, 75L * MB),
    VOICE_RECORDINGS("voice_recordings", 1L * DAY_MS, 50L * MB, 25L * MB),
}

private const val DAY_MS = 24L * 60 * 60 * 1000
private const val MB = 1024L * 1024
