/*
 * Component for the compact poll link card, set up like the default one but with its own layout
 * and binding. Each populate passes the model to the small embedded view, which fills the
 * question, colors, badge and remove button.
 */
package com.syrino.android.features.media.attachments.link.poll

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPollLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class PollLinkAttachmentSmallComponent(model: PollLinkAttachmentModel) : BaseComponent<PollLinkAttachmentSmallComponent, PollLinkAttachmentModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_poll_link_small_attachment

    private val binding by AutoComponentViewBinding(this) { ComponentPollLinkSmallAttachmentBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        // The whole card routes taps to the model's onAttachmentTapped. The remove button has its own
        // listener from setOnRemoveListener.
        binding.root.setOnClickListener { model.onAttachmentTapped() }
    }

    override fun onPopulateView() {
        // This runs on every populate, so changes to the model's title, tag or allowEdit are
        // redrawn here.
        binding.embeddedLinkView.setWithPollLinkAttachment(model)
    }

    override fun onRenderLayout() {
    }
}
