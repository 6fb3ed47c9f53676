package com.syrino.android.ui.components

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentGifPickerItemBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class GifPickerItemComponent
(
    model: GifPickerItemModel
) : BaseComponent<GifPickerItemComponent, GifPickerItemModel>(model)
{
    private val binding by AutoComponentViewBinding(this, ComponentGifPickerItemBinding::bind)

//<editor-fold desc="MVC Methods">
    override fun onInitializeLayout(view: View)
    {
        // A tap finished the legacy picker activity, returning the gif under SpeedyGridPickerDialog.DATA. That activity is
        // not in this tree (Gif is not Parcelable either); the one host, GifPickerPopup, sets the model's click handler,
        // which BaseComponent's root click listener runs, so the root keeps that listener.
        // binding.root.setOnClickListener { activity.finishWithData(Bundle().apply { this.putParcelable(SpeedyGridPickerDialog.DATA, model.gif) }) }

        binding.selectedLoadingIcon.apply {
            visible(model.isBusy)
        }

        binding.errorLoadingIcon.apply {
            // Starts hidden; onRenderLayout shows it once failedToLoad is set.
            visible(false)
            paintColor(MNColor.iconMutedColor)
        }
    }

    override fun onRenderLayout()
    {
        binding.errorLoadingIcon.visible(model.failedToLoad)
    }

    override fun onPopulateView()
    {
        // A failed item shows only the error icon; no ratio is applied and no load is started.
        if (model.failedToLoad) return

        binding.root.updateConstraints {
            // "H," makes height follow width. With preview ratio 1.5 the string is "H,1.5:1", so a
            // 300px-wide image is 200px high.
            it.setDimensionRatio(R.id.cv_image, "H,${model.getPreviewAspectRatio()}:1")
            it.constrainDefaultWidth(R.id.cv_image, ConstraintSet.MATCH_CONSTRAINT_PERCENT)
            // Full width of the parent constraints.
            it.constrainPercentWidth(R.id.cv_image, 1f)
        }

        // Both callbacks passed to load clear the spinner.
        binding.gifView.load(model.getPreviewUrl(), R.drawable.bkgd_thatch, true, { onShowSpinner(false) }, { onShowSpinner(false) })
    }

    override fun onShowSpinner(busy: Boolean) {
        super.onShowSpinner(busy)

        binding.selectedLoadingIcon.visible(busy)
        // Image is dimmed while busy and restored to full opacity after.
        binding.gifView.alpha = if (busy) 0.7f else 1.0f
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_gif_picker_item
    }
}
