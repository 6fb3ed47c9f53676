package com.syrino.android.features.audio

import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Download task that performs the actual file download.
 *
 * This class is responsible for:
 * - Executing HTTP requests via OkHttp
 * - Passing progress callbacks on to the response writer
 * - Mapping HTTP, network and unexpected failures to [AudioError.DownloadError]
 *
 * @param url Remote URL to download from
 * @param file Target file to write the download to
 * @param callback Progress callback receiving progress value (0.0 to 1.0)
 */
private class AudioDownloadTask(
    private val url: String,
    private val file: File,
    private val callback: (Float) -> Unit
)
{
    /**
     * Execute the download operation.
     *
     * @return [AudioResult.Success] with the file, or [AudioResult.Failure] describing the error
     */
    suspend fun execute(): AudioResult<File>
    {
        return try
    {
        val request = Request.Builder()
            .url(url)
            .build()

        // A blocking OkHttp call. It runs on the caller's thread, because this suspend function
        // switches no dispatcher.
        val response = AudioDownloadManager.httpClient.newCall(request).execute()

        if (!response.isSuccessful)
        {
            response.close()
            // Any non-2xx status becomes HttpError carrying the status code, and nothing is
            // written to the file.
            return AudioResult.Failure(
                AudioError.DownloadError.HttpError(
                    response.code,
                    "Download failed: ${response.code} ${response.message}"
                )
            )
        }

        // Download the response body to file
        AudioDownloadManager.downloadResponseToFile(response, file, callback)
        // Reached only when writing the body to the file returned without throwing.
        AudioResult.Success(file)
    }
    catch (e: IOException)
    {
        // IOException is caught before Exception, so network and stream failures map to
        // NetworkError rather than Unknown.
        AudioResult.Failure(AudioError.DownloadError.NetworkError("Network error during download: ${e.message}"))
    }
    catch (e: Exception)
    {
        AudioResult.Failure(AudioError.DownloadError.Unknown("Unexpected error during download: ${e.message}"))
    }
    }
}
