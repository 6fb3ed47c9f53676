/*
 * Stores the arguments of one composable call and, when invoked with a Composer, calls that
 * composable again with the same values. The kind field picks the target: IconButtonKt.d for kind
 * 0 or WideNavigationRailKt.c for kind 1, and each constructor fixes its own kind. The four Object
 * fields are shared slots whose types depend on kind, so invoke casts them back using the mapping
 * the matching constructor used. Before each call, the captured changed flags get their low bit
 * set and pass through RecomposeScopeImplKt.updateChangedFlags.
 */
package app.compose.lambdas8;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.material3.WideNavigationRailColors;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Every field is final and set once by a constructor, so an instance always replays the same call.
 */
public final class NavigationRailContentLambda implements Function2 {
    /**
     * The icon-toggle constructor sets 0 and the rail constructor sets 1. invoke sends every value
     * other than 0 down the rail path.
     */
    public final int kind;
    public final Function2 content;
    /**
     * Holds WideNavigationRailColors when kind is 1 and the Function1 callback when kind is 0.
     * options, extra and source are shared slots in the same way, so reading one means checking
     * kind first.
     */
    public final Object colors;
    public final Object extra;
    public final Object options;
    public final Object source;
    /**
     * Changed flags captured at construction. invoke forwards these and never the flags it is
     * given.
     */
    public final int changed;
    public final boolean enabled;
    public final Modifier modifier;
    public final boolean selected;
    public final Shape shape;

    /**
     * Sets kind 1. windowInsets goes to options, vertical to extra and innerContent to source,
     * while content keeps its own field.
     */
    public NavigationRailContentLambda(Modifier modifier, boolean enabled, boolean selected, WideNavigationRailColors wideNavigationRailColors, Shape shape, Function2 content, WindowInsets windowInsets, Arrangement.Vertical vertical, Function2 innerContent, int changed) {
        this.kind = 1;
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.colors = wideNavigationRailColors;
        this.shape = shape;
        this.content = content;
        this.options = windowInsets;
        this.extra = vertical;
        this.source = innerContent;
        this.changed = changed;
    }

    /**
     * Sets kind 0. callback goes to colors, the toggle colors to options, the border to extra and
     * the interaction source to source.
     */
    public NavigationRailContentLambda(boolean enabled, Function1 callback, Modifier modifier, boolean selected, Shape shape, IconToggleButtonColors iconToggleButtonColors, BorderStroke borderStroke, MutableInteractionSource mutableInteractionSource, Function2 content, int changed) {
        this.kind = 0;
        this.enabled = enabled;
        this.colors = callback;
        this.modifier = modifier;
        this.selected = selected;
        this.shape = shape;
        this.options = iconToggleButtonColors;
        this.extra = borderStroke;
        this.source = mutableInteractionSource;
        this.content = content;
        this.changed = changed;
    }

    /**
     * Casts the shared slots back according to kind and forwards them with the captured modifier,
     * flags and the given Composer, then returns Unit. The second argument must be a non-null
     * Integer or the cast or unboxing throws, but its value is discarded.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Function1 callback = (Function1) this.colors;
                IconToggleButtonColors iconToggleButtonColors = (IconToggleButtonColors) this.options;
                BorderStroke borderStroke = (BorderStroke) this.extra;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) this.source;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The OR sets bit 0 before updateChangedFlags. A captured 0 becomes 1 and a
                // captured 6 becomes 7, while 7 already has the bit and stays 7.
                IconButtonKt.d(this.enabled, callback, this.modifier, this.selected, this.shape, iconToggleButtonColors, borderStroke, mutableInteractionSource, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                WideNavigationRailColors wideNavigationRailColors = (WideNavigationRailColors) this.colors;
                WindowInsets windowInsets = (WindowInsets) this.options;
                Arrangement.Vertical vertical = (Arrangement.Vertical) this.extra;
                Function2 innerContent = (Function2) this.source;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Static read; forces class initialization.
                float initTrigger = WideNavigationRailKt.a;
                // Arguments follow the rail constructor's parameter order, with the Composer and
                // adjusted flags appended last.
                WideNavigationRailKt.c(this.modifier, this.enabled, this.selected, wideNavigationRailColors, this.shape, this.content, windowInsets, vertical, innerContent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
