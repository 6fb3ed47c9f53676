/*
 * Builds an MNAdapter whose body rows go through a ComponentAdapterDelegate wrapping the handler,
 * which offers onCreateComponent and onPopulateComponent for a component and its item.
 */
package com.syrino.android.ui.adapters

import com.syrino.android.ui.components.todo.base.BaseComponent

class GenericListAdapter<T : Any>(provider : InfiniteLoadingProvider<List<T>>,
                                  handler : AdapterHandler<T>) :
    MNAdapter<T, List<T>>(provider) {

  init {
    // Both casts are unchecked: the handler is widened to Any and the delegate narrowed to the
    // manager's List<T> type.
    @Suppress("UNCHECKED_CAST") bodyManager.addDelegate(ComponentAdapterDelegate(handler as AdapterHandler<Any>) as com.hannesdorfmann.adapterdelegates4.AdapterDelegate<List<T>>)
  }

  interface AdapterHandler<T : Any> {
    fun onCreateComponent() : BaseComponent<*, *>
    fun onPopulateComponent(component : BaseComponent<*, *>, data : T)
  }
}
