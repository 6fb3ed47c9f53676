/*
 * Holds one gif picker cell's state: load flags and the gif, which starts as Gif.empty(). Its
 * getters read the original and preview size and URL from gif.gifData.
 */
package com.syrino.android.ui.components

import com.syrino.android.features.content.gifs.data.Gif
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class GifPickerItemModel : BaseComponentModel<GifPickerItemModel>()
{
    var isGifLoaded = false
    var failedToLoad = false
    var gif: Gif = Gif.empty()

//<editor-fold desc="Getters and Setters">
    fun getOriginalAspectRatio() = ImgUtil.calculateAspectRatio(getOriginalWidth(), getOriginalHeight())
    fun getOriginalHeight() = gif.gifData.originalHeight
    fun getOriginalUrl() = gif.gifData.originalUrl
    fun getOriginalWidth() = gif.gifData.originalWidth
    /**
     * The picker item uses this preview aspect ratio, computed by ImgUtil from width and height,
     * for its "H,ratio:1" dimension constraint.
     */
    fun getPreviewAspectRatio() = ImgUtil.calculateAspectRatio(getPreviewWidth(), getPreviewHeight())
    fun getPreviewHeight() = gif.gifData.previewHeight
    fun getPreviewUrl() = gif.gifData.previewUrl
    fun getPreviewWidth() = gif.gifData.previewWidth
//</editor-fold>
}
