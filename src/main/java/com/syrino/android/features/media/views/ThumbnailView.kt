/*
 * Stacks an image, an optional shadow background and an overlay icon, inflated into itself at
 * construction. Setters forward to those three bound views. Rounding goes to both the image and
 * the shadow layer, so their corners match.
 */
package com.syrino.android.features.media.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.ThumbnailViewLayoutBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.visible

class ThumbnailView : FrameLayout
{
    private val binding = ThumbnailViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // The custom setter stores the size and pushes it to the icon view. The initial SIZE_16 is
    // assigned to the backing field only, so it never reaches the icon view until the setter is
    // called.
    var iconSize = IconSize.SIZE_16
        set(iconSize) {
            field = iconSize
            binding.thumbIcon.iconSize = iconSize
        }

    // Only the background resource is set; visibility comes from toggleShadowLayer or
    // toggleThumbIconBackground, which both act on this same view.
    fun setShadowDrawable(@DrawableRes resId: Int)
    {
        binding.thumbIconBackground.setBackgroundResource(resId)
    }

    fun setImageBackgroundColor(color: MNColor)
    {
        binding.imageView.setBackgroundColor(color)
    }

    fun toggleIcon(show: Boolean)
    {
        binding.thumbIcon.visible(show)
    }

    fun toggleShadowLayer(show: Boolean)
    {
        binding.thumbIconBackground.visible(show)
    }

    fun setColorFilter(color: Int)
    {
        binding.imageView.setColorFilter(color)
    }

    // Uses the profile placeholder drawable as the default unless the caller passes another.
    fun loadThumbnail(url: String, @DrawableRes defaultImage: Int = R.drawable.placeholder_profile_pic)
    {
        binding.imageView.load(url, defaultImage)
    }

    /** Loads url as the image, with no placeholder of its own. */
    fun setImageUrl(url: String)
    {
        binding.imageView.load(url)
    }

    fun togglePlayIcon(show: Boolean)
    {
        // Always installs the play drawable, even when show is false, replacing any custom icon
        // set earlier.
        setCustomIcon(R.drawable.ic_24_play)
        toggleIcon(show)
    }

    fun setCustomIcon(@DrawableRes drawable: Int)
    {
        binding.thumbIcon.setImageResource(drawable)
    }

    fun setImageResource(@DrawableRes drawable: Int)
    {
        binding.imageView.setImageResource(drawable)
    }

    fun setIconGravity(gravity: Int)
    {
        binding.thumbIcon.setLayoutParamsGravity(gravity)
    }

    fun setRounding(radius: CornerRadius)
    {
        // One shape model is built and shared by both views, so image and shadow keep identical
        // corners.
        val model = radius.buildShapeAppearanceModel(context)
        binding.imageView.shapeAppearanceModel = model
        binding.thumbIconBackground.shapeAppearanceModel = model
    }

    fun removeRounding()
    {
        // Applies the single corner_radius dimension to both views through setRounding.
        setRounding(CornerRadius.singleRes(R.dimen.corner_radius))
    }

    fun toggleThumbIconBackground(show: Boolean)
    {
        binding.thumbIconBackground.visible(show)
    }
}
