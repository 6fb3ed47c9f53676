package refresh

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.recycler.RecyclerComponent
import java.io.Serializable

/**
 * Success side of a forced refresh of the list behind [component]: the refresh indicator that was
 * switched on before the refresh is switched off again. [kind] names the call site (0: the welcome
 * checklist, 1: the CalnoRex list).
 */
class ComponentRefreshAction(
    val component: RecyclerComponent,
    val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        component.toggleRecyclerRefreshing(false)
    }
}
