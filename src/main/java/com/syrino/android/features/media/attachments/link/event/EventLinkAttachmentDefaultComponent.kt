/*
 * Shows an event link attachment in the default layout. The root click listener set at layout init
 * forwards taps to the model, and each populate pushes the model's attachment into the embedded
 * link view through setWithEventLinkAttachment.
 */
package com.syrino.android.features.media.attachments.link.event

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentEventLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class EventLinkAttachmentDefaultComponent(model: EventLinkAttachmentModel)
    : BaseComponent<EventLinkAttachmentDefaultComponent, EventLinkAttachmentModel>(model)
{

    private val binding by AutoComponentViewBinding(this) { ComponentEventLinkAttachmentBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_event_link_attachment

    override fun onInitializeLayout(view: View)
    {
        // The lambda reads model when the tap happens, so it does not need to be reset when the
        // attachment data changes.
        binding.root.setOnClickListener {
            model.onAttachmentTapped()
        }
    }

    override fun onPopulateView()
    {
        binding.embeddedLinkView.setWithEventLinkAttachment(model)
    }

    override fun onRenderLayout() {}

}
