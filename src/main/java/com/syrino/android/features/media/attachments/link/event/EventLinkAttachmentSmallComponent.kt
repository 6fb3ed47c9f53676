/*
 * Shows an event link attachment in the compact layout, in the same way as the default component:
 * a root click listener set at layout init forwards taps to the model, and each populate fills the
 * small embedded view from the model.
 */
package com.syrino.android.features.media.attachments.link.event

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentEventLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class EventLinkAttachmentSmallComponent(model: EventLinkAttachmentModel)
    : BaseComponent<EventLinkAttachmentSmallComponent, EventLinkAttachmentModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentEventLinkSmallAttachmentBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_event_link_small_attachment

    override fun onInitializeLayout(view: View)
    {
        binding.root.setOnClickListener {
            model.onAttachmentTapped()
        }
    }

    override fun onPopulateView()
    {
        binding.embeddedLinkSmallView.setWithEventLinkAttachment(model)
    }

    override fun onRenderLayout() {}

}
