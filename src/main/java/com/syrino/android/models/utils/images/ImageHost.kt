/*
 * Declares the operations each image CDN implementation must provide, each turning a source image
 * URL into a transformed URL string. ImgUtil picks an implementation from the URL's host and calls
 * through this interface. The defaults let callers leave out fit and fill mode for the plain,
 * circle and blur variants.
 */
package com.syrino.android.models.utils.images

import com.syrino.android.data.constants.ImageFillMode
import com.syrino.android.data.constants.ImageScale

interface ImageHost {
    fun generateCircleImagePath(path : String,
                                diameter: Int,
                                fit: ImageScale? = null,
                                fillMode: ImageFillMode? = null): String

    fun generateGreyScaleImagePath(path : String): String

    fun generateImagePath(path: String,
                          width: Int,
                          height: Int,
                          fit: ImageScale? = null,
                          fillMode: ImageFillMode? = null): String

    /**
     * Unlike the other sizing methods, fit is required here, and ImgUtil passes CROP when the
     * caller gives none.
     */
    fun generateBlurImagePath(path : String,
                              width  : Int,
                              height : Int,
                              fit    : ImageScale,
                              fillMode: ImageFillMode? = null): String

    /**
     * minHeight and maxHeight are pixel bounds that come from the app's cropping aspect ratios at
     * the given width.
     */
    fun generatePathForImageRatio(path: String,
                                  width: Int,
                                  minHeight: Int,
                                  maxHeight: Int): String

    fun generateZoomedInImagePath(path: String, zoomInPercentage: Float): String

    fun generateStillFrameImagePath(path: String): String
}
