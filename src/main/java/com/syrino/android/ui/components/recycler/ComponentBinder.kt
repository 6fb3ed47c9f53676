package com.syrino.android.ui.components.recycler

import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Turns one kind of list data into a component: says which data it takes, makes the component of
 * a new row, and fills a row's component with its data.
 */
interface ComponentBinder<in T, C : BaseComponent<*, *>>
{
    fun canBind(data: T): Boolean

    fun createComponent(): C

    fun populateComponent(component: C, data: T)
}
