/*
 * Chooses between two prebuilt child components for an internal link attachment, using the model's
 * small flag each time the view is populated.
 */
package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class InternalLinkAttachmentComposite(model: InternalLinkAttachmentModel) : BaseCompositeComponent<InternalLinkAttachmentComposite, InternalLinkAttachmentModel>(model) {

    val defaultComponent = InternalLinkAttachmentDefaultComponent(model)
    val smallComponent = InternalLinkAttachmentSmallComponent(model)

    override fun onRenderLayout() {
        // Do nothing
    }

    override fun onSetupComponents() {
        // Do nothing
    }

    override fun onPopulateView() {
        // Clearing first keeps exactly one variant attached when the flag changes between
        // populations.
        clearAllComponents()
        when (model.isSmall) {
            true -> addComponent(smallComponent)
            false -> addComponent(defaultComponent)
        }
    }

}
