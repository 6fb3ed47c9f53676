/*
 * Wraps the default and small poll link components and shows exactly one, picked from the model's
 * isSmall flag each time the view is populated.
 */
package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class PollLinkAttachmentComposite(model: PollLinkAttachmentModel)
    : BaseCompositeComponent<PollLinkAttachmentComposite, PollLinkAttachmentModel>(model)
{
    val defaultComponent = PollLinkAttachmentDefaultComponent(model)
    val smallComponent = PollLinkAttachmentSmallComponent(model)
    override fun onSetupComponents() {
    }

    override fun onPopulateView() {
        // Clearing first means only the component chosen below remains after a repopulate.
        clearAllComponents()
        if (model.isSmall) {
            addComponent(smallComponent)
        } else {
            addComponent(defaultComponent)
        }
    }

    override fun onRenderLayout() {
    }
}
