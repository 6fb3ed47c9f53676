package com.syrino.android.features.reactions.components

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.R
import com.syrino.android.features.reactions.models.ReactionsBarWrapperModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * View-based host of ReactionsBarComponent, for cards and comments built from components. The bar
 * reads the model's reactionsBarModel state, so setting a model property recomposes it.
 */
class ReactionsBarComponentWrapper(model: ReactionsBarWrapperModel) :
    BaseComponent<ReactionsBarComponentWrapper, ReactionsBarWrapperModel>(model)
{
    override fun getLayoutResource(): Int = R.layout.compose_adapter

    override fun onInitializeLayout(view: View) { }

    override fun onRenderLayout() { }

    override fun onPopulateView() { }

    override fun onComponentViewAttached()
    {
        super.onComponentViewAttached()
        (getRootView() as? ComposeView)?.setContent {
            ReactionsBarComponent(model = model.reactionsBarModel.value)
        }
    }

    override fun onComponentViewDetached()
    {
        (getRootView() as? ComposeView)?.disposeComposition()
        super.onComponentViewDetached()
    }
}
