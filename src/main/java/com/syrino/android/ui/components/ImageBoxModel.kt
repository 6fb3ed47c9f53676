/*
 * Holds the image URL and display flags read by ImageBoxComponent when it populates.
 */
package com.syrino.android.ui.components

import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ImageBoxModel : BaseComponentModel<ImageBoxModel>()
{

    var imageUrl: String? = null
        private set

    var isVideo: Boolean = false
        private set

    var isHiddenOnImageLoadFailure : Boolean = false
        private set

    fun hasImage() : Boolean
    {
        return imageUrl.isNotNull()
    }

    /**
     * Called with no argument, it enables hiding; unlike the other setters, it returns nothing, so
     * it cannot be chained.
     */
    fun setHiddenOnImageLoadFailure(hiddenOnFailure : Boolean = true)
    {
        isHiddenOnImageLoadFailure = hiddenOnFailure
    }

    fun setImageUrl(imageUrl: String): ImageBoxModel
    {
        this.imageUrl = imageUrl
        return this
    }

    fun setIsVideo(isVideo: Boolean): ImageBoxModel
    {
        this.isVideo = isVideo
        return this
    }
}
