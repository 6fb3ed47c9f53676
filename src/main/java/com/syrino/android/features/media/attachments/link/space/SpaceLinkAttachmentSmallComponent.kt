/*
 * Compact space link component, built like the default one but with the small layout: taps
 * anywhere on its root go to the model, and each populate pass refills the small embedded view
 * from the model.
 */
package com.syrino.android.features.media.attachments.link.space

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSpaceLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SpaceLinkAttachmentSmallComponent(model: SpaceLinkAttachmentModel) :
    BaseComponent<SpaceLinkAttachmentSmallComponent, SpaceLinkAttachmentModel>(model) {

    private val binding: ComponentSpaceLinkSmallAttachmentBinding by AutoComponentViewBinding(this) {
        ComponentSpaceLinkSmallAttachmentBinding.bind(it)
    }

    override fun getLayoutResource(): Int = R.layout.component_space_link_small_attachment

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener { model.onAttachmentTapped() }
    }

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        // The small view discards the description and action text it is given.
        binding.embeddedLinkSmallView.setWithSpaceLinkAttachment(model)
    }
}
