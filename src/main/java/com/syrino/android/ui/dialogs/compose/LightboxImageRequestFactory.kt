/*
 * Builds Coil image requests for a full-screen image view, sizing each one from the screen's
 * longer side. buildRequest picks a square bound from the display metrics and asks ImgUtil for a
 * path sized to it. It keys the memory cache by the plain URL and the disk cache by the sized
 * path, so different sizes of one image stay apart on disk. build does the same for a size the
 * caller gives, with a color placeholder, for loading ahead.
 */
package com.syrino.android.ui.dialogs.compose

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import androidx.compose.ui.unit.IntSize
import coil.request.ImageRequest
import coil.size.Scale
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.models.utils.images.ImgUtil
import kotlin.math.max

class LightboxImageRequestFactory(private val context: Context) {
    fun buildRequest(
        imageUrl: String,
        preview: PreviewReference? = null,
        displayMetrics: DisplayMetrics = context.resources.displayMetrics,
        listener: ImageRequest.Listener? = null
    ): ImageRequest {
        // The longer screen side sets the bound: 1080 stays 1080, 1440 becomes 1296, 2000 becomes
        // 1600, and 3000 is capped at 2160.
        val maxDimension = max(displayMetrics.widthPixels, displayMetrics.heightPixels).let { dimen ->
            when {
                dimen <= 1080 -> dimen // Use full resolution for 1080 pixels and below.
                dimen <= 1440 -> (dimen * 0.9).toInt() // Scale down slightly.
                dimen > 2160 -> 2160 // Cap at 2160 pixels.
                else -> (dimen * 0.8).toInt() // Scale down further.
            }
        }

        // Both sides get the same bound, so with Scale.FIT the image fits inside a square whether
        // it is portrait or landscape.
        val size = IntSize(
            width = maxDimension,
            height = maxDimension
        )

        val imagePath = ImgUtil.generateImagePath(
            imageUrl,
            size.width,
            size.height,
            ImageScale.FIT
        )

        return ImageRequest.Builder(context)
            .data(imagePath)
            .size(size.width, size.height)
            .scale(Scale.FIT)
            .crossfade(250)
            .memoryCacheKey(imageUrl)
            .apply {
                // The preview's key is used as the placeholder only when it is present, so a
                // thumbnail already in the memory cache can show until the full image arrives.
                preview?.memoryCacheKey?.let { cacheKey ->
                    placeholderMemoryCacheKey(cacheKey)
                }
            }
            .diskCacheKey(imagePath)
            .apply {
                if (listener != null) {
                    this.listener(listener)
                }
            }
            .build()
    }

    /**
     * A request for [model] at exactly [size], for loading ahead into the caches; [placeholderColor]
     * fills the space until it loads. Cache keys follow [buildRequest] for the same sized path.
     */
    fun build(model: String, size: IntSize, placeholderColor: Int): ImageRequest {
        val imagePath = ImgUtil.generateImagePath(model, size.width, size.height, ImageScale.FIT)
        return ImageRequest.Builder(context)
            .data(imagePath)
            .size(size.width, size.height)
            .scale(Scale.FIT)
            .placeholder(ColorDrawable(placeholderColor))
            .memoryCacheKey(model)
            .diskCacheKey(imagePath)
            .build()
    }

    companion object {
        /**
         * Stores the application context rather than the caller's, so a long-lived factory does
         * not keep an activity alive.
         */
        fun create(context: Context) = LightboxImageRequestFactory(context.applicationContext)
    }
}
