/*
 * Component for the full-size poll link card. It inflates its own layout and binds it, then on
 * each populate hands the model to the embedded view, which fills the question, colors, badge and
 * remove button.
 */
package com.syrino.android.features.media.attachments.link.poll

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPollLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class PollLinkAttachmentDefaultComponent(model: PollLinkAttachmentModel) : BaseComponent<PollLinkAttachmentDefaultComponent, PollLinkAttachmentModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_poll_link_attachment

    private val binding by AutoComponentViewBinding(this) { ComponentPollLinkAttachmentBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        // The whole card routes taps to the model's onAttachmentTapped. The remove button gets its own
        // listener from setOnRemoveListener.
        binding.root.setOnClickListener { model.onAttachmentTapped() }
    }

    override fun onPopulateView() {
        // This re-reads allowEdit and onRemoveAttachment as well, so a model change shows up on
        // the next populate.
        binding.embeddedLinkView.setWithPollLinkAttachment(model)
    }

    override fun onRenderLayout() {

    }
}
