/*
 * Hosts the model's child components inside the bound frame. On each populate, the frame is
 * cleared, and then each child in list order has its view created from the inflater, is added, and
 * is rendered and populated.
 */
package com.syrino.android.ui.components.containers

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentFrameBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class FrameComponent(model: FrameModel) : BaseComponent<FrameComponent, FrameModel>(model)
{
    /**
     * The binding is made on first access, so rootView must already exist when onPopulateView
     * first reads b.
     */
    val b by lazy { ComponentFrameBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_frame

    override fun onInitializeLayout(view: View)
    {
        // There isn't anything to initialize here
    }

    override fun onRenderLayout()
    {
    }

    override fun onPopulateView()
    {
        with(b.root)
        {
            // Clearing first stops repeated populates from stacking duplicate child views.
            removeAllViews()
            model.components.forEach { component ->
                addView(component.createView(inflater))
                component.renderAndPopulate()
            }
        }
    }
}
