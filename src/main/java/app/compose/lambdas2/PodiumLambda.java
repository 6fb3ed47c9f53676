/*
 * Reruns either the top-three podium composable or one of three one-letter QuickReplies helpers,
 * chosen by classId, from a captured modifier, list, one-argument callback and two masks. Cases 0
 * and 1 make the same TopThreePodium call, forcing bit 0 on the stored changed mask, and return
 * Unit. Cases 2, 3 and the default pass the raw masks, the composer and the incoming Integer to
 * the helper and return its result.
 */
package app.compose.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.leaderboard.components.TopThreePodiumKt;

import io.intercom.android.sdk.m5.conversation.ui.components.row.QuickRepliesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PodiumLambda implements Function2 {
    // Selects which composable this shared lambda class restarts.
    public final int classId;
    public final Modifier modifier;
    public final List items;
    public final Function1 callback;
    public final int changed;
    public final int defaults;

    /**
     * The first two constructors differ only in whether the modifier or the list comes first, so a
     * caller can capture either argument order with an explicit classId.
     */
    public PodiumLambda(Modifier modifier, List items, Function1 callback, int changed, int defaults, int classId) {
        this.classId = classId;
        this.modifier = modifier;
        this.items = items;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    public PodiumLambda(List items, Modifier modifier, Function1 callback, int changed, int defaults, int classId) {
        this.classId = classId;
        this.modifier = modifier;
        this.items = items;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes classId at 3, which selects QuickRepliesKt.h.
     */
    public PodiumLambda(List items, Function1 callback, Modifier modifier, int changed, int defaults) {
        this.classId = 3;
        this.items = items;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int classId = this.classId;
        Modifier modifier = this.modifier;
        List items = this.items;
        Function1 callback = this.callback;
        switch (classId) {
            case 0:
                Composer podiumComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Example: changed 0 becomes 0 | 1 = 1 before updateChangedFlags, so the podium
                // reruns as forced even when nothing was marked changed.
                TopThreePodiumKt.TopThreePodium(items, modifier, callback, podiumComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                Composer otherPodiumComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                TopThreePodiumKt.TopThreePodium(items, modifier, callback, otherPodiumComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                return QuickRepliesKt.g(modifier, this.items, this.callback, this.changed, this.defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            case 3:
                return QuickRepliesKt.h(modifier, this.items, this.callback, this.changed, this.defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            // Catches classId 4 and any other unlisted value.
            default:
                return QuickRepliesKt.d(modifier, this.items, this.callback, this.changed, this.defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
        }
    }
}
