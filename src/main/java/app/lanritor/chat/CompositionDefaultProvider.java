/*
 * Implements a no-argument function whose result depends only on the kind fixed at construction.
 * The result is one of the current user or network, a fresh random UUID, a fixed test tag, a
 * default theme object, or Unit.INSTANCE. The theme-object kinds check Config.isDebug() first and
 * throw IllegalStateException in debug builds, so reaching one of those defaults fails loudly
 * there and yields a plain default object otherwise. Kinds with no value of their own, and any
 * kind outside 0 to 28, resolve to Unit.INSTANCE.
 */
package app.lanritor.chat;

import androidx.compose.material.internal.ExposedDropdownMenuPopup_androidKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.syrino.android.app.managers.Config;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.theme.LightColorTheme;
import com.syrino.android.app.theme.MNColorKt;
import com.syrino.android.app.theme.MNElevation;
import com.syrino.android.app.theme.MNElevationKt;
import com.syrino.android.app.theme.MNRadii;
import com.syrino.android.app.theme.MNRadiiKt;
import com.syrino.android.app.theme.MNShapeKt;
import com.syrino.android.app.theme.MNShapes;
import com.syrino.android.app.theme.MNSpaceKt;
import com.syrino.android.app.theme.MNSpaces;
import com.syrino.android.app.theme.MNThemeKt;
import com.syrino.android.app.theme.MNTypography;
import com.syrino.android.app.theme.MNTypographyKt;
import com.syrino.android.data.models.User;
import com.syrino.android.features.lanritor.screens.ComposableSingletons$LanritorHistoryFragmentKt;
import com.syrino.android.features.drawer.fragments.SolmeBexDrawerFragment;
import com.syrino.android.features.drawer.pages.ComposableSingletons$NetworkSwitcherDrawerKt;
import com.syrino.android.features.marketingbanner.components.ComposableSingletons$MarketingBannerComponentKt;
import com.syrino.android.features.theme.data.ThemeData;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import theming.ThemeState;

/**
 * One class serves many call sites, and each instance behaves as a single case of invoke, so a
 * caller must pass the kind whose return type it expects.
 */
public final class CompositionDefaultProvider implements Function0 {
    /**
     * Selects the branch of invoke; it is never range-checked, so an unknown value simply yields
     * Unit.INSTANCE.
     */
    public final int kind;

    public CompositionDefaultProvider(int kind) {
        super();

        this.kind = kind;
    }

