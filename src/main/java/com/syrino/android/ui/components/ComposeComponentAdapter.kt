/*
 * Hosts a Jetpack Compose renderer inside the view-based BaseComponent lifecycle by inflating
 * compose_adapter and drawing into its root ComposeView. The layout and populate hooks stay empty.
 * Content is set when the component view attaches, and the composition is disposed when it
 * detaches. The model and render lambda are plain properties, not Compose state, so reassigning
 * them reaches the screen only on the next attach.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

open class ComposeComponentAdapter<M : Any>(
    model: M,
    render: @Composable (M) -> Unit = {},
) : BaseComponent<ComposeComponentAdapter<M>, ComposeComponentAdapter.Model>(Model())
{
    //region Properties
    var model: M = model
    var render: @Composable (M) -> Unit = render
    //endregion

    //region Lifecycle
    override fun onInitializeLayout(view: View) { }

    override fun onRenderLayout() { }

    override fun onPopulateView() { }

    override fun onComponentViewAttached()
    {
        super.onComponentViewAttached()
        (getRootView() as? ComposeView)?.setContent {
            render(this.model)
        }
    }

    override fun onComponentViewDetached()
    {
        (getRootView() as? ComposeView)?.disposeComposition()
        super.onComponentViewDetached()
    }
    //endregion

    //region Components Lifecycle

    override fun getLayoutResource(): Int = R.layout.compose_adapter

    // Carries no fields; the data that is drawn lives in the generic model property.
    class Model : BaseComponentModel<Unit?>()
    //endregion
}
