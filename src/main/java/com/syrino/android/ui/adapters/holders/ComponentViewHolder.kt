/*
 * Ties a component to a RecyclerView holder whose item view is the component's root view.
 */
package com.syrino.android.ui.adapters.holders

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponent

open class ComponentViewHolder<C : BaseComponent<*, *>>(val component: C) : RecyclerView.ViewHolder(component.rootView)
