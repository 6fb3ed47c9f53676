package views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.ViewComponent

/**
 * Helper of the prompt cards: builds the component's view inside [parent] (an existing root view
 * is reused) and hands back the view the component wraps.
 */
object StringFormatter
{
    @JvmStatic
    fun renderView(parent: ViewGroup, component: ViewComponent<*>): View
    {
        component.createView(LayoutInflater.from(parent.context), parent)
        return component.wrappedView
    }
}
