/*
 * Warms an image cache ahead of display by building a Coil request from the prefetcher's factory
 * and running it with the prefetcher's image loader. The outcome is turned into a Kotlin Result.
 * Success and error results are logged and mapped to success or failure. Cancellation is rethrown,
 * and any other exception becomes a failure.
 */
package app.imagegallery

import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.SuccessResult
import androidx.compose.ui.unit.IntSize
import com.syrino.android.ui.dialogs.compose.CoilImagePrefetcher
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

suspend fun CoroutineScope.prefetchJob(
    prefetcher: CoilImagePrefetcher,
    imageUrl: String,
    requestedSize: IntSize
): Result<Unit> {
    return try {
        // Warm only the disk cache; the memory cache is left untouched
        val request = prefetcher.requestFactory.buildRequest(imageUrl, null).newBuilder()
            .memoryCachePolicy(CachePolicy.DISABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .apply {
                // A size is set only when both sides are positive. For example, IntSize(0, 200)
                // passes this check but fails the next one, so the factory's request size is kept.
                if (requestedSize != IntSize.Zero) {
                    val width = requestedSize.width
                    val height = requestedSize.height
                    if (width > 0 && height > 0) {
                        size(width, height)
                    }
                }
            }
            .build()
        // A Coil result is either a success or an error, so these two cases cover every outcome.
        when (val result = prefetcher.imageLoader.execute(request)) {
            is SuccessResult -> {
                Timber.d("Prefetch success: $imageUrl")
                Result.success(Unit)
            }
            is ErrorResult -> {
                Timber.w(result.throwable, "Prefetch error: $imageUrl")
                Result.failure(result.throwable)
            }
        }
    } catch (ce: CancellationException) {
        // Rethrown so the caller's coroutine still stops, instead of the cancellation being turned
        // into a failure Result.
        throw ce
    } catch (e: Exception) {
        Timber.e(e, "Prefetch exception: $imageUrl")
        Result.failure(e)
    }
}
