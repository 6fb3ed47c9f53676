package drawer2

import com.syrino.android.features.drawer.pages.NavigationDrawerState

/**
 * Click actions of the drawer's fixed sections, by kind: 0 personal settings, 1 network details,
 * 2 network settings, any other kind going live in the network. Each runs the drawer state's
 * handler as it is when clicked.
 */
class DrawerActionLambda(
    val drawerState: NavigationDrawerState,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> drawerState.personalSettingsClickHandler()
            1 -> drawerState.networkDetailsClickHandler()
            2 -> drawerState.networkSettingsClickHandler()
            else -> drawerState.goLiveNetworkClickHandler()
        }
    }
}
