/*
 * Shows a linear progress bar driven by a ProgressBarModel and can run a repeating tick while
 * attached. The model's setters mark named properties, and onPropertyChanged routes them here: a
 * progress change is pushed straight to the view, and a tick change rebuilds the handler. The tick
 * handler lives only between attach and detach. Detach clears its queued callbacks so no tick
 * fires against a detached view.
 */
package com.syrino.android.features.media.progress

import android.content.res.ColorStateList
import android.os.Handler
import android.view.View
import androidx.annotation.LayoutRes
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.databinding.ComponentProgressBarBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ProgressBarComponent(model : ProgressBarModel) : BaseComponent<ProgressBarComponent, ProgressBarModel>(model)
{

    private val binding by AutoComponentViewBinding(this) {
        ComponentProgressBarBinding.bind(rootView)
    }
    @LayoutRes
    override fun getLayoutResource() : Int { return R.layout.w_progress_bar }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // A tick handler set on the model before the view existed was skipped by
        // updateTickHandler, so it is built here.
        updateTickHandler()
    }
    override fun onComponentViewDetached() {
        tickHandler?.removeCallbacksAndMessages(null)
        tickHandler = null
        super.onComponentViewDetached()
    }

    override fun onInitializeLayout(view : View) {

    }
    override fun onPopulateView() {
        // Progress may be set before the layout is bound, so the view is only touched when a root
        // view exists.
        if (hasRootView()){
            binding.progressBar.setProgress(model.currentProgress)
        }
    }

    override fun onPropertyChanged(property : String)
    {
        when(property) {
            ProgressBarModel.TICK_HANDLER_PROPERTY -> updateTickHandler()
            ProgressBarModel.CURRENT_PROGRESS_PROPERTY -> if (hasRootView()){
                binding.progressBar.setProgress(model.currentProgress)
            }
            else -> super.onPropertyChanged(property)
        }
    }

    override fun onRenderLayout() {
        val progressBar = binding.progressBar
        // With a background colour only the track tint changes; without one the whole progress
        // drawable is swapped for the default indicator, and the progress tint is then applied
        // either way.
        if (model.hasBackgroundColor)
            progressBar.progressBackgroundTintList = ColorStateList.valueOf(model.backgroundColor.get(progressBar))
        else
            progressBar.progressDrawable = resolveDrawable(R.drawable.kn_linear_progress_indicator)
        progressBar.progressTintList = ColorStateList.valueOf(model.progressColor.get(progressBar))
    }

    private var tickHandler : Handler? = null

    // Replaces any running repeating handler with one built from the model's tick handler
    private fun updateTickHandler()
    {
        // Without a view no handler is started; onComponentViewAttached calls this again later.
        if (hasRootView().not()) return

        val tickHandlerPair = model.tickHandler
        // The new handler is built before the old one is cleared, and a null model pair simply
        // leaves no ticking handler.
        val new = tickHandlerPair?.let { AppUtil.getRepeatingHandler(it.first, it.second) }
        tickHandler?.removeCallbacksAndMessages(null)
        tickHandler = new
    }

}
