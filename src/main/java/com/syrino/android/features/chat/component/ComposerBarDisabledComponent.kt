/*
 * Shows the model's message in a single text view whose background is painted with the placeholder
 * text color once, at layout setup, while the text is refilled from the model each time the view
 * is populated.
 */
package com.syrino.android.features.chat.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentComposerBarDisabledBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ComposerBarDisabledComponent(model: ComposerBarDisabledModel)
  : BaseComponent<ComposerBarDisabledComponent, ComposerBarDisabledModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentComposerBarDisabledBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_composer_bar_disabled

    override fun onInitializeLayout(view: View) {
        binding.disabledMessage.paintBackground(R.color.text_placeholder)
    }

    /**
     * No render-time work; all content is set in onPopulateView.
     */
    override fun onRenderLayout() {}

    override fun onPopulateView() {
        binding.disabledMessage.setText(model.message)
    }
}
