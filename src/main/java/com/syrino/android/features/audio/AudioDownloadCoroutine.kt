/*
 * Downloads one audio attachment into a per-message cache file and reports the outcome through the
 * shared AudioPlaybackManager. The cache file is registered in the manager's cacheFiles map under
 * the url first. Progress is published as LOADING, and then the result is handled. Success clears
 * tracking and passes the attachment, rebuilt with the local file, to processDownloadedFile.
 * Failure and the caught exceptions end in clearDownloadTrackingAndCleanup, and all but
 * cancellation first publish an ERROR state.
 */
package com.syrino.android.features.audio

import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Coroutine body that downloads an audio attachment, reports failures as playback errors
 * and hands the downloaded file to the playback manager.
 */
internal class AudioDownloadCoroutine(
    private val audioAttachment: AudioAttachment,
    private val playbackManager: AudioPlaybackManager,
    private val url: String
) {
    suspend fun download() {
        try {
            Timber.d("AudioPlaybackManager: Starting download for $url")
            // Get cache file
            val cacheFile = playbackManager.getCacheFileForMessage(audioAttachment.messageId)
            // Registered before the download starts, so the entry already exists on every exit
            // path below, including cancellation mid-download.
            playbackManager.cacheFiles[url] = cacheFile

            // Download file
            val progressCallback = { progress: Float ->
                playbackManager.updatePlaybackState(
                    url, SimplePlaybackState.LOADING, downloadProgress = progress
                )
            }

            // Failures reported by the download come back as AudioResult.Failure; only exceptions
            // thrown out of this call reach the catch blocks.
            val result = AudioDownloadManager.downloadAudioFile(
                url = url,
                destinationFile = cacheFile,
                onProgress = progressCallback
            )

            when (result) {
                is AudioResult.Success -> {
                    val localFile = result.data
                    Timber.d("AudioPlaybackManager: Download completed for $url -> ${localFile.absolutePath}")
                    val updatedAttachment = audioAttachment.withLocalFile(localFile)
                    // Clear download tracking before processing
                    playbackManager.clearDownloadTracking(url)
                    // Process the downloaded file
                    playbackManager.processDownloadedFile(updatedAttachment)
                }

                is AudioResult.Failure -> {
                    val error = result.error
                    Timber.e("AudioPlaybackManager: Download failed for $url: ${error.message}")
                    // ERROR is published before cleanup so listeners receive the error for this
                    // url.
                    playbackManager.updatePlaybackState(
                        url, SimplePlaybackState.ERROR, error = error
                    )
                    // Clear download tracking on failure
                    playbackManager.clearDownloadTrackingAndCleanup(url)
                }
            }
        } catch (e: CancellationException) {
            Timber.d("AudioPlaybackManager: Download cancelled for $url")
            // Cancellation publishes no ERROR state and is not rethrown, so download() returns
            // normally.
            playbackManager.clearDownloadTrackingAndCleanup(url)
        } catch (e: SecurityException) {
            // SecurityException is a RuntimeException and must stay above that clause, or it would
            // get the "System error" message.
            Timber.e(e, "AudioPlaybackManager: Permission denied during download for $url")
            val error = AudioError.DownloadError.Unknown("Permission denied: ${e.message}")
            playbackManager.updatePlaybackState(
                url, SimplePlaybackState.ERROR, error = error
            )
            playbackManager.clearDownloadTrackingAndCleanup(url)
        } catch (e: OutOfMemoryError) {
            Timber.e(e, "AudioPlaybackManager: Out of memory during download for $url")
            val error = AudioError.DownloadError.Unknown("Out of memory: ${e.message}")
            playbackManager.updatePlaybackState(
                url, SimplePlaybackState.ERROR, error = error
            )
            playbackManager.clearDownloadTrackingAndCleanup(url)
        } catch (e: RuntimeException) {
            // CancellationException is also a RuntimeException, which is why its clause comes
            // first; checked exceptions and other Errors propagate out of download().
            Timber.e(e, "AudioPlaybackManager: Runtime error during download for $url")
            val error = AudioError.DownloadError.Unknown("System error: ${e.message}")
            playbackManager.updatePlaybackState(
                url, SimplePlaybackState.ERROR, error = error
            )
            playbackManager.clearDownloadTrackingAndCleanup(url)
        }
    }
}
