/*
 * Callback for one network row in the network switcher, bound to a NetworkSwitcherViewModel, a
 * Network and a removing flag. Variant 0 publishes a side effect on the view model's side-effect
 * state flow: it closes the drawer when removing and switches to the network otherwise. Any other
 * variant, when not removing, finds the network's item in the switcher state and makes it the
 * network shown in the removal dialog.
 */
package drawer2;

import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.features.drawer.components.networkswitcher.NetworkItemModel;
import com.syrino.android.features.drawer.pages.NetworkSwitcherSideEffect;
import com.syrino.android.features.drawer.pages.NetworkSwitcherState;
import com.syrino.android.features.drawer.pages.NetworkSwitcherViewModel;

import app.dispatch2.ReceiverInvoker;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class NetworkSwitchAction implements Function0 {
    public final int variant;
    public final NetworkSwitcherViewModel viewModel;
    public final Network network;
    public final boolean isRemoving;

    public NetworkSwitchAction(NetworkSwitcherViewModel networkSwitcherViewModel, Network network, boolean isRemoving, int variant) {
        this.variant = variant;
        this.viewModel = networkSwitcherViewModel;
        this.network = network;
        this.isRemoving = isRemoving;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // getId is read before branching, so a null network throws here in either branch.
                long networkId = this.network.getId();
                NetworkSwitcherViewModel networkSwitcherViewModel = this.viewModel;
                MutableStateFlow sideEffectState = networkSwitcherViewModel.getSideEffectState();
                // Retry until the side effect is published atomically
                if (this.isRemoving) {
                    do {
                    } while (!sideEffectState.compareAndSet(sideEffectState.getValue(), new NetworkSwitcherSideEffect.CloseDrawer((Function0) new ReceiverInvoker(networkSwitcherViewModel, 12))));
                } else {
                    do {
                    } while (!sideEffectState.compareAndSet(sideEffectState.getValue(), new NetworkSwitcherSideEffect.SwitchToNetwork(networkId, (Function0) new ReceiverInvoker(networkSwitcherViewModel, 13))));
                }
                return Unit.INSTANCE;
            }
            default: {
                long networkId = this.network.getId();
                NetworkSwitcherState networkSwitcherState = this.viewModel.getState();
                if (!this.isRemoving) {
                    // Linear search for the first item whose network id matches. If none matches,
                    // networkItemModel stays null and the dialog state is left unchanged; when
                    // isRemoving is true this branch does nothing at all.
                    Iterator<NetworkItemModel> it = networkSwitcherState.getNetworkItems().iterator();
                    NetworkItemModel networkItemModel;
                    while (true) {
                        if (!it.hasNext()) {
                            networkItemModel = null;
                            break;
                        }
                        networkItemModel = it.next();
                        if (networkItemModel.getNetworkId() == networkId) {
                            break;
                        }
                    }
                    if (networkItemModel != null) {
                        networkSwitcherState.setRemovalDialogNetwork(networkItemModel);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
