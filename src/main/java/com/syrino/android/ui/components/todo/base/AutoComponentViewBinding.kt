/*
 * Property delegate that hands a component its ViewBinding. On construction it registers a
 * view-attached listener that builds the binding from component.rootView and caches it. Reads
 * before that listener has run throw, and setValue overwrites the cache directly.
 */
package com.syrino.android.ui.components.todo.base

import android.view.View
import androidx.viewbinding.ViewBinding
import com.syrino.android.extensions.simpleName
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoComponentViewBinding<B : ViewBinding>(
    component: BaseComponent<*,*>,
    bind: (View) -> B
): ReadWriteProperty<BaseComponent<*, *>, B>
{
    /**
     * Adapts a bind function that also takes the component by capturing the component in a
     * one-argument lambda.
     */
    constructor(component: BaseComponent<*, *>, bind: (BaseComponent<*, *>, View) -> B) : this(component, { root: View -> bind(component, root) })

    var viewBinding: ViewBinding? = null

    init
    {
        component.addViewAttachedListener { viewBinding = bind(component.rootView) }
    }

    /**
     * B is erased at runtime, so the cast yields null only when nothing has been bound yet.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: BaseComponent<*, *>, property: KProperty<*>): B =
                                                    viewBinding as? B                       ?:
                                                    throw NullPointerException("Tried to access ${thisRef.simpleName()}'s ViewBinding outside of its normal lifecycle!")
    override fun setValue(thisRef: BaseComponent<*, *>, property: KProperty<*>, value: B) { viewBinding = value }
}
