/*
 * Wraps the default internal link layout as a component. The root view forwards clicks to the
 * model's click action, and population hands the whole model to the embedded link view.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentInternalLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class InternalLinkAttachmentDefaultComponent(model: InternalLinkAttachmentModel) :
    BaseComponent<InternalLinkAttachmentDefaultComponent, InternalLinkAttachmentModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_internal_link_attachment

    /**
     * Resolved from the inflated layout, so it is read only inside the layout and populate
     * callbacks below.
     */
    private val binding: ComponentInternalLinkAttachmentBinding by AutoComponentViewBinding(this, ComponentInternalLinkAttachmentBinding::bind)

    override fun onRenderLayout() {
        // Do nothing
    }

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener {
            model.onClickAttachment.invoke()
        }
    }

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithInternalLinkAttachment(model)
    }

}
