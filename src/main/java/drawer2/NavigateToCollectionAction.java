/*
 * Dispatches a NavigateToSolmeBexCollection command for a fixed collection id through the
 * NavigationDrawerViewModel. All three variants build the same command and differ only in the code
 * of the DrawerAction attached to it.
 */
package drawer2;

import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection;
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateToCollectionAction implements Function0 {
    public final int variant;
    public final NavigationDrawerViewModel viewModel;
    /**
     * Id passed unchanged into the navigation command by every variant.
     */
    public final long collectionId;

    public NavigateToCollectionAction(NavigationDrawerViewModel navigationDrawerViewModel, long collectionId, int variant) {
        this.variant = variant;
        this.viewModel = navigationDrawerViewModel;
        this.collectionId = collectionId;
    }

    @Override
    public final Object invoke() {
        NavigationDrawerViewModel navigationDrawerViewModel = this.viewModel;
        // Variant 0 attaches DrawerAction code 17 and variant 1 attaches code 12. Any other
        // variant, for example 5, falls to default and attaches code 25.
        switch (variant) {
            case 0: {
                navigationDrawerViewModel.dispatchCommand(new NavigateToSolmeBexCollection(collectionId, new DrawerAction(navigationDrawerViewModel, 17), null));
                return Unit.INSTANCE;
            }
            case 1: {
                navigationDrawerViewModel.dispatchCommand(new NavigateToSolmeBexCollection(collectionId, new DrawerAction(navigationDrawerViewModel, 12), null));
                return Unit.INSTANCE;
            }
            default: {
                navigationDrawerViewModel.dispatchCommand(new NavigateToSolmeBexCollection(collectionId, new DrawerAction(navigationDrawerViewModel, 25), null));
                return Unit.INSTANCE;
            }
        }
    }
}
