/*
 * Builds image URLs for Akamai-hosted images by adding size and policy query parameters to the
 * incoming path. generateImagePath does the base work: it sets w and h, makes sure the URL can
 * take another parameter, and then appends a resize policy picked from the requested scale.
 * generateBlurImagePath builds on that result, and the greyscale path adds its operation directly.
 * Blank input gives a blank result, and a path that cannot be parsed into a URL builder passes
 * through without the w/h step. Zoom and still-frame requests return the path unchanged.
 */
package com.syrino.android.models.utils.images

import com.syrino.android.data.constants.ImageFillMode
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.toHttpUrlBuilder

object AkamaiUtil : ImageHost {

    override fun generateImagePath(path: String, width: Int, height: Int, fit: ImageScale?, fillMode: ImageFillMode?): String {
        // A blank path skips all work. A path that yields no builder falls back to the raw path,
        // which still gets the scale query below.
        val imagePath = if (path.isBlank()) {
            ""
        } else {
            path.toHttpUrlBuilder()
                ?.apply {
                    setQueryParameter("w", width.toString())
                    setQueryParameter("h", height.toString())
                }?.build()?.toString() ?: path
        }
        if (imagePath.isBlank()) {
            return imagePath
        }

        // Because w and h were just set, the URL already has a query, so this adds "&". For
        // example, with width 100, height 50 and CROP the result ends
        // "?w=100&h=50&impolicy=ResizeCrop".
        val prefixedPath = ImgUtil.addPrefixIfNecessary(imagePath)
        val scaleQuery = getScaleQuery(fit)

        return prefixedPath + scaleQuery
    }

    override fun generateBlurImagePath(path: String, width: Int, height: Int, fit: ImageScale, fillMode: ImageFillMode?): String {
        // The blur operation goes after the full resized URL, e.g.
        // "...&impolicy=ResizeCrop&im=Blur".
        val imagePath = generateImagePath(path, width, height, fit, fillMode)
        if (imagePath.isBlank()) {
            return imagePath
        }

        val prefixedPath: String = ImgUtil.addPrefixIfNecessary(imagePath)

        return "${prefixedPath}im=Blur"
    }

    override fun generateGreyScaleImagePath(path: String): String {
        if (path.isBlank()) {
            return path
        }

        val prefixedPath: String = ImgUtil.addPrefixIfNecessary(path)

        return "${prefixedPath}im=Grayscale"
    }

    /**
     * Sets both dimensions to the diameter and selects the AvatarMask policy. An unparseable path
     * is returned unchanged, with no scale query.
     */
    override fun generateCircleImagePath(path: String, diameter: Int, fit: ImageScale?, fillMode: ImageFillMode?): String {
        if (path.isBlank()) {
            return ""
        }

        val scaleQuery = getScaleQuery(fit)

        return path.toHttpUrlBuilder()
            ?.apply {
                setQueryParameter("w", diameter.toString())
                setQueryParameter("h", diameter.toString())
                setQueryParameter("impolicy", "AvatarMask")
            }?.build()
            ?.let { "$it$scaleQuery" }
            ?: path
    }

    /**
     * Removing h lets the height follow the width under the Resize policy with A=fill.
     */
    override fun generatePathForImageRatio(path: String, width: Int, minHeight: Int, maxHeight: Int): String {
        if (path.isBlank()) {
            return ""
        }

        return path.toHttpUrlBuilder()
            ?.apply {
                setQueryParameter("w", width.toString())
                setQueryParameter("A", "fill")
                setQueryParameter("impolicy", "Resize")
                removeAllQueryParameters("h")
            }?.build()?.toString()
            ?: path
    }

    override fun generateZoomedInImagePath(path: String, zoomInPercentage: Float): String {
        return path
    }

    override fun generateStillFrameImagePath(path: String): String {
        return path
    }

    // Maps the requested scale to Akamai's resize policy query
    private fun getScaleQuery(scale: ImageScale?) = when (scale) {
        // With no scale given, the image is resized without keeping its aspect ratio. FIT and FILL
        // share one policy.
        null -> "impolicy=Resize&Aspect=ignore"
        ImageScale.FIT, ImageScale.FILL -> "impolicy=ResizeCrop&Aspect=fit"
        ImageScale.CROP -> "impolicy=ResizeCrop"
    }
}
