/*
 * Shows a discovery prompt card as a vertical list inside a feed card, with swipe-to-refresh
 * turned off. Setup attaches the adapter to the recycler child once. Each populate pass clears the
 * adapter's loading state and gives it the current fragment and the card's context space. It then
 * sets a one-group result list built from the card's first prompt and re-renders the list.
 */
package com.syrino.android.features.feed.cards.prompt.discovery

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.features.carousel.adapters.DiscoveryAdapter
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

class DiscoveryCardPromptComponent(model: DiscoveryCardPromptModel) : BasePromptCardComponent<DiscoveryCardPromptComponent, DiscoveryCardPromptModel, DiscoveryCard>(model)
{
    //region Properties
    private val recyclerComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())
    /**
     * The adapter's touch-change listener forwards to the model, as the advertisement card does
     * with the start and stop of a scroll.
     */
    private val adapter: DiscoveryAdapter =
        DiscoveryAdapter().apply { setOnTouchChangeListener(MNConsumer { model.onTouchChange() }) }
    //endregion

    //region Actions
    override fun onPopulateView()
    {
        adapter.setLoading(false)
        adapter.updateFragmentAndSpace(FragmentNavigator.getCurrentFragment(), model.cardModel.contextSpace)
        // Only the first prompt becomes a group; any other prompts on the card are not shown here.
        adapter.resultList = listOf(DiscoveryGroupData.createFromPrompt(viewContext, model.cardModel.firstPrompt))
        recyclerComponent.renderAndPopulate()
    }

    override fun onSetupComponents()
    {
        recyclerComponent.createView(inflater)
        recyclerComponent.model.adapter = adapter
        recyclerComponent.model.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.VERTICAL, false)
        recyclerComponent.model.isSwipeToRefreshEnabled = false
        recyclerComponent.applySunkEdges()
        addComponent(recyclerComponent)
    }

    override fun onRenderLayout()
    {

    }
    //endregion Actions
}
