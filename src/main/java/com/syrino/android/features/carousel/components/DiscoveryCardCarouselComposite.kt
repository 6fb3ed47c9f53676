/*
 * Wraps a DiscoveryAdapter in a vertical RecyclerComponent with swipe-to-refresh turned off, and
 * feeds it the model's single discovery group. The adapter is created in init so that its
 * touch-change callback can forward to the model's signalOnInterceptTouch. onSetupComponents
 * creates and configures the recycler view and adds it as a child component. onPopulateView then
 * pushes the current fragment, space and data into the adapter and renders that same recycler
 * component.
 */
package com.syrino.android.features.carousel.components

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.carousel.adapters.DiscoveryAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class DiscoveryCardCarouselComposite(model : DiscoveryCardCarouselModel) :
    BaseCompositeComponent<DiscoveryCardCarouselComposite, DiscoveryCardCarouselModel>(model)
{
    val recyclerComponent : RecyclerComponent = RecyclerComponent(RecyclerModel())
    val adapter : DiscoveryAdapter

    init
    {
        adapter = DiscoveryAdapter()

        // Forward the adapter's touch state to the model
        adapter.setOnTouchChangeListener { enabled -> this.model.signalOnInterceptTouch(enabled) }
    }

    override fun onRenderLayout()
    {

    }

    override fun onSetupComponents(): Unit = recyclerComponent.let()
    {
        it.createView(inflater)

        with(it.model) {
            // The qualified this is needed here: inside with(it.model), a bare adapter would refer
            // to the recycler model's own property.
            this.adapter = this@DiscoveryCardCarouselComposite.adapter

            val layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.VERTICAL, false)

            this.layoutManager = layoutManager

            isSwipeToRefreshEnabled = false
        }

        it.applySunkEdges()
        addComponent(it)
    }

    override fun onPopulateView() = adapter.let()
    {
        it.setLoading(false)

        it.updateFragmentAndSpace(FragmentNavigator.getCurrentFragment(), model.spaceContext)
        // The whole group is passed as one result, so the adapter always receives a single-element
        // list.
        it.setResultList(listOf(model.searchResultData))

        // The minimum height depends only on the type of the group's first item.
        recyclerComponent.model.minimumHeight = model.getMinimumHeightFromSearchResultDataType()

        recyclerComponent.renderAndPopulate()
    }
}
