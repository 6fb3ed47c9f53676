/*
 * Downloads an audio URL into a file on the IO dispatcher, using one OkHttp client that is created
 * on first use and then shared. Both public functions run the same steps. Each executes the
 * request blocking and treats any non-2xx status as an error. It then streams the body to the file
 * and returns Success with the file, or Failure holding the exception message.
 */
package com.syrino.android.features.audio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object AudioDownloadManager {

  internal val httpClient: OkHttpClient by lazy {
    OkHttpClient()
  }

  suspend fun downloadAudioFile(
    url: String,
    destinationFile: File,
    onProgress: ((Float) -> Unit)? = null,
  ): AudioResult<File> = withContext(Dispatchers.IO) {
    try {
      val request = Request.Builder().url(url).build()
      // use closes the response even when the status check throws, and the "HTTP 404" style
      // message becomes the Unknown error text below.
      httpClient.newCall(request).execute().use { response ->
        if (!response.isSuccessful) {
          throw IOException("HTTP ${response.code}")
        }
        downloadResponseToFile(response, destinationFile, onProgress)
      }
      AudioResult.Success(destinationFile)
    } catch (e: Exception) {
      AudioResult.Failure(AudioError.DownloadError.Unknown(e.message.orEmpty()))
    }
  }

  suspend fun downloadAudioFileStreaming(
    url: String,
    destinationFile: File,
    onProgress: ((Float) -> Unit)? = null,
  ): AudioResult<File> = withContext(Dispatchers.IO) {
    try {
      val request = Request.Builder().url(url).build()
      httpClient.newCall(request).execute().use { response ->
        if (!response.isSuccessful) {
          throw IOException("HTTP ${response.code}")
        }
        downloadResponseToFile(response, destinationFile, onProgress)
      }
      AudioResult.Success(destinationFile)
    } catch (e: Exception) {
      AudioResult.Failure(AudioError.DownloadError.Unknown(e.message.orEmpty()))
    }
  }

  // Copies the response body into the file, reporting progress as a fraction in [0, 1]
  @Throws(IOException::class)
  internal fun downloadResponseToFile(
    response: Response,
    file: File,
    onProgress: ((Float) -> Unit)?,
  ) {
    val body = response.body ?: throw IOException("Empty response body")
    val contentLength = body.contentLength()
    // Creates any missing parent directories so FileOutputStream can open the file.
    file.parentFile?.mkdirs()
    body.byteStream().use { input ->
      FileOutputStream(file).use { output ->
        val buffer = ByteArray(8192)
        var bytesRead = 0L
        while (true) {
          val read = input.read(buffer)
          if (read == -1) {
            break
          }
          output.write(buffer, 0, read)
          bytesRead += read
          // Skipped when the length is unknown, which OkHttp reports as -1. With 20000 bytes
          // declared, the first full 8192-byte read reports 0.4096.
          if (contentLength > 0 && onProgress != null) {
            onProgress((bytesRead.toFloat() / contentLength).coerceIn(0f, 1f))
          }
        }
        // Reached once the stream ends, this reports 1 even when no fraction was sent during the
        // loop.
        onProgress?.invoke(1f)
      }
    }
  }
}
