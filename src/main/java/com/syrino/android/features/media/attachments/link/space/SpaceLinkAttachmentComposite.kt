/*
 * Chooses, on each populate pass, between the small and the default space link component, both
 * built once from the same model and reused.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class SpaceLinkAttachmentComposite(model: SpaceLinkAttachmentModel) :
    BaseCompositeComponent<SpaceLinkAttachmentComposite, SpaceLinkAttachmentModel>(model) {

    private val defaultComponent = SpaceLinkAttachmentDefaultComponent(model)
    private val smallComponent = SpaceLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() {
        //NO-OP
    }

    override fun onRenderLayout() {
        //NO-OP
    }

    override fun onPopulateView() {
        // Clearing first keeps only one child attached when isSmall flips between populate passes.
        clearAllComponents()
        if (model.isSmall) {
            addComponent(smallComponent)
        } else {
            addComponent(defaultComponent)
        }
    }
}
