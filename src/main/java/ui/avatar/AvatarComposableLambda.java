/*
 * Stores the arguments of one temporary-avatar call and replays them: each invoke with a Composer
 * calls TemporaryAvatarComponent_DzVHIIc with the stored url, size, modifier and ring flag, so a
 * caller can repeat the call with only a Composer in hand.
 */
package ui.avatar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AvatarComposableLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final boolean $showRing;
    public final float $size;
    public final String $url;
    public final Modifier $modifier;

    public AvatarComposableLambda(String url, float size, Modifier modifier, boolean showRing, int changed, int defaults) {
        this.$url = url;
        this.$size = size;
        this.$modifier = modifier;
        this.$showRing = showRing;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The stored changed flags get their lowest bit set before
        // RecomposeScopeImplKt.updateChangedFlags sees them, so 6 becomes 7; $$default goes
        // through unchanged.
        TemporaryAvatarComponentKt.TemporaryAvatarComponent_DzVHIIc(this.$url, this.$size, this.$modifier, this.$showRing, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
