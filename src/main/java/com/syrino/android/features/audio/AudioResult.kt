package com.syrino.android.features.audio

/**
 * Type-safe result wrapper for audio operations.
 *
 * This enables:
 * - Explicit error handling at call sites
 * - Type-safe error details via [AudioError]
 * - Clear success/failure branching
 *
 * @param T Type of successful operation result
 */
sealed class AudioResult<out T> {
  /**
   * Successful audio operation.
   *
   * @param data Result data (e.g., File, RecordingResult)
   */
  data class Success<T>(val data: T) : AudioResult<T>()

  /**
   * Failed audio operation with error details.
   *
   * @param error [AudioError] describing the failure type
   */
  data class Failure(val error: AudioError) : AudioResult<Nothing>()
}
