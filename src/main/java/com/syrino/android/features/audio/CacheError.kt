package com.syrino.android.features.audio

/**
 * Represents errors that can occur during cache operations.
 */
sealed class CacheError(message: String) : Throwable(message) {

  /** True when the operation can be retried or ignored safely. */
  val isRecoverable: Boolean
    get() = when (this) {
      is CreationFailed -> true
      is DeletionFailed -> true
      is OperationFailed -> true
      is CleanupFailed -> true
    }

  /**
   * Every subtype reports isRecoverable as true. The when there is exhaustive, so a new subtype
   * must be added to it.
   */
  data class CreationFailed(val errorMessage: String) :
    CacheError("Failed to create cache file: $errorMessage")

  data class DeletionFailed(val errorMessage: String) :
    CacheError("Failed to delete cache file: $errorMessage")

  data class OperationFailed(val errorMessage: String) :
    CacheError("File operation failed: $errorMessage")

  data class CleanupFailed(val errorMessage: String) :
    CacheError("Cache cleanup failed: $errorMessage")
}
