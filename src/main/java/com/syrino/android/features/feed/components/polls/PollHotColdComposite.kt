/*
 * Builds a hot-cold poll component and fills it from the composite's card. createPollComponent
 * makes the component with an empty model and inflates it into the container. renderPollComponent
 * then routes its votes back to this composite and refreshes its model.
 */
package com.syrino.android.features.feed.components.polls

import app.dispatch3.CallbackDispatcher
import com.syrino.android.features.feed.models.PollHotColdCard
import com.syrino.android.ui.components.ContainerComponent

class PollHotColdComposite(
    model: PollHotColdCompositeModel
) : PollComposite<PollHotColdComposite, PollHotColdCompositeModel, PollHotColdCard>(model) {

    override fun createPollComponent(container: ContainerComponent): PollHotColdComponent {
        val component = PollHotColdComponent(PollHotColdModel())
        component.createView(container.inflater, container.container)
        return component
    }

    /**
     * A component of any other type is hidden and left unfilled. Otherwise the model is populated
     * from the card before show and markDirty. feedHost is copied across here because
     * populateFromCardModel does not set it.
     */
    override fun renderPollComponent(component: BasePollComponent<*, *>) {
        if (component !is PollHotColdComponent) {
            component.model.gone()
            return
        }
        component.setOnVoteListener(CallbackDispatcher(this, 5))
        component.model
            .populateFromCardModel(model.cardModel)
            .also { it.feedHost = model.feedHost }
            .show()
            .markDirty()
    }
}
