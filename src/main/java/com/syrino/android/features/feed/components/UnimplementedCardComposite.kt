/*
 * Shows a placeholder UnimplementedComponent, labelled with the card model, for cards that have no
 * dedicated composite. onSetupComponents creates the container and the lateinit component, so it
 * must run before onPopulateView reads them.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.UnimplementedComponent

class UnimplementedCardComposite(model: UnimplementedCardModel) : PostCardComposite<UnimplementedCardComposite, UnimplementedCardModel, PostCard>(model) {
    lateinit var component: UnimplementedComponent

    override fun onPopulateView() {
        // Clearing before adding keeps exactly one child however often the view is populated.
        containerComponent.clearChildren()
        containerComponent.addChild(component)
    }

    override fun onRenderLayout() {
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        val view = rootView
        val inflater = view.layoutInflater
        createAndAddContainer()

        // The label embeds the card model's string form after the "Unknown Card Model: " prefix.
        component = UnimplementedComponent.create("Unknown Card Model: " + model.cardModel)
        component.createView(inflater)
    }

}
