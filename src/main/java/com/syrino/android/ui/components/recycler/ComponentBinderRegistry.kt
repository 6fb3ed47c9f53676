/*
 * Keeps an ordered list of binders and, for a data item, picks the first binder whose canBind
 * accepts it. A binder's position in the list is its type ID, so registration order sets both
 * matching priority and ID numbers.
 */
package com.syrino.android.ui.components.recycler

import com.syrino.android.ui.components.todo.base.BaseComponent

import timber.log.Timber

interface ComponentBinderRegistry<T>
{
  val binders: MutableList<ComponentBinder<T, BaseComponent<*, *>>>

  val count: Int
    get() = binders.size

  fun findBinder(data: T): ComponentBinder<T, BaseComponent<*, *>>? = with(binders) {
    forEach {
      if (it.canBind(data)) return it
    }

    return null
  }

  fun findBinderIndex(data: T): Int
  {
    var index = 0
    binders.forEach {
      // Returns the binder's position rather than the binder, so it can serve as a view type; -1
      // means no binder accepted the item.
      if (it.canBind(data)) return index
      index++
    }
    return -1
  }

  fun clear()
  {
    binders.clear()
  }

  operator fun get(index: Int): ComponentBinder<T, BaseComponent<*, *>>
  {
    return binders[index]
  }

  fun <C : BaseComponent<*, *>> register(binder: ComponentBinder<T, C>)
  {
    Timber.d("Registering Component Binder \"$binder\" as Type ID ${binders.size}")
    binders.add(binder as ComponentBinder<T, BaseComponent<*, *>>)
  }
}
