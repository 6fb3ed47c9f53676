/*
 * Dispatches on a fixed integer kind. Each branch casts the argument and the stored source to the
 * types that branch expects, so a kind paired with the wrong source or argument type throws
 * ClassCastException instead of being skipped.
 */
package app.ui.image

import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import coil.compose.AsyncImagePainter
import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.RawResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.extensions.toHexString
import com.syrino.android.presenters.utils.LogSubsystem
import com.syrino.android.ui.components.semantics.semanticAspectRatio
import com.syrino.android.ui.components.semantics.semanticIconColor
import com.syrino.android.ui.components.semantics.semanticIconId
import com.syrino.android.ui.components.semantics.semanticImageScale
import com.syrino.android.ui.components.semantics.semanticUrl
import timber.log.Timber

/**
 * Callbacks for an [ImageSource].
 *
 * Kinds 0, 1, 2 and the default set the semantic properties of the source on
 * a semantics node. Kinds 3, 4 and 5 handle the loading, success and error
 * states of a [UrlImage], logging them and forwarding success and error to
 * the image's callbacks.
 */
internal class ImageSourceSemantics(
    private val kind: Int,
    private val source: ImageSource,
) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                val scope = arg as SemanticsPropertyReceiver
                val source = source as ImageResourceId
                scope.semanticIconId = source.imageResourceId
                (source.colorFilter as? BlendModeColorFilter)?.let {
                    scope.semanticIconColor = it.color.toHexString()
                }
            }
            1 -> {
                val scope = arg as SemanticsPropertyReceiver
                val source = source as RawResourceId
                scope.semanticIconId = source.rawResourceId
                (source.colorFilter as? BlendModeColorFilter)?.let {
                    scope.semanticIconColor = it.color.toHexString()
                }
            }
            2 -> {
                val scope = arg as SemanticsPropertyReceiver
                val source = source as UrlImage
                // The URL, scale type and aspect ratio are copied as they are, with no null
                // checks.
                scope.semanticUrl = source.imageUrl
                scope.semanticImageScale = source.scaleType
                scope.semanticAspectRatio = source.aspectRatio
            }
            3 -> {
                // This cast only checks the state type; nothing from the state is used.
                arg as AsyncImagePainter.State.Loading
                // The URL is read only when IMAGE_LOADER logging is on, so with logging off this
                // branch does nothing.
                if (LogSubsystem.IMAGE_LOADER.shouldLog) {
                    Timber.d("Loading image: ${(source as UrlImage).imageUrl}")
                }
            }
            4 -> {
                // The onSuccess callback runs whether or not logging is on; a null callback is
                // skipped.
                val imagePainterState = arg as AsyncImagePainter.State.Success
                if (LogSubsystem.IMAGE_LOADER.shouldLog) {
                    Timber.d(
                        "Successfully loaded image: ${(source as UrlImage).imageUrl}, " +
                            "from source ${imagePainterState.result.dataSource}"
                    )
                }
                (source as UrlImage).onSuccess?.invoke()
            }
            5 -> {
                // The same throwable from the error result is logged and passed to onError, which
                // is skipped when it is null.
                val imagePainterState = arg as AsyncImagePainter.State.Error
                if (LogSubsystem.IMAGE_LOADER.shouldLog) {
                    Timber.e(
                        "Failed to load image: ${(source as UrlImage).imageUrl}, " +
                            "error: ${imagePainterState.result.throwable.message}"
                    )
                }
                (source as UrlImage).onError?.invoke(imagePainterState.result.throwable)
            }
            else -> {
                val scope = arg as SemanticsPropertyReceiver
                // The bitmap's hashCode is written as the icon id, so two bitmaps with equal hash
                // codes get the same id.
                scope.semanticIconId = (source as BitmapImage).bitmap.hashCode()
            }
        }
    }
}
