package com.syrino.android.ui.components.containers.phasedcontainer

import androidx.annotation.CallSuper
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Accepts any data; canBind and populateComponent are final, so subclasses supply only
 * createComponent.
 */
abstract class PhasedComponentBinder<C : BaseComponent<*, *>> : ComponentBinder<Any, C>
{
    companion object
    {
        // The returned binder calls componentCreator again on every createComponent call instead
        // of caching a component.
        fun <C : BaseComponent<*, *>> createFrom(componentCreator: () -> C): PhasedComponentBinder<C>
        {
            return object : PhasedComponentBinder<C>()
            {
                override fun createComponent(): C = componentCreator()
            }
        }
    }

    /**
     * Should always remain true so binding manually is easier to do
     */
    @CallSuper
    final override fun canBind(data: Any) = true

    /**
     * This class should handle it's own population of data into it's owned components
     */
    @CallSuper
    final override fun populateComponent(component: C, data: Any)
    {
        // Not Implemented
    }
}
