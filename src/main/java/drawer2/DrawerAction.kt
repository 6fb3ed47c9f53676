package drawer2

import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.drawer.pages.SideEffect

/**
 * Runs once a drawer navigation or side effect is done. A shown custom link (code 21) only clears
 * the pending side effect; after any other navigation the drawer is asked to close, and that
 * request clears itself once handled. The code otherwise names the drawer item it came from.
 */
class DrawerAction(
    val model: NavigationDrawerViewModel,
    val code: Int
) : () -> Unit {
    override fun invoke() {
        when (code) {
            21 -> model.postSideEffect(null)
            else -> model.postSideEffect(SideEffect.CloseTheDrawer { model.postSideEffect(null) })
        }
    }
}
