/*
 * Chooses which single child component shows an external link attachment: the compact one when the
 * model asks for small size and the link is not an image, otherwise the default one.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class ExternalLinkAttachmentComposite(
    model: ExternalLinkAttachmentModel
) : BaseCompositeComponent<ExternalLinkAttachmentComposite, ExternalLinkAttachmentModel>(
    model
) {
    override fun onSetupComponents() {}

    override fun onPopulateView() {
        // Cleared first so that populating again swaps the child rather than stacking a second
        // one.
        clearAllComponents()

        if (model.isSmall && !model.externalLinkAttachment.isImage) {
            addComponent(smallComponent)
        } else {
            addComponent(defaultComponent)
        }
    }

    override fun onRenderLayout() {}

    private val defaultComponent = ExternalLinkAttachmentDefaultComponent(model)

    private val smallComponent = ExternalLinkAttachmentSmallComponent(model)
}
