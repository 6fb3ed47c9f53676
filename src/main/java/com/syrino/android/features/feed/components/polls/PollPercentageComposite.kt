/*
 * Holds one percentage poll inside a poll composite. The composite creates the component and
 * inflates it into the container. On render it lays the component out with weight 1, routes its
 * votes to this composite, copies the card model and feed host into the component's model, and
 * shows it.
 */
package com.syrino.android.features.feed.components.polls

import app.dispatch3.CallbackDispatcher
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.features.feed.models.PollPercentageCard
import com.syrino.android.ui.components.ContainerComponent

class PollPercentageComposite(
    model : PollPercentageCompositeModel
) : PollComposite<
    PollPercentageComposite,
    PollPercentageCompositeModel,
    PollPercentageCard>(model)
{

    override fun createPollComponent(container: ContainerComponent)
            : PollPercentageComponent
        = PollPercentageComponent(PollPercentageModel())
            .apply { createView(container.getInflater(), container.container) }

    override fun renderPollComponent(component: BasePollComponent<*, *>)
    {
        if (component !is PollPercentageComponent)
        {
            // Any other component type is hidden and left unconfigured.
            component.model.gone()
            return
        }
        val pollComponent = component as PollPercentageComponent
        // New components get full-size layout params with weight 1. Existing ones keep their
        // params and only get weight 1.
        if (pollComponent.getRootView().layoutParams == null)
        {
            pollComponent.getRootView().layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1F);
        }
        else
        {
            (pollComponent.getRootView().layoutParams as LinearLayout.LayoutParams).weight = 1F;
        }

        pollComponent.setOnVoteListener(CallbackDispatcher(this, 7))
        pollComponent.getModel().populateFromCardModel(getModel().cardModel)
        pollComponent.getModel().feedHost = getModel().feedHost
        pollComponent.getModel().show()
        // Marked dirty last, after all of its data is set.
        pollComponent.getModel().markDirty()
    }

    companion object
}
