/*
 * Gives callers, including Java callers through the JvmStatic entry points, a single way to get
 * transformed image URLs. Each public generate method resolves the URL's host to ImgixUtil or
 * AkamaiUtil and delegates to it. Unknown hosts and malformed URLs get the original path back,
 * except the still-frame and zoom variants, which return an empty string. The object also holds
 * the query-joining helper the hosts share, plus aspect-ratio and bitmap sample-size helpers.
 */
package com.syrino.android.models.utils.images

import android.graphics.BitmapFactory
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.data.constants.ImageFillMode
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.empty
import java.net.MalformedURLException
import java.net.URL
import kotlin.math.roundToInt
import timber.log.Timber

object ImgUtil {
    const val IMAGE_SIZE_MAX = 2048

    /**
     * This joins query parameters. addPrefixIfNecessary uses it, and ImgixUtil uses it when
     * chaining mask and format.
     */
    const val SEPARATOR = "&"

    /**
     * Square shorthand: width and height are both the given size.
     */
    @JvmStatic
    @JvmOverloads
    fun generateImagePath(path: String, size: Int, fit: ImageScale? = null): String {
        return generateImagePath(path, size, size, fit)
    }

    @JvmStatic
    @JvmOverloads
    fun generateImagePath(path: String, width: Int, height: Int, fit: ImageScale? = null, fillMode: ImageFillMode? = null): String {
        val host = resolveHost(path)
        return host?.generateImagePath(path, width, height, fit, fillMode) ?: path
    }

    /**
     * By default the blur covers the screen size with CROP scaling.
     */
    @JvmStatic
    @JvmOverloads
    fun generateBlurImagePath(path : String,
                               width  : Int = Config.getScreenWidthDeprecated(),
                               height : Int = Config.getScreenHeightDeprecated(),
                               fit    : ImageScale = ImageScale.CROP,
                               fillMode: ImageFillMode? = null): String {
        val host = resolveHost(path)
        return host?.generateBlurImagePath(path, width, height, fit, fillMode) ?: path
    }

    @JvmStatic
    fun generateCircleImagePath(path: String, diameter: Int, fit: ImageScale? = null, fillMode: ImageFillMode? = null): String {
        val host = resolveHost(path)
        return host?.generateCircleImagePath(path, diameter, fit, fillMode) ?: path
    }

    @JvmStatic
    fun generateGreyScaleImagePath(path : String): String {
        val host = resolveHost(path)
        return host?.generateGreyScaleImagePath(path) ?: path
    }

    @JvmStatic
    fun generateImagePathForRatio(path: String): String {
        // A fixed width of 100 turns each aspect ratio into a height. For example, a maximum ratio
        // of 2.0 gives 50 and a minimum of 0.5 gives 200, so index 0 is passed as minHeight and
        // index 1 as maxHeight.
        val width = 100
        val imageHeightLimits = listOf(
            AppConfig.getMaximumImageCroppingAspectRatio(),
            AppConfig.getMinimumImageCroppingAspectRatio()
        ).map { (width / it).roundToInt() }

        val host = resolveHost(path)
        return host?.generatePathForImageRatio(path, width, imageHeightLimits[0], imageHeightLimits[1]) ?: path
    }

    @JvmStatic
    fun generateStillImagePath(path: String): String {
        val host = resolveHost(path)
        return host?.generateStillFrameImagePath(path) ?: String.empty()
    }

    @JvmStatic
    fun generateZoomedInImagePath(path: String,
                                   zoomInPercentage: Float): String {
        val host = resolveHost(path)
        return host?.generateZoomedInImagePath(path, zoomInPercentage) ?: String.empty()
    }

    /**
     * Makes sure another key=value can be added directly. "a" becomes "a?", "a?x=1" becomes
     * "a?x=1&", and "a?" or "a?x=1&" stay the same.
     */
    fun addPrefixIfNecessary(path: String): String {
        return when {
            !path.contains("?") -> "$path?"
            !path.endsWith(SEPARATOR) && !path.endsWith("?") -> "$path$SEPARATOR"
            else -> path
        }
    }

    /**
     * Matching on the host suffix also catches subdomains. Any path java.net.URL rejects,
     * including a blank one, resolves to no host.
     */
    private fun resolveHost(path: String) : ImageHost? {
        return try {
            val url = URL(path)

            when {
                url.host.endsWith("imgix.net") -> ImgixUtil
                url.host.endsWith("akamaized.net") -> AkamaiUtil
                else -> null
            }
        } catch (e: MalformedURLException) {
            null
        }
    }

    /**
     * A zero height returns the sentinel -1 instead of dividing.
     */
    fun calculateAspectRatio(width: Int, height : Int) : Float {
        return if (height == 0) {
            Timber.e("Attempting to calculate aspect ratio with a denominator of 0")
            -1f
        } else {
            (width.toFloat()/height)
        }
    }

    /**
     * outWidth and outHeight must already hold the source size, typically from a decode with
     * inJustDecodeBounds set. The result is the largest power of two that keeps half of each
     * dimension, divided by it, at or above the requested size. For example, 4000x3000 requested
     * at 1000x750 gives 2 and then 4, and stops there because 2000/4 < 1000.
     */
    fun calculateInSampleSize(options : BitmapFactory.Options, reqWidth : Int, reqHeight : Int) : Int {
        val height : Int = options.outHeight
        val width : Int = options.outWidth
        var inSampleSize : Int = 1

        if(height > reqHeight || width > reqWidth) {
            val halfHeight : Int = height/2
            val halfWidth : Int = width/2
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
