/*
 * Models recording, playback and download failures as a closed hierarchy of singleton objects and
 * data classes, each supplying a user-facing message. Two classifiers on the base class,
 * isRecoverable and requiresUserAction, switch on the concrete subtype so callers can decide
 * whether to retry or prompt the user. The when in isRecoverable has no else branch, so a new
 * subtype fails to compile until it is classified there.
 */
package com.syrino.android.features.audio

sealed class AudioError {

    abstract val message: String
    /**
     * Recomputed on each access from the subtype alone. For example, DownloadError.Cancelled
     * counts as recoverable, while both StorageFull variants do not.
     */
    val isRecoverable: Boolean
        get() = when (this) {
            is RecordingError.PermissionDenied -> false
            is RecordingError.DeviceBusy -> true
            is RecordingError.StorageFull -> false
            is RecordingError.Unknown -> true
            is PlaybackError.FileNotFound -> false
            is PlaybackError.InvalidFormat -> false
            is PlaybackError.NetworkError -> true
            is PlaybackError.InitializationFailed -> true
            is PlaybackError.Unknown -> true
            is DownloadError.NetworkError -> true
            is DownloadError.HttpError -> true
            is DownloadError.RetryPending -> true
            is DownloadError.Cancelled -> true
            is DownloadError.StorageFull -> false
            is DownloadError.Unknown -> true
        }

    // --- Recording errors ---
    sealed class RecordingError : AudioError() {

        object PermissionDenied : RecordingError() {
            override val message = "Microphone permission is required to record audio"
        }

        object DeviceBusy : RecordingError() {
            override val message = "Microphone is currently in use by another app"
        }

        object StorageFull : RecordingError() {
            override val message = "Not enough storage space to record audio"
        }

        /**
         * The raw detail is prefixed, so errorMessage "disk" gives "Recording failed: disk"; the
         * same pattern is used in the other Unknown variants.
         */
        data class Unknown(val errorMessage: String) : RecordingError() {
            override val message = "Recording failed: $errorMessage"
        }
    }

    // --- Playback errors ---
    sealed class PlaybackError : AudioError() {

        object FileNotFound : PlaybackError() {
            override val message = "Audio file not found"
        }

        object InvalidFormat : PlaybackError() {
            override val message = "This audio format is not supported"
        }

        object NetworkError : PlaybackError() {
            override val message = "Network connection failed"
        }

        object InitializationFailed : PlaybackError() {
            override val message = "Audio player initialization failed"
        }

        data class Unknown(val errorMessage: String) : PlaybackError() {
            override val message = "Playback failed: $errorMessage"
        }
    }

    // --- Download errors ---
    sealed class DownloadError : AudioError() {

        /** Transient error, retry may succeed */
        data class RetryPending(val errorMessage: String) : DownloadError() {
            /**
             * Unlike its siblings, the detail is passed through with no prefix, so callers must
             * supply the whole user-facing text.
             */
            override val message = errorMessage
        }

        data class NetworkError(val errorMessage: String) : DownloadError() {
            override val message = "Network error: $errorMessage"
        }

        data class HttpError(
            val code: Int,
            val errorMessage: String
        ) : DownloadError() {
            /**
             * Combines status and detail, for example code 503 with "Service Unavailable" gives
             * "HTTP 503: Service Unavailable".
             */
            override val message = "HTTP $code: $errorMessage"
        }

        object StorageFull : DownloadError() {
            override val message = "Not enough storage space to download audio"
        }

        object Cancelled : DownloadError() {
            override val message = "Download was cancelled"
        }

        data class Unknown(val errorMessage: String) : DownloadError() {
            override val message = "Download failed: $errorMessage"
        }
    }

    /**
     * Only three cases return true, and new subtypes fall through the else branch to false.
     * PermissionDenied is both unrecoverable and in need of user action, so the two checks are not
     * opposites.
     */
    fun requiresUserAction(): Boolean = when (this) {
        is RecordingError.PermissionDenied -> true
        is RecordingError.StorageFull -> true
        is DownloadError.StorageFull -> true
        else -> false
    }
}
