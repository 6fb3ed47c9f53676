/*
 * Renders an attachment model through the full-size embedded link layout. Taps anywhere on the
 * root go to the model, and each populate switches the embedded view between an image arrangement
 * and a link arrangement.
 */
package com.syrino.android.features.media.attachments.link.external

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalLinkAttachmentDefaultComponent(
    model: ExternalLinkAttachmentModel
) : BaseComponent<ExternalLinkAttachmentDefaultComponent, ExternalLinkAttachmentModel>(
        model
) {
    override fun getLayoutResource(): Int = R.layout.component_external_link_attachment

    private val binding by AutoComponentViewBinding(this) { ComponentExternalLinkAttachmentBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener { model.onAttachmentTapped() }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithExternalLinkAttachment(model)

        // Both branches set the layout explicitly, so a view reused for a different attachment
        // type does not keep the previous arrangement.
        if (model.externalLinkAttachment.isImage) {
            binding.embeddedLinkView.setupImageView()
        } else {
            binding.embeddedLinkView.setupLinkView()
        }
    }
}
