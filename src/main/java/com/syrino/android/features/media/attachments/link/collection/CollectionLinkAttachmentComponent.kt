/*
 * Shows a collection link attachment as a component and, when tapped, notifies the model and then
 * navigates to the linked collection. Initialization wires the root click listener and rendering
 * does nothing. Populating hands the model to the embedded link view, which fills in the title,
 * avatars and remove control.
 */
package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.utils.sendNavigationCommand
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCollectionLinkAttachmentBinding
import com.syrino.android.features.collections.CollectionsCoordinator
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class CollectionLinkAttachmentComponent(model: CollectionLinkAttachmentModel) :
    BaseComponent<CollectionLinkAttachmentComponent, CollectionLinkAttachmentModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_collection_link_attachment

    private val binding by AutoComponentViewBinding(this) { ComponentCollectionLinkAttachmentBinding.bind(it) }

    override fun onInitializeLayout(view: View) =
        with (binding) {
            root.setOnClickListener { enterCollection() }
        }

    override fun onRenderLayout() { }

    override fun onPopulateView() =
        with (binding) {
            embeddedLinkView.setWithCollectionLinkAttachment(model)
        }

    /**
     * The model's click hook runs before navigation, and the coordinator gets collectionId as
     * stored, so it gets -1 if the attachment had no nested collection.
     */
    private fun enterCollection() =
        with (model) {
            onClickAttachment()
            sendNavigationCommand(CollectionsCoordinator.collection(collectionAttachment.collectionId))
        }
}
