/*
 * Shows one image in a square tile on a tinted background, with a play icon when the model marks
 * the content as a video. onRenderLayout makes the tile's height equal to its measured width.
 */
package com.syrino.android.ui.components

import com.syrino.android.extensions.paintBackground
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentImageBoxBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ImageBoxComponent(
    model: ImageBoxModel
) : BaseComponent<ImageBoxComponent, ImageBoxModel>(model)
{
    val binding by AutoComponentViewBinding(this) { ComponentImageBoxBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_image_box

    override fun onInitializeLayout(parentView: View)
    {
        parentView.apply {
            setBackgroundResource(R.drawable.white_stroke_stat_bg)
            this.paintBackground(R.color.pale_violet)
        }
    }

    override fun onPopulateView()
    {
        if (model.hasImage())
        {
            if (model.isHiddenOnImageLoadFailure)
            {
                // The block passed last hides the whole root view, not only the image.
                binding.image.load(model.imageUrl, binding.image.getDefaultErrorImage(), null) {
                    rootView.visible(false)
                }
            }
            else
            {
                binding.image.load(model.imageUrl)
            }
        }
        // Applied on every populate, whether or not an image URL is set.
        binding.playIcon.visible(model.isVideo)
    }

    override fun onRenderLayout()
    {
        // Post layout provided rootview did not lay out fully.
        binding.root.post {
            binding.root.layoutParams?.height = binding.root.width
            binding.root.requestLayout()
        }
    }
}
