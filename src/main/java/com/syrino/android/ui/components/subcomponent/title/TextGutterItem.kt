/*
 * Binds a text gutter model to its view. The title is hidden when the model's text is blank, a
 * pulse starts or stops with the coachmark flag, and an icon is shown only when one is set.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterTextBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class TextGutterItem(model: TextGutterModel) : BaseSubComponent<TextGutterItem, TextGutterModel>(model)
{
    val binding by AutoComponentViewBinding(this) { TitleGutterTextBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.title_gutter_text

    override fun onPopulateView()
    {
        // Blank text hides the title view, so text set by an earlier populate is not
        // shown.
        binding.titleText.visible(model.hasText())
        if(model.hasText())
            binding.titleText.apply {
                setText(model.text)
                setTextColor(model.textColor)
            }
        // Every populate either starts or stops the pulse, so clearing the coachmark flag stops a
        // pulse started earlier.
        binding.textPulse.apply {
            visible(model.showCoachmark)
            if(model.showCoachmark)
                start()
            else
                stop()
        }

        binding.avatarIcon.apply {
            visible(model.iconImage != null)
            // With no icon set, resource 0 is passed, which leaves the hidden image view without a
            // drawable.
            setImageResource(model.iconImage ?: 0)
        }
    }

    override fun onRenderLayout()
    {
    }
}
