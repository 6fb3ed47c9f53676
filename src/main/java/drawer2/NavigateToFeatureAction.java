/*
 * Dispatches a navigation command for one space feature through the NavigationDrawerViewModel. The
 * variant decides which Feature subtype the stored feature is cast to and which command is built
 * from its parent id. Each command also carries a fresh DrawerAction on the same view model, and
 * its code depends on the variant.
 */
package drawer2;

import com.syrino.android.app.models.spaces.features.api.Discovery;
import com.syrino.android.app.models.spaces.features.api.Event;
import com.syrino.android.app.models.spaces.features.api.Feature;
import com.syrino.android.app.models.spaces.features.api.Feed;
import com.syrino.android.app.models.spaces.features.api.MemberList;
import com.syrino.android.app.navigation.commands.NavigateToDiscovery;
import com.syrino.android.app.navigation.commands.NavigateToEvents;
import com.syrino.android.app.navigation.commands.NavigateToFeed;
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory;
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateToFeatureAction implements Function0 {
    public final int variant;
    public final NavigationDrawerViewModel viewModel;
    /**
     * Must be the subtype the variant expects: Discovery for 0, Event for 1, Feed for 2 and
     * MemberList for any other value. Otherwise the cast in invoke throws ClassCastException.
     */
    public final Feature feature;

    public NavigateToFeatureAction(NavigationDrawerViewModel navigationDrawerViewModel, Feature feature, int variant) {
        this.variant = variant;
        this.viewModel = navigationDrawerViewModel;
        this.feature = feature;
    }

    @Override
    public final Object invoke() {
        NavigationDrawerViewModel navigationDrawerViewModel = this.viewModel;
        switch (variant) {
            case 0:
                navigationDrawerViewModel.dispatchCommand(new NavigateToDiscovery(((Discovery) feature).getParentId(), new DrawerAction(navigationDrawerViewModel, 20), null));
                return Unit.INSTANCE;
            case 1:
                // Events navigation always opens with the "upcoming" filter string. The
                // DrawerAction codes are 20, 18, 19 and 16 for variants 0, 1, 2 and default.
                navigationDrawerViewModel.dispatchCommand(new NavigateToEvents(((Event) feature).getParentId(), "upcoming", new DrawerAction(navigationDrawerViewModel, 18), null));
                return Unit.INSTANCE;
            case 2:
                navigationDrawerViewModel.dispatchCommand(new NavigateToFeed(((Feed) feature).getParentId(), null, null, null, new DrawerAction(navigationDrawerViewModel, 19), null));
                return Unit.INSTANCE;
            default:
                navigationDrawerViewModel.dispatchCommand(new NavigateToMembersDirectory(((MemberList) feature).getParentId(), null, new DrawerAction(navigationDrawerViewModel, 16), null));
                return Unit.INSTANCE;
        }
    }
}
