/*
 * Shows which email address the user is signed in with, coloured by a pluggable style. The email
 * text is set during populate. All colours come from model.componentStyle during render, where
 * each one is computed against themeContext and then resolved for this component.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSignedInAsBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalSignedInAsComponent(model: ExternalSignedInAsModel)
    : BaseComponent<ExternalSignedInAsComponent, ExternalSignedInAsModel>(model)
{
    override fun getLayoutResource() = R.layout.component_signed_in_as

    private val binding: ComponentSignedInAsBinding
            by AutoComponentViewBinding(this, ComponentSignedInAsBinding::bind)

    override fun onInitializeLayout(containerView: View)
    {

    }

    override fun onPopulateView()
    {
        binding.email.text = model.email
    }

    override fun onRenderLayout()
    {
        binding.run {

            this.label.setTextColor(model.componentStyle.computeLabelTextColor(themeContext).get(this@ExternalSignedInAsComponent))
            // Computed once and reused, so the email text and the right arrow always share the
            // same colour.
            val emailColor = model.componentStyle.computeEmailColor(themeContext).get(this@ExternalSignedInAsComponent)
            this.email.setTextColor(emailColor)
            this.rightArrow.setTextColor(emailColor)

        }
    }

}
