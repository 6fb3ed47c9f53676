/*
 * Describes a remote image for a Compose loader. The constructor folds many alternative parameter
 * names into one URL, scale, ratio and placeholder. The three state methods each pass a loader
 * state to a fresh ImageSourceSemantics built with this image.
 */
package com.syrino.android.app.models.images

import app.ui.image.ImageSourceSemantics
import coil.compose.AsyncImagePainter
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/**
 * An image loaded from a URL. The placeholder is shown while loading, on error and when there is
 * no URL; the callbacks hear of a finished or failed load.
 */
class UrlImage @JvmOverloads constructor(
    url: String? = null,
    scale: ImageScale? = null,
    aspectRatio: AspectRatio? = null,
    placeholder: ImageSource? = null,
    val onSuccess: (() -> Unit)? = null,
    val onError: ((Throwable) -> Unit)? = null,
    override val contentDescription: MNString = MNString.EMPTY,
    imageUrl: String? = null,
    imageScale: ImageScale? = null,
    imageAspectRatio: AspectRatio? = null,
    imageRatio: AspectRatio? = null,
    fallbackImageResId: ImageSource? = null,
    errorImage: ImageSource? = null,
    defaultImageDataPreview: ImageSource? = null,
    source: String? = null,
    placeholderError: ImageSource? = null,
    placeHolder: ImageSource? = null,
    defaultImageId: ImageSource? = null,
    fallbackResourceId: ImageSource? = null,
) : ImageSource
{
    // Callers name the URL, scale, ratio and placeholder in several ways; each takes whichever it was given.
    val aspectRatio: AspectRatio = aspectRatio ?: imageAspectRatio ?: imageRatio ?: AspectRatio.SQUARE

    // The first non-null value wins, in the order written; given both errorImage and placeHolder,
    // errorImage is used. It stays null when none is passed.
    val placeholder: ImageSource? = placeholder ?: fallbackImageResId ?: errorImage ?: defaultImageDataPreview
        ?: placeholderError ?: placeHolder ?: defaultImageId ?: fallbackResourceId

    // Falls back to an empty string, never null, when url, imageUrl and source are all null.
    val imageUrl: String = url ?: imageUrl ?: source ?: ""
    // With neither scale name passed, the scale is FIT.
    val scaleType: ImageScale = scale ?: imageScale ?: ImageScale.FIT

    fun onLoading(state: AsyncImagePainter.State.Loading) = ImageSourceSemantics(3, this).invoke(state)

    fun onSuccess(state: AsyncImagePainter.State.Success) = ImageSourceSemantics(4, this).invoke(state)

    fun onError(state: AsyncImagePainter.State.Error) = ImageSourceSemantics(5, this).invoke(state)

    // The callbacks compare with ==. Two images built with separately created lambdas are
    // therefore unequal, even when every other field matches.
    override fun equals(other: Any?): Boolean =
        other is UrlImage && other.imageUrl == imageUrl && other.scaleType == scaleType &&
            other.aspectRatio == aspectRatio && other.placeholder == placeholder &&
            other.onSuccess == onSuccess && other.onError == onError &&
            other.contentDescription == contentDescription

    // Leaves the callbacks out of the hash. This stays consistent with equals, because equal
    // images still share every hashed field.
    override fun hashCode(): Int = listOf(imageUrl, scaleType, aspectRatio, placeholder, contentDescription).hashCode()
}
