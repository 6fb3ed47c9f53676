/*
 * Shows a model's HTML text on a colored background and forwards link taps to the model with the
 * link's URL. The click wiring happens once at layout setup, the text is set when populating, and
 * the colors are applied when rendering.
 */
package com.syrino.android.ui.components

import com.syrino.android.extensions.paintBackground
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentToastBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ToastComponent(model: ToastModel) : BaseComponent<ToastComponent, ToastModel>(model)
{
    val binding: ComponentToastBinding by AutoComponentViewBinding(this) { ComponentToastBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_toast

    override fun onInitializeLayout(view: View)
    {
        // Only the link's URL is passed on; the first listener argument is dropped.
        binding.toastText.setOnLinkClickedListener { _, link -> model.signalLinkClicked(link.url) }
    }

    override fun onPopulateView() {
        binding.toastText.setTextAsHtml(model.text)
    }

    override fun onRenderLayout()
    {
        binding.toastText.apply {
            useThemeForLinks(false)
            setTextColor(model.textColor)
        }
        binding.root.paintBackground(model.backgroundColor)
    }
}
