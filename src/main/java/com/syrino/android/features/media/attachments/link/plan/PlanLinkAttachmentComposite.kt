/*
 * Shows a plan link attachment as one child component, picking the small or the default layout
 * from the model's isSmall flag each time the view is populated.
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class PlanLinkAttachmentComposite(model: PlanLinkAttachmentModel): BaseCompositeComponent<PlanLinkAttachmentComposite, PlanLinkAttachmentModel>(model)
{
    override fun onSetupComponents() {}

    override fun onPopulateView()
    {
        clearAllComponents()

        if (model.isSmall) addComponent(smallComponent)
        else addComponent(defaultComponent)
    }

    override fun onRenderLayout() {}

    /* *********************************************************************************************
     * Components
     * ********************************************************************************************/

    private val smallComponent = PlanLinkAttachmentSmallComponent(model)
    /**
     * Both children are created once from the same model, so switching size only changes which one
     * is attached.
     */
    private val defaultComponent = PlanLinkAttachmentDefaultComponent(model)
}
