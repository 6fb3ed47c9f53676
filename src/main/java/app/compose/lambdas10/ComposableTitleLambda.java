/*
 * Groups no-argument callbacks for table-of-contents and title composables into one Function0
 * selected by an id fixed at construction. Each id returns Unit, so callers use it only for its
 * effects. Most ids just touch a composable singleton holder. Id 28 triggers back navigation, and
 * ids outside 0 to 28 read a static field of DragGestureDetectorKt.
 */
package app.compose.lambdas10;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;

import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.course.compose.screens.ComposableSingletons$TableOfContentsScreenKt;
import com.syrino.android.ui.compose.components.title.ComposableSingletons$NavigationTitleComponentKt;
import com.syrino.android.ui.compose.components.title.ComposableSingletons$TitleComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposableTitleLambda implements Function0 {
    // Selects which lambda body runs.
    public final int id;

    public ComposableTitleLambda(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 7 touch the table-of-contents holder, 23 to 25 the navigation title holder and
        // 26 to 27 the title holder. Reading INSTANCE initializes the holder class on first use,
        // and the local is never used.
        switch (this.id) {
            case 0:
                {
                    ComposableSingletons$TableOfContentsScreenKt kt = ComposableSingletons$TableOfContentsScreenKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ComposableSingletons$TableOfContentsScreenKt kt = ComposableSingletons$TableOfContentsScreenKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ComposableSingletons$TableOfContentsScreenKt kt = ComposableSingletons$TableOfContentsScreenKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    ComposableSingletons$TableOfContentsScreenKt kt = ComposableSingletons$TableOfContentsScreenKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ComposableSingletons$TableOfContentsScreenKt kt = ComposableSingletons$TableOfContentsScreenKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    ComposableSingletons$TableOfContentsScreenKt kt = ComposableSingletons$TableOfContentsScreenKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    ComposableSingletons$TableOfContentsScreenKt kt = ComposableSingletons$TableOfContentsScreenKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    ComposableSingletons$TableOfContentsScreenKt kt = ComposableSingletons$TableOfContentsScreenKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            // Ids 8 through 22 are empty callbacks with no effect, so invoking them any number of
            // times changes nothing.
            case 8:
                return Unit.INSTANCE;
            case 9:
                return Unit.INSTANCE;
            case 10:
                return Unit.INSTANCE;
            case 11:
                return Unit.INSTANCE;
            case 12:
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:
                return Unit.INSTANCE;
            case 15:
                return Unit.INSTANCE;
            case 16:
                return Unit.INSTANCE;
            case 17:
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                return Unit.INSTANCE;
            case 20:
                return Unit.INSTANCE;
            case 21:
                return Unit.INSTANCE;
            case 22:
                return Unit.INSTANCE;
            case 23:
                {
                    // Each of ids 23 to 25 touches the same navigation title holder, so they
                    // behave identically.
                    ComposableSingletons$NavigationTitleComponentKt kt = ComposableSingletons$NavigationTitleComponentKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 24:
                {
                    ComposableSingletons$NavigationTitleComponentKt kt = ComposableSingletons$NavigationTitleComponentKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 25:
                {
                    ComposableSingletons$NavigationTitleComponentKt kt = ComposableSingletons$NavigationTitleComponentKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    // Ids 26 and 27 touch the title holder and differ in nothing else.
                    ComposableSingletons$TitleComponentKt kt = ComposableSingletons$TitleComponentKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 27:
                {
                    ComposableSingletons$TitleComponentKt kt = ComposableSingletons$TitleComponentKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 28:
                // Id 28 is the only id here with a visible effect. Back navigation goes through
                // the static navigator, so no fragment reference is needed.
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            default:
                {
                    // Negative ids and ids above 28 reach this branch.
                    float value = DragGestureDetectorKt.a;
                    return Unit.INSTANCE;
                }
        }
    }
}
