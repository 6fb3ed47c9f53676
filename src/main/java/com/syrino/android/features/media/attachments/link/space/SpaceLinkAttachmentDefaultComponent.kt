/*
 * Full-size space link component: it inflates its layout, sends taps on the root to the model, and
 * fills the embedded view from the model on each populate pass.
 */
package com.syrino.android.features.media.attachments.link.space

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSpaceLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SpaceLinkAttachmentDefaultComponent(model: SpaceLinkAttachmentModel) :
    BaseComponent<SpaceLinkAttachmentDefaultComponent, SpaceLinkAttachmentModel>(model) {

    private val binding: ComponentSpaceLinkAttachmentBinding by AutoComponentViewBinding(this) {
        ComponentSpaceLinkAttachmentBinding.bind(it)
    }

    override fun getLayoutResource(): Int = R.layout.component_space_link_attachment

    override fun onInitializeLayout(view: View) {
        // Set once at layout setup, so the whole card, not a single child, reports the tap.
        binding.root.setOnClickListener { model.onAttachmentTapped() }
    }

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithSpaceLinkAttachment(model)
    }
}
