/*
 * Composable lambda that draws a NavigationDrawerState when the Compose runtime invokes it with a
 * Composer: the drawer header for variant 0, the drawer body for any other variant.
 */
package drawer2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt;
import com.syrino.android.features.drawer.pages.NavigationDrawerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DrawerComposableContent implements Function2 {
    public final int variant;
    public final NavigationDrawerState state;
    /**
     * Changed-flag bits captured when the lambda was created; every call reuses them instead of
     * the flags passed to invoke.
     */
    public final int changed;

    public DrawerComposableContent(NavigationDrawerState state, int changed, int variant) {
        this.variant = variant;
        this.state = state;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (variant) {
            case 0:
                // The lowest bit is set before updateChangedFlags, as Compose restart lambdas do.
                ComposableNavigationDrawerKt.NavigationDrawerHeader(this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ComposableNavigationDrawerKt.NavigationDrawerBody(this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
