/*
 * Shows an advertisement prompt card as a horizontal list of ads inside a feed card, with
 * swipe-to-refresh turned off. Setup builds the recycler child once and adds it to the card. Each
 * populate pass then hands the model's card to the adapter and re-renders the list. The start and
 * the stop of a scroll both call the model's onTouchChange.
 */
package com.syrino.android.features.feed.cards.prompt.advertisement

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter
import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.features.feed.models.AdvertisementCard
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import scroll.ScrollPositionListener

class AdvertisementPromptComponent(model: AdvertisementPromptModel) : BasePromptCardComponent<AdvertisementPromptComponent, AdvertisementPromptModel, AdvertisementCard>(model)
{
    //region Properties
    private val recyclerComponent       : RecyclerComponent     = RecyclerComponent(RecyclerModel())
    /**
     * The adapter starts with a card built from empty feed data, so it has a model until the first
     * populate pass hands it the real card.
     */
    private val adapter                 : AdvertisementCardAdapter     = AdvertisementCardAdapter(AdvertisementCard(FeedData()))
    //endregion Properties

    //region Actions
    override fun onPopulateView()
    {
        adapter.updateModels(model.cardModel)
        recyclerComponent.renderAndPopulate()
    }

    override fun onSetupComponents()
    {
        recyclerComponent.createView(inflater)
        recyclerComponent.model.adapter = adapter
        recyclerComponent.model.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerComponent.model.isSwipeToRefreshEnabled = false
        recyclerComponent.model.onStartScroll = MNConsumer { model.onTouchChange() }
        recyclerComponent.model.onStopScroll = MNAction { model.onTouchChange() }
        // The recycler is read only after createView has run above. The scroll listener starts at
        // position -1.
        recyclerComponent.recycler.addOnScrollListener(ScrollPositionListener().apply { initialPosition = -1 })
        recyclerComponent.applySunkEdges()
        addComponent(recyclerComponent)
    }

    override fun onRenderLayout()
    {

    }
    //endregion Actions
}
