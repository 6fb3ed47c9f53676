/*
 * Fills the avatar slot of two leaderboard row composables. It draws a small avatar with two
 * equal-width borders, using the entry's person and the stored colour. Invoke reads the avatar URL
 * and display name from the entry each time it runs, so changes inside the same entry object show
 * on the next composition. Variant 0 takes the first branch, and every other value takes the
 * default branch.
 */
package app.leaderboard.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import com.syrino.android.app.theme.MNTheme;
import com.syrino.android.extensions.PersonThinDataKt;
import com.syrino.android.features.leaderboard.components.DoubleBorderedAvatarKt;
import com.syrino.android.features.leaderboard.models.LeaderboardEntry;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Draws the entry's avatar with a double border; the variants differ only in their trace keys.
public final class LeaderboardAvatarLambda implements Function2 {
    /**
     * 0 selects the first trace key; any other value, negative included, falls to the default
     * branch.
     */
    public final int variant;
    /**
     * Source of the person whose avatar URL and display name are read; both the entry and its
     * person are dereferenced without a null check.
     */
    public final LeaderboardEntry entry;
    /**
     * The first of the two border colours; unbox_impl yields the raw long the avatar function
     * takes, and the second colour is the theme's surface colour read at composition time.
     */
    public final Color color;

    public LeaderboardAvatarLambda(LeaderboardEntry entry, Color color, int variant) {
        this.variant = variant;
        this.entry = entry;
        this.color = color;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // The body runs unless the low two flag bits equal 2 and the composer chooses to
                // skip; in that case skipToGroupEnd keeps the avatar drawn last time.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(813981833, changed, -1,
                                "com.syrino.android.features.leaderboard.screens.LeaderboardListItem.<anonymous> (LeaderboardScreen.kt:945)");
                    }
                    LeaderboardEntry entry = this.entry;
                    String avatarUrl = entry.getPerson().avatarUrl;
                    String displayName = PersonThinDataKt.getDisplayName(entry.getPerson());
                    // The diameter comes from the SMALL avatar size, and both border widths are 2
                    // dp, wrapped with Dp.constructor_impl because Dp is an inline value class.
                    float diameter = SingleAvatarSize.SMALL.getDiameter_D9Ej5fM();
                    float borderWidth = 2;
                    // Arguments are positional: URL, name, diameter, two widths, two colours, two
                    // nulls, the composer and two flag ints. The widths share a type, as do the
                    // colours, so swapping either pair still compiles but changes the drawing.
                    DoubleBorderedAvatarKt.DoubleBorderedAvatar_6mwliB0(avatarUrl, displayName, diameter,
                            Dp.constructor_impl(borderWidth), Dp.constructor_impl(borderWidth), this.color.unbox_impl(),
                            MNTheme.INSTANCE.getColors(composer, 6).getSurface_0d7_KjU(), null, null, composer,
                            28032, 384);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Draws exactly what variant 0 draws, under the second row's trace key and label.
            default: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1594030032, changed, -1,
                                "com.syrino.android.features.leaderboard.screens.TopRecognizersListItem.<anonymous> (TopRecognizersPopup.kt:460)");
                    }
                    LeaderboardEntry entry = this.entry;
                    String avatarUrl = entry.getPerson().avatarUrl;
                    String displayName = PersonThinDataKt.getDisplayName(entry.getPerson());
                    float diameter = SingleAvatarSize.SMALL.getDiameter_D9Ej5fM();
                    float borderWidth = 2;
                    DoubleBorderedAvatarKt.DoubleBorderedAvatar_6mwliB0(avatarUrl, displayName, diameter,
                            Dp.constructor_impl(borderWidth), Dp.constructor_impl(borderWidth), this.color.unbox_impl(),
                            MNTheme.INSTANCE.getColors(composer, 6).getSurface_0d7_KjU(), null, null, composer,
                            28032, 384);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
