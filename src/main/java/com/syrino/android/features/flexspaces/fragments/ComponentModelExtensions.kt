package com.syrino.android.features.flexspaces.fragments

import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Runs the block on the component's model and hands back the component, so a setup can configure
 * the model and go on chaining calls on the component.
 */
internal inline fun <C : BaseComponent<C, M>, M : BaseComponentModel<*>> C.andModel(block: M.() -> Unit): C
{
    model.block()
    return this
}
