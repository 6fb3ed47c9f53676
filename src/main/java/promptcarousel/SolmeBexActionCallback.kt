/*
 * Count and binding both read the prompt list from the container's card model, so the adapter
 * holds no copy of its own; the carousel's removal listener tells it which index went. Each holder
 * gets a fresh container at creation and only receives a prompt card when bound.
 */
package promptcarousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.extensions.inflater
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerModel
import com.syrino.android.ui.adapters.holders.ComponentViewHolder

/**
 * Adapter of a profile prompt carousel: one card container per prompt of the carousel's card, in
 * list order; each container draws its prompt in the prompt's current state.
 */
class SolmeBexActionCallback(val component: ProfilePromptSetContainerComponent) :
    RecyclerView.Adapter<ComponentViewHolder<IndividualProfilePromptContainerComponent>>()
{
    /**
     * Read live, so removing a prompt from the list needs a matching adapter notification before
     * the next layout pass.
     */
    override fun getItemCount(): Int = component.model.cardModel.promptCards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder<IndividualProfilePromptContainerComponent> =
        IndividualProfilePromptContainerComponent(IndividualProfilePromptContainerModel()).also {
            // Inflated once per holder; the model has no card until the first bind.
            it.createView(parent.inflater, parent)
        }.let { ComponentViewHolder(it) }

    override fun onBindViewHolder(holder: ComponentViewHolder<IndividualProfilePromptContainerComponent>, position: Int)
    {
        // Holders are recycled across positions, so the card is replaced on every bind, then
        // rendered.
        holder.component.model.card = component.model.cardModel.promptCards[position]
        holder.component.renderAndPopulate()
    }
}