    /**
     * The stored kind is final, so every call on one instance takes the same branch.
     */
    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch(this.kind) {
            // Kinds 0, 1, 4 and 14 to 21 leave the switch with break and reach the final return of
            // Unit.INSTANCE.
            case 0: {
                break;
            }
            case 1: {
                ComposableSingletons$LanritorHistoryFragmentKt singletons = ComposableSingletons$LanritorHistoryFragmentKt.INSTANCE;
                break;
            }
            // Kinds 2 and 3 call current() anew on every invoke; this object keeps no copy of the
            // result.
            case 2: {
                int stable = SolmeBexDrawerFragment.$stable;
                return User.Companion.current();
            }
            case 3: {
                int stable = SolmeBexDrawerFragment.$stable;
                return Network.Companion.current();
            }
            case 4: {
                ComposableSingletons$MarketingBannerComponentKt singletons = ComposableSingletons$MarketingBannerComponentKt.INSTANCE;
                break;
            }
            // Each invoke creates a new random UUID, so repeated calls on the same kind-5 instance
            // do not share one id.
            case 5: {
                ProvidableCompositionLocal compositionLocal = ExposedDropdownMenuPopup_androidKt.a;
                return UUID.randomUUID();
            }
            // Returns the same literal tag on every call.
            case 6: {
                ProvidableCompositionLocal compositionLocal = ExposedDropdownMenuPopup_androidKt.a;
                return "DEFAULT_TEST_TAG";
            }
            // Kinds 7 to 11 and 13 share one pattern: throw in debug builds, otherwise build a
            // fresh default object on each call. For example, a non-debug build reaching kind 7
            // gets a LightColorTheme over a new ThemeData.
            case 7: {
                ProvidableCompositionLocal compositionLocal = MNColorKt.LocalMNColors;
                if (Config.isDebug()) {
                    throw new IllegalStateException("No MNColors provided! Make sure to wrap your content in a MNTheme.");
                }
                return new LightColorTheme(new ThemeData());
            }
            case 8: {
                ProvidableCompositionLocal compositionLocal = MNElevationKt.LocalMNElevation;
                if (Config.isDebug()) {
                    throw new IllegalStateException("No MNElevation provided! Make sure to wrap your content in a MNTheme.");
                }
                return new MNElevation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 31, null);
            }
            case 9: {
                ProvidableCompositionLocal compositionLocal = MNRadiiKt.LocalMNRadii;
                if (Config.isDebug()) {
                    throw new IllegalStateException("No MNRadii provided! Make sure to wrap your content in a MNTheme.");
                }
                return new MNRadii(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, 511, null);
            }
            case 10: {
                ProvidableCompositionLocal compositionLocal = MNShapeKt.LocalMNShapes;
                if (Config.isDebug()) {
                    throw new IllegalStateException("No MNShapes provided! Make sure to wrap your content in a MNTheme.");
                }
                return new MNShapes(null, null, null, null, 15, null);
            }
            case 11: {
                float spacing = MNSpaceKt.defaultSpacing;
                if (Config.isDebug()) {
                    throw new IllegalStateException("No MNSpaces provided! Make sure to wrap your content in a MNTheme.");
                }
                return new MNSpaces(0.0F, 1, null);
            }
            // Kind 12 has no debug check, so it returns a new ThemeState built from false and a
            // fresh ThemeData in every build type.
            case 12: {
                ProvidableCompositionLocal compositionLocal = MNThemeKt.LocalThemeState;
                return new ThemeState(false, new ThemeData());
            }
            case 13: {
                ProvidableCompositionLocal compositionLocal = MNTypographyKt.LocalMNTypography;
                if (Config.isDebug()) {
                    throw new IllegalStateException("No MNTypography provided! Make sure to wrap your content in a MNTheme.");
                }
                return new MNTypography(null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, 268435455, null);
            }
            case 14: {
                ComposableSingletons$NetworkSwitcherDrawerKt singletons = ComposableSingletons$NetworkSwitcherDrawerKt.INSTANCE;
                break;
            }
            case 15: {
                ComposableSingletons$NetworkSwitcherDrawerKt singletons = ComposableSingletons$NetworkSwitcherDrawerKt.INSTANCE;
                break;
            }
            case 16: {
                ComposableSingletons$NetworkSwitcherDrawerKt singletons = ComposableSingletons$NetworkSwitcherDrawerKt.INSTANCE;
                break;
            }
            case 17: {
                ComposableSingletons$NetworkSwitcherDrawerKt singletons = ComposableSingletons$NetworkSwitcherDrawerKt.INSTANCE;
                break;
            }
            case 18: {
                ComposableSingletons$NetworkSwitcherDrawerKt singletons = ComposableSingletons$NetworkSwitcherDrawerKt.INSTANCE;
                break;
            }
            case 19: {
                ComposableSingletons$NetworkSwitcherDrawerKt singletons = ComposableSingletons$NetworkSwitcherDrawerKt.INSTANCE;
                break;
            }
            case 20: {
                ComposableSingletons$NetworkSwitcherDrawerKt singletons = ComposableSingletons$NetworkSwitcherDrawerKt.INSTANCE;
                break;
            }
            case 21: {
                ComposableSingletons$NetworkSwitcherDrawerKt singletons = ComposableSingletons$NetworkSwitcherDrawerKt.INSTANCE;
                break;
            }
            // Kinds 22 to 28 return Unit.INSTANCE directly, the same result the default branch
            // gives any other value, negative ones included.
            case 22: 
            case 23: 
            case 24: 
            case 25: 
            case 26: 
            case 27: 
            case 28: {
                return Unit.INSTANCE;
            }
            default: {
                return Unit.INSTANCE;
            }
        }

        // Reached only from the cases that break; every other case returns or throws inside the
        // switch.
        return Unit.INSTANCE;
    }
}
