/*
 * Renders an ImageModel into a layout that holds an image view and an overlay icon. onPopulateView
 * sets the placeholder and then loads the image from a URL or a drawable resource. Only when the
 * model has an image does it also apply the icon, the tint and the corner shape. onRenderLayout
 * sizes the image from the model, and setScaleTypeCropTop can switch an existing view to a
 * top-aligned, width-filling matrix.
 */
package com.syrino.android.ui.components

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView

import coil.load

import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentImageBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ImageComponent(model: ImageModel) : BaseComponent<ImageComponent, ImageModel>(model)
{
    override fun getLayoutResource(): Int = R.layout.component_image
    private val binding: ComponentImageBinding by AutoComponentViewBinding(this) { ComponentImageBinding.bind(it) }

    var onImageLoadedListener: MNConsumer<ImageComponent>? = null

    override fun onInitializeLayout(view: View)
    {
        return
    }

    override fun onPopulateView()
    {
        // The placeholder is set before loading, so it shows until the load replaces it.
        if (model.hasPlaceholderImage()) binding.image.setImageResource(model.placeholderImageResId!!)
        if (model.hasImage())
        {
            // A URL takes priority over a resource id, and ImageModel's setters keep only one of
            // them set anyway.
            if (model.hasImageUrl()) binding.image.load(model.imageUrl) { onImageLoadedListener?.accept(this) }
            else model.imageResId?.let { binding.image.load(it) }

            binding.icon.apply {
                if(model.hasIcon())
                {
                    visible()
                    setImageResource(model.iconResId!!)
                }
                else gone()
            }
            // Clearing the filter when no tint is set, and resetting to a default shape when no
            // radius is set, stops an earlier populate's tint or corners from staying on the view.
            model.imageColorTint.let {
                if (it != null) binding.image.colorFilter = BlendModeColorFilter(it, BlendMode.SRC_IN)
                else binding.image.clearColorFilter()
            }
            model.roundedCornersRadius?.let {
                binding.image.shapeAppearanceModel = it.buildShapeAppearanceModel(viewContext)
            } ?: binding.image.setShapeAppearanceModel(ShapeAppearanceModel())
        }
    }

    override fun onRenderLayout()
    {
        binding.image.setLayoutParamsHeight(model.imageHeight)
        binding.image.setLayoutParamsWidth(model.imageWidth)
    }

    fun setOnImageLoadedListener(onImageLoadedListener: MNConsumer<ImageComponent>): ImageComponent =
        apply { this.onImageLoadedListener = onImageLoadedListener }

    /**
     * Returns without effect until the root view exists. The scale is the view width over the
     * drawable's intrinsic width, anchored at the top-left corner. A 1080 px wide view with a 540
     * px drawable gives scale 2, so the image fills the width and anything below the view's height
     * is cut off.
     */
    fun setScaleTypeCropTop(enabled: Boolean) {
        if (!hasRootView()) return
        binding.image.apply {
            if (enabled){
                val matrix: Matrix = this.matrix
                val scale: Float = width.toFloat() / drawable.intrinsicWidth
                matrix.postScale(scale, scale, 0f, 0f)
                scaleType = ImageView.ScaleType.MATRIX
                imageMatrix = matrix
            } else scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }
}
