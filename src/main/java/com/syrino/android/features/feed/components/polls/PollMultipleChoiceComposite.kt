/*
 * Builds a multiple-choice poll component and gives its root an equal-share weight in the parent
 * LinearLayout. It also routes choice clicks back to this composite and fills the component's
 * model from the card.
 */
package com.syrino.android.features.feed.components.polls

import app.dispatch3.CallbackDispatcher
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.ui.components.ContainerComponent

class PollMultipleChoiceComposite(
    model: PollMultipleChoiceCompositeModel
) : PollComposite<PollMultipleChoiceComposite, PollMultipleChoiceCompositeModel, PollMultipleChoiceCard>(model) {

    override fun createPollComponent(container: ContainerComponent): PollMultipleChoiceComponent {
        val component = PollMultipleChoiceComponent(PollMultipleChoiceModel())
        component.createView(container.inflater, container.container)
        return component
    }

    override fun renderPollComponent(component: BasePollComponent<*, *>) {
        // A component of any other type is hidden and left unfilled.
        if (component !is PollMultipleChoiceComponent) {
            component.model.gone()
            return
        }

        // Weight 1 lets the component share the LinearLayout's space. New params fill the parent
        // in both directions, while existing params must already be LinearLayout.LayoutParams for
        // the cast to succeed.
        val layoutParams = component.rootView.layoutParams
        if (layoutParams == null) {
            component.rootView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1f
            )
        } else {
            (layoutParams as LinearLayout.LayoutParams).weight = 1f
        }

        // The setter returns the component, so the chain continues into its model. The model is
        // populated before show and markDirty.
        component.setOnChoiceClickListener(CallbackDispatcher(this, 6))
            .model
            .populateFromCardModel(model.cardModel)
            .show()
            .markDirty()
    }

    companion object
}
