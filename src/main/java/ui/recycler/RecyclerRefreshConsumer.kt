/*
 * Handles RecyclerComponent callbacks by type: type 0 expects an Int, hides the keyboard for the
 * component's root view and otherwise ignores the number, while type 1 and every other type expect
 * a CommandError and switch the refresh indicator off.
 */
package ui.recycler

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.RecyclerComponent
import java.io.Serializable

// [type] selects which callback this instance performs for the component.
class RecyclerRefreshConsumer(
    @JvmField val component: RecyclerComponent,
    @JvmField val type: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(consumedValue: Any?) {
        when (type) {
            0 -> {
                // The cast only checks the type, throwing ClassCastException for a non-Int value.
                consumedValue as Int
                AppUtil.hideKeyboard(component.rootView)
            }
            1 -> {
                consumedValue as CommandError
                component.toggleRecyclerRefreshing(false)
            }
            else -> {
                consumedValue as CommandError
                component.toggleRecyclerRefreshing(false)
            }
        }
    }
}
