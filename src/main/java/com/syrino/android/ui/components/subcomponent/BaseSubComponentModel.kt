package com.syrino.android.ui.components.subcomponent

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a BaseSubComponent: besides the base state it remembers whether the item is faded out,
 * so a view made later can show it the same way.
 */
abstract class BaseSubComponentModel<T : BaseSubComponentModel<T>> : BaseComponentModel<T>()
{
    private var fadedOut: Boolean = false

    fun isFadedOut(): Boolean = fadedOut

    fun signalFadingIn()
    {
        fadedOut = false
    }

    fun signalFadingOut()
    {
        fadedOut = true
    }
}
