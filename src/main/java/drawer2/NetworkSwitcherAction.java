/*
 * Forwards a network-switcher button press to one of the optional callbacks held in
 * NetworkSwitcherState, chosen by variant: add network for 0, cancel removal for 1 and 2, confirm
 * removal for any other value.
 */
package drawer2;

import com.syrino.android.features.drawer.pages.NetworkSwitcherState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NetworkSwitcherAction implements Function0 {
    public final int variant;
    public final NetworkSwitcherState state;

    public NetworkSwitcherAction(NetworkSwitcherState networkSwitcherState, int variant) {
        this.variant = variant;
        this.state = networkSwitcherState;
    }

    @Override
    public final Object invoke() {
        NetworkSwitcherState networkSwitcherState = this.state;
        switch (variant) {
            case 0:
                // Each callback is read from the state at call time, not captured, so a callback
                // replaced after construction is still the one invoked. A null callback makes the
                // press a no-op.
                Function0<Unit> onAddNetworkClick = networkSwitcherState.getOnAddNetworkClick();
                if (onAddNetworkClick != null) {
                    onAddNetworkClick.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                Function0<Unit> onCancelRemoval = networkSwitcherState.getOnCancelRemoval();
                if (onCancelRemoval != null) {
                    onCancelRemoval.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                Function0<Unit> onCancelRemovalAgain = networkSwitcherState.getOnCancelRemoval();
                if (onCancelRemovalAgain != null) {
                    onCancelRemovalAgain.invoke();
                }
                return Unit.INSTANCE;
            default:
                Function0<Unit> onConfirmRemoval = networkSwitcherState.getOnConfirmRemoval();
                if (onConfirmRemoval != null) {
                    onConfirmRemoval.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
