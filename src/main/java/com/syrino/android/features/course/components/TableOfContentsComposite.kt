package com.syrino.android.features.course.components

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.inflater
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * A course's table of contents: one list of TableOfContentItemComponent rows inside a recycler.
 * The row count comes from the model's itemCount, and each row is filled by [itemBinder] with the
 * row's component and its position (a TableOfContentsDriver sets both).
 */
class TableOfContentsComposite(model: TableOfContentsModel) :
    BaseCompositeComponent<TableOfContentsComposite, TableOfContentsModel>(model)
{
    val recyclerComponent = RecyclerComponent()

    /** Receives whether the recycler header is the first visible row, while there is a header. */
    var headerVisibleListener: MNConsumer<Boolean>? = null

    var recyclerHeader: BaseComponent<*, *>? = null

    var itemBinder: MNBiConsumer<Any?, Any?>? = null

    val adapter = object : RecyclerView.Adapter<ComponentViewHolder<TableOfContentItemComponent>>()
    {
        override fun getItemCount(): Int = model.getItemCount()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder<TableOfContentItemComponent> =
            TableOfContentItemComponent(TableOfContentItemModel()).also {
                it.createView(parent.inflater, parent)
            }.let { ComponentViewHolder(it) }

        override fun onBindViewHolder(holder: ComponentViewHolder<TableOfContentItemComponent>, position: Int)
        {
            itemBinder?.accept(holder.component, position)
            holder.component.renderAndPopulate()
        }
    }

    fun hasRecyclerHeader(): Boolean = recyclerHeader != null

    override fun onSetupComponents()
    {
        recyclerComponent.model.isSwipeToRefreshEnabled = model.getUseSwipeRefreshLayout()
        recyclerComponent.model.layoutManager = LinearLayoutManager(viewContext)
        recyclerComponent.model.adapter = adapter
        recyclerHeader?.let { addComponent(it) }
        addComponent(recyclerComponent)
    }

    override fun onPopulateView()
    {
        recyclerComponent.model.isSwipeToRefreshEnabled = model.getUseSwipeRefreshLayout()
        adapter.notifyDataSetChanged()
    }

    override fun onRenderLayout()
    {
        // A forced recalculation measures the list again once, then the flag is cleared.
        if (model.getForceHeightRecalculation() && recyclerComponent.hasRootView()) {
            model.setForceHeightRecalculation(false)
            recyclerComponent.recycler.requestLayout()
        }
    }

    /** Whether the list can scroll further up (negative direction) or down (positive). */
    fun canScroll(direction: Int): Boolean =
        recyclerComponent.hasRootView() && recyclerComponent.recycler.canScrollVertically(direction)

    /** The listener gets this composite on every pull to refresh. */
    fun setOnRefreshListener(listener: MNConsumer<TableOfContentsComposite>)
    {
        recyclerComponent.model.setOnRefreshListener { listener.accept(this) }
    }

    fun signalOnRefresh()
    {
        recyclerComponent.model.signalOnRefresh()
    }

    fun setIsRefreshing(refreshing: Boolean)
    {
        if (recyclerComponent.hasRootView()) recyclerComponent.setRefreshing(refreshing)
    }

    fun notifyDataSetChanged()
    {
        adapter.notifyDataSetChanged()
    }

    fun scrollToTop()
    {
        if (recyclerComponent.hasRootView()) recyclerComponent.recycler.scrollToPosition(0)
    }
}
