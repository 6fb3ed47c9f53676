/*
 * Shows a toggle icon bound to a ToggleGutterModel. Clicks flip the model's state through
 * signalToggle, populating picks the on or off image and the icon size, and layout rendering
 * applies or clears an optional background. The click listener is attached once, at layout
 * initialisation, and reads the model only when clicked.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.paintBackground
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class ToggleGutterItem(model: ToggleGutterModel) : BaseSubComponent<ToggleGutterItem, ToggleGutterModel>(model)
{

    val binding by AutoComponentViewBinding(this) { TitleGutterToggleBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.title_gutter_toggle

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        binding.toggleImage.setOnClickListener {
            model.signalToggle()
        }
    }

    override fun onPopulateView()
    {
        binding.toggleImage.apply {
            setImageResource(if (model.isToggleOn) model.toggleOnResId else model.toggleOffResId)
            iconSize = model.size
        }
    }

    override fun onRenderLayout()
    {
        if(model.hasBackground)
        {
            rootView.setBackgroundResource(model.backgroundResId)
            rootView.alterAllPaddingRes(model.padding)
            // A colour is painted over the background only when it differs from transparent black,
            // which is the model's default, so by default the resource keeps its own colours.
            if(!model.backgroundColor.sameColor(viewContext, MNColor.black_alpha0))
                rootView.paintBackground(model.backgroundColor)
        }
        else
        {
            rootView.background = null
        }
    }
}
