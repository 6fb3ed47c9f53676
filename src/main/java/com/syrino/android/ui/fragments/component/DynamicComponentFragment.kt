package com.syrino.android.ui.fragments.component

import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A FullComponentFragment whose screens build their header themselves: a special header component
 * (a themed title header) takes the whole pinned header.
 */
abstract class DynamicComponentFragment : FullComponentFragment()
{
    var specialHeaderComponent: BaseComponent<*, *>? = null
        private set

    /** Replaces whatever the pinned header holds with component. */
    fun setSpecialHeaderComponent(component: BaseComponent<*, *>)
    {
        specialHeaderComponent = component
        clearHeaderComponent()
        addHeaderComponent(component)
    }
}
