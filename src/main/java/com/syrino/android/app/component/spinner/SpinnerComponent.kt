/*
 * Shows a spinner view whose size and colour come from SpinnerModel. It needs no setup or data
 * population.
 */
package com.syrino.android.app.component.spinner

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentSpinnerBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SpinnerComponent(model: SpinnerModel) :
    BaseComponent<SpinnerComponent, SpinnerModel>(model) {

    val binding by lazy { ComponentSpinnerBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_spinner

    override fun onInitializeLayout(view: View) {}

    /**
     * Reading the model on each render applies any change to size or colour.
     */
    override fun onRenderLayout() {
        binding.spinner.setSize(model.size)
        binding.spinner.setColor(model.color)
    }

    override fun onPopulateView() {}
}
