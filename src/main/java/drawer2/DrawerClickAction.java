/*
 * Turns one drawer tap into a call on the matching click handler of a NavigationDrawerState,
 * chosen by the variant fixed at construction. Every branch returns Unit, so the object can serve
 * as a Kotlin no-argument callback.
 */
package drawer2;

import com.syrino.android.features.drawer.pages.NavigationDrawerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DrawerClickAction implements Function0 {
    public final int variant;
    public final NavigationDrawerState state;

    public DrawerClickAction(NavigationDrawerState navigationDrawerState, int variant) {
        this.variant = variant;
        this.state = navigationDrawerState;
    }

    @Override
    public final Object invoke() {
        // Variant 4 fires the switch-network handler only while network switching is enabled. Any
        // variant outside 0 to 4 falls to the profile-avatar handler.
        switch (this.variant) {
            case 0:
                this.state.getNetworkDetailsClickHandler().invoke();
                return Unit.INSTANCE;
            case 1:
                this.state.getPersonalSettingsClickHandler().invoke();
                return Unit.INSTANCE;
            case 2:
                this.state.getNetworkSettingsClickHandler().invoke();
                return Unit.INSTANCE;
            case 3:
                this.state.getGoLiveNetworkClickHandler().invoke();
                return Unit.INSTANCE;
            case 4:
                NavigationDrawerState navigationDrawerState = this.state;
                if (navigationDrawerState.isNetworkSwitchEnabled()) {
                    navigationDrawerState.getSwitchNetworkClickHandler().invoke();
                }
                return Unit.INSTANCE;
            default:
                this.state.getProfileAvatarClickHandler().invoke();
                return Unit.INSTANCE;
        }
    }
}
