/*
 * Chooses which of two layouts shows an event link attachment: each populate clears the child
 * components and adds the small or the default one according to the model's isSmall flag. Both
 * children are built once and share this model.
 */
package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class EventLinkAttachmentComposite(model: EventLinkAttachmentModel)
    : BaseCompositeComponent<EventLinkAttachmentComposite, EventLinkAttachmentModel>(model)
{

    private val defaultComponent = EventLinkAttachmentDefaultComponent(model)
    private val smallComponent = EventLinkAttachmentSmallComponent(model)

    override fun onPopulateView()
    {
        clearAllComponents()

        if (model.isSmall)
            addComponent(smallComponent)
        else
            addComponent(defaultComponent)
    }

    override fun onRenderLayout() {}

    override fun onSetupComponents() {}

}
