/*
 * A component with no behaviour: it inflates component_empty and its initialize, render and
 * populate hooks do nothing.
 */
package com.syrino.android.ui.components

import android.view.View

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

class EmptyComponent(
    model: EmptyModel
) : BaseComponent<EmptyComponent, EmptyModel>(model)
{
    override fun onInitializeLayout(view: View)
    {
    }

    override fun onRenderLayout()
    {
    }

    override fun onPopulateView()
    {
    }

    override fun getLayoutResource(): Int
    {
        return R.layout.component_empty
    }
}
