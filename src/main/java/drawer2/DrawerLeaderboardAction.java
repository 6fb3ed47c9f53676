/*
 * Drawer callback bound to a NavigationDrawerViewModel. Variant 1 dispatches a leaderboard
 * navigation command; variant 0 and every other variant post a null side effect.
 */
package drawer2;

import com.syrino.android.app.navigation.commands.NavigateToLeaderboard;
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DrawerLeaderboardAction implements Function0 {
    public final int variant;
    public final NavigationDrawerViewModel viewModel;

    public DrawerLeaderboardAction(NavigationDrawerViewModel navigationDrawerViewModel, int variant) {
        this.variant = variant;
        this.viewModel = navigationDrawerViewModel;
    }

    @Override
    public final Object invoke() {
        NavigationDrawerViewModel navigationDrawerViewModel = this.viewModel;
        switch (variant) {
            case 0:
                navigationDrawerViewModel.postSideEffect(null);
                return Unit.INSTANCE;
            case 1:
                // The command carries a fresh DrawerAction with code 15 on the same view model,
                // and its other arguments are null or false.
                navigationDrawerViewModel.dispatchCommand(new NavigateToLeaderboard(null, null, false, new DrawerAction(navigationDrawerViewModel, 15), null));
                return Unit.INSTANCE;
            default:
                navigationDrawerViewModel.postSideEffect(null);
                return Unit.INSTANCE;
        }
    }
}
