/*
 * Renders the full-size plan link attachment: a tap anywhere on the root goes to the model's click
 * handler, and each populate pass hands the model to the embedded link view, which fills the
 * title, image, price, avatars and remove control.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class PlanLinkAttachmentDefaultComponent(model: PlanLinkAttachmentModel): BaseComponent<PlanLinkAttachmentDefaultComponent, PlanLinkAttachmentModel>(model)
{

    override fun getLayoutResource(): Int = R.layout.component_plan_link_attachment
    private val binding by AutoComponentViewBinding(this, ComponentPlanLinkAttachmentBinding::bind)

    override fun onInitializeLayout(view: View)
    {
        binding.root.setOnClickListener { model.onClickAttachment() }
    }

    override fun onPopulateView()
    {
        binding.embeddedLinkView.setWithPlanLinkAttachment(model)
    }

    override fun onRenderLayout() {}
}
