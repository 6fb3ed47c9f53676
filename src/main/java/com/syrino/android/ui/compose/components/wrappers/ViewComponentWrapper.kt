package com.syrino.android.ui.compose.components.wrappers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows a view-based component inside Compose: its root view (drawn first if it isn't yet) is taken
 * out of any old parent and hosted as it is.
 */
@Composable
fun ViewComponentWrapper(
    component: BaseComponent<*, *>,
    modifier: Modifier = Modifier,
)
{
    AndroidView(
        factory = { context ->
            // A component not drawn yet has no root view: it is made here first. Either way it is
            // drawn afresh (one hosted again, by a recreated screen, shows what changed meanwhile).
            if (!component.hasRootView())
            {
                component.createView(LayoutInflater.from(context))
            }
            component.renderAndPopulate()
            val view = component.rootView
            (view.parent as? ViewGroup)?.removeView(view)
            view
        },
        modifier = modifier,
    )
}
