/*
 * Adapts a DropdownComponent's item rendering to a three-argument responder that takes the item,
 * the parent ViewGroup and a selected flag. Kind 0 renders the responder's String for the item as
 * a text row; any other kind wraps the BaseComponent the responder returns.
 */
package app.ui.bindings

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

class DropdownItemResponder(
    val component: DropdownComponent<Any?>,
    val responder: MNResponder<Any?, Any?>,
    val kind: Int,
) : MNTriResponder<Any?, Any?, Any?, Any?> {

    /**
     * Both casts run before the branch, so arg2 must be a ViewGroup and arg3 null or a Boolean for
     * either kind. Kind 0 throws through !! on a null item or flag, and the other kind throws on a
     * null item.
     */
    override fun accept(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val parent = arg2 as ViewGroup
        val selected = arg3 as Boolean?
        return when (kind) {
            0 -> component.createTextItemView(
                responder.accept(arg1) as String,
                parent,
                selected!!,
                arg1!!
            )
            else -> component.wrapComponentView(
                responder.accept(arg1) as BaseComponent<*, *>,
                parent,
                arg1!!
            )
        }
    }

}
