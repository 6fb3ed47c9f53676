/*
 * Holds what ImageComponent draws: an image from a URL or a drawable resource, plus an optional
 * placeholder, icon, tint, size and corner radius. Setters return the model for chaining.
 */
package com.syrino.android.ui.components

import android.view.ViewGroup

import androidx.annotation.DrawableRes

import com.syrino.android.R
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ImageModel : BaseComponentModel<ImageModel>()
{
    var placeholderImageResId: Int? = null
        private set
    var imageResId: Int? = null
    var imageUrl: String = ""
    var iconResId: Int? = null
        private set
    var imageColorTint: Int? = null
        private set
    var imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    var imageWidth = ViewGroup.LayoutParams.WRAP_CONTENT

    var roundedCornersRadius: CornerRadius? = null

    /**
     * A URL made only of whitespace counts as no URL, because hasImageUrl uses isNotBlank.
     */
    fun hasImage(): Boolean = hasImageUrl() || hasImageResource()
    fun hasIcon(): Boolean = iconResId.isNotNull()
    fun hasImageResource(): Boolean = imageResId.isNotNull()
    fun hasImageUrl(): Boolean = imageUrl.isNotBlank()
    fun hasPlaceholderImage(): Boolean = placeholderImageResId.isNotNull()

    fun setIconResId(resId: Int) = apply { iconResId = resId }
    fun clearIcon() = apply { iconResId = null }
    fun setIconPlay() = setIconResId(R.drawable.ic_play)

    fun setPlaceholderImageResId(resId: Int) = apply { placeholderImageResId = resId }

    fun setImageColorTint(color: Int) = apply { imageColorTint = color }

    /**
     * Setting one image source clears the other, so these setters leave at most one of URL and
     * resource id set.
     */
    fun setImageResId(@DrawableRes resId: Int) = apply {
        imageUrl = ""
        imageResId = resId
    }

    fun setImageUrl(url: String) = apply {
        imageUrl = url
        imageResId = null
    }
}
