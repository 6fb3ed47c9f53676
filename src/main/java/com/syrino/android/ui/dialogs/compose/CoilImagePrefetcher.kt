/*
 * Loads one image URL at a requested size ahead of display and reports the outcome as a Result
 * rather than throwing. The request uses a transparent placeholder colour, and any thrown
 * exception is captured by runCatching.
 */
package com.syrino.android.ui.dialogs.compose

import android.graphics.Color
import androidx.compose.ui.unit.IntSize
import coil.ImageLoader
import coil.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coil-backed implementation of [ImagePrefetcher].
 *
 * Requests are built by [LightboxImageRequestFactory] and executed on the IO dispatcher.
 */
class CoilImagePrefetcher(
  val imageLoader: ImageLoader,
  val requestFactory: LightboxImageRequestFactory,
) : ImagePrefetcher {
  override suspend fun prefetch(imageUrl: String, size: IntSize): Result<Unit> = withContext(Dispatchers.IO) {
    runCatching {
      val request = requestFactory.build(
        model = imageUrl,
        size = size,
        placeholderColor = Color.TRANSPARENT,
      )
      val result = imageLoader.execute(request)
      // A non-success result is turned into an exception, so runCatching returns a failure; the
      // message keeps at most the first 120 characters of the URL.
      if (result is SuccessResult) {
        Unit
      } else {
        throw IllegalStateException("Prefetch non-success for ${imageUrl.take(120)}")
      }
    }
  }
}
