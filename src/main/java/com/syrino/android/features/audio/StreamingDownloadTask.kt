package com.syrino.android.features.audio

import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Download task for streaming audio files.
 *
 * Differs from the plain download by requesting audio content and allowing
 * a longer read timeout for large audio files.
 *
 * @param url Remote audio URL to download from
 * @param file Target file to write the download to
 * @param callback Progress callback receiving progress value (0.0 to 1.0)
 */
private class StreamingDownloadTask(
    private val url: String,
    private val file: File,
    private val callback: (Float) -> Unit
)
{
    suspend fun execute(): AudioResult<File>
    {
        return try
    {
        val request = Request.Builder()
            .url(url)
            .addHeader("Accept", "audio/*")
            .build()

        // Use a client with a longer read timeout for large files
        val streamingClient = AudioDownloadManager.httpClient.newBuilder()
            .readTimeout(5, TimeUnit.MINUTES)
            .build()

        // newBuilder shares the base client's connection pool and threads. The derived client
        // differs only in its 5-minute read timeout, which bounds each read, not the whole
        // download.
        val response = streamingClient.newCall(request).execute()

        if (!response.isSuccessful)
        {
            // Non-2xx responses map to HttpError with the status code, and nothing is written to
            // the file.
            response.close()
            return AudioResult.Failure(
                AudioError.DownloadError.HttpError(
                    response.code,
                    "Download failed: ${response.code} ${response.message}"
                )
            )
        }

        // Download the response body to file
        AudioDownloadManager.downloadResponseToFile(response, file, callback)
        AudioResult.Success(file)
    }
    catch (e: IOException)
    {
        // IOException is listed before Exception, so timeouts and I/O failures map to
        // NetworkError.
        AudioResult.Failure(AudioError.DownloadError.NetworkError("Network error during streaming download: ${e.message}"))
    }
    catch (e: Exception)
    {
        AudioResult.Failure(AudioError.DownloadError.Unknown("Unexpected error during streaming download: ${e.message}"))
    }
    }
}
