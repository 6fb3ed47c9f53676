/*
 * Renders the compact plan link attachment: taps on the root go to the model's click handler, and
 * each populate pass hands the model to the small embedded link view. It differs from the default
 * component only in its layout and binding.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentPlanLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class PlanLinkAttachmentSmallComponent(model: PlanLinkAttachmentModel): BaseComponent<PlanLinkAttachmentSmallComponent, PlanLinkAttachmentModel>(model)
{
    override fun getLayoutResource(): Int = R.layout.component_plan_link_small_attachment
    private val binding by AutoComponentViewBinding(this, ComponentPlanLinkSmallAttachmentBinding::bind)

    override fun onInitializeLayout(view: View)
    {
        binding.root.setOnClickListener { model.onClickAttachment() }
    }

    override fun onPopulateView()
    {
        binding.embeddedLinkSmallView.setWithPlanLinkAttachment(model)
    }

    override fun onRenderLayout() {}
}
