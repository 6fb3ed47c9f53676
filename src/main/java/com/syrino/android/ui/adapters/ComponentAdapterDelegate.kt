/*
 * Bridges a list adapter to components: the handler creates one component per view holder and
 * fills it with each bound item, and the component is then marked dirty so it redraws.
 */
package com.syrino.android.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.extensions.inflater
import com.syrino.android.ui.adapters.holders.ComponentViewHolder

class ComponentAdapterDelegate(private val handler: GenericListAdapter.AdapterHandler<Any>) : AbsListItemAdapterDelegate<Any, Any, RecyclerView.ViewHolder>()
{
    /**
     * Accepts every item, so this delegate handles all positions it is asked about.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = true

    override fun onBindViewHolder(item: Any, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>)
    {
        // The cast throws ClassCastException if the holder is not a ComponentViewHolder.
        val componentViewHolder = viewHolder as ComponentViewHolder<*>

        val component = componentViewHolder.component

        handler.onPopulateComponent(component, item)
        component.model.markDirty()
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    {
        val component = handler.onCreateComponent()
        component.createView(parent.inflater, parent)
        return component.wrapInVH()
    }
}
