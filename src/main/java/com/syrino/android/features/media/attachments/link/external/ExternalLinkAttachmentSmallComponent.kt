/*
 * Renders an attachment model through the compact embedded link layout and forwards taps on the
 * root to the model.
 */
package com.syrino.android.features.media.attachments.link.external

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalLinkAttachmentSmallComponent(
    model: ExternalLinkAttachmentModel
) : BaseComponent<ExternalLinkAttachmentSmallComponent, ExternalLinkAttachmentModel>(
    model
) {
    override fun getLayoutResource(): Int = R.layout.component_external_link_small_attachment

    private val binding by AutoComponentViewBinding(this) { ComponentExternalLinkSmallAttachmentBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener { model.onAttachmentTapped() }
    }

    override fun onRenderLayout() {}

    /**
     * Unlike the default component it sets no image or link arrangement, since the composite only
     * chooses this component for non-image links.
     */
    override fun onPopulateView() {
        binding.embeddedLinkView.setWithExternalLinkAttachment(model)
    }
}
