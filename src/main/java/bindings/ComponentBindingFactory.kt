package bindings

import android.view.View
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * View binding factory of a component by [kind]: 3 binds the button component's layout.
 */
class ComponentBindingFactory<B>(val component: BaseComponent<*, *>, val kind: Int) : (View) -> B
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View): B = ComponentButtonBinding.bind(view) as B
}
