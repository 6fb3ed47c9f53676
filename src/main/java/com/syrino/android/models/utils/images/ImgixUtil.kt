/*
 * Builds imgix URLs by rewriting the query of the source path. generateImagePath sets size, fit
 * and fill, and the blur and circle variants append extra operations to its result after
 * addPrefixIfNecessary. Other methods remove or replace specific parameters on the parsed URL, for
 * uncropped, ratio-bounded, still-frame and zoomed variants. Blank input gives an empty string. An
 * unparseable path falls back to itself, except for the still frame, which gives an empty string.
 */
package com.syrino.android.models.utils.images

import com.syrino.android.data.constants.ImageFillMode
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toHttpUrlBuilder

object ImgixUtil : ImageHost {
    override fun generateImagePath(path: String, width: Int, height: Int, fit: ImageScale?, fillMode: ImageFillMode?): String {
        if (path.isBlank()) {
            return ""
        }

        return path.toHttpUrlBuilder()
            ?.apply {
                setQueryParameter("w", width.toString())
                setQueryParameter("h", height.toString())
                // Every call sets fit and fill, even when the caller passes null. For example,
                // 200x100 with FIT and no fill mode adds w=200, h=100, fit=clip and fill=solid.
                setQueryParameter(
                    "fit",
                    when (fit) {
                        ImageScale.FIT -> "clip"
                        ImageScale.FILL -> "fill"
                        ImageScale.CROP -> "crop"
                        null -> "scale"
                    }
                )
                setQueryParameter(
                    "fill",
                    when (fillMode) {
                        ImageFillMode.BLUR -> "blur"
                        ImageFillMode.SOLID,
                        null -> "solid"
                    }
                )
            }?.build()?.toString()
        ?: path
    }

    /**
     * Removes resize policy parameters and switches to clip so the whole image is kept uncropped.
     */
    fun generateNonCroppedImagePath(path: String): String {
        if (path.isBlank()) {
            return ""
        }
        return path.toHttpUrlBuilder()
                ?.apply {
                    removeAllQueryParameters("impolicy")
                    removeAllQueryParameters("constraint")
                    removeAllQueryParameters("aspect")
                    setQueryParameter("fit", "clip")
                }
                ?.build()
                ?.toString()
                ?: path
    }

    override fun generateBlurImagePath(path: String, width: Int, height: Int, fit: ImageScale, fillMode: ImageFillMode?): String {
        val imagePath = generateImagePath(path, width, height, fit, fillMode)
        if (imagePath.isBlank()) {
            return imagePath
        }

        // For example, "...&fill=solid" becomes "...&fill=solid&blur=500".
        val prefixedPath: String = ImgUtil.addPrefixIfNecessary(imagePath)

        return "${prefixedPath}blur=500"
    }

    override fun generateGreyScaleImagePath(path: String): String {
        if (path.isBlank()) {
            return path
        }

        val prefixedPath: String = ImgUtil.addPrefixIfNecessary(path)

        // A saturation of -100 renders the image in greyscale.
        return "${prefixedPath}sat=-100"
    }

    override fun generateCircleImagePath(path: String, diameter: Int, fit: ImageScale?, fillMode: ImageFillMode?): String {
        val imagePath = generateImagePath(path, diameter, diameter, fit, fillMode)
        if (imagePath.isBlank()) {
            return imagePath
        }

        val prefixedPath: String = ImgUtil.addPrefixIfNecessary(imagePath)

        // The image is sized square to the diameter before the ellipse mask, so the mask is a
        // circle. PNG output keeps the masked-out corners transparent.
        return "${prefixedPath}mask=ellipse" + "${ImgUtil.SEPARATOR}fm=png"
    }

    override fun generatePathForImageRatio(path: String, width: Int, minHeight: Int, maxHeight: Int): String {
        return path.toHttpUrlBuilder()
            ?.apply {
                setQueryParameter("w", width.toString())

                // Dropping h lets the height follow the width, limited to the range between min-h
                // and max-h.
                removeAllQueryParameters("h")

                setQueryParameter("min-h", minHeight.toString())
                setQueryParameter("max-h", maxHeight.toString())
            }?.build()?.toString() ?: path
    }

    override fun generateStillFrameImagePath(path: String): String {
        if (path.isBlank()) return String.empty()

        return path.toHttpUrlBuilder()
            ?.apply {
                // Removing auto and forcing png fixes the output format.
                removeAllQueryParameters("auto")
                setQueryParameter("fm", "png")
            }?.build()
            ?.toString()
            ?: String.empty()
    }

    override fun generateZoomedInImagePath(path: String, zoomInPercentage: Float): String {
        if (path.isBlank()) return ""
        return path.toHttpUrlBuilder()
                ?.apply {
                    setQueryParameter("fit", "crop")
                    setQueryParameter("crop", "focalpoint")
                    // The zoom value is written as the float's string form, e.g. 1.5 becomes
                    // "1.5", and is applied around the image's focal point under a crop fit.
                    setQueryParameter("fp-z", zoomInPercentage.toString())
                }?.build()
                ?.toString()
                ?: path
    }
}
