/*
 * Reruns one of five composables, chosen by classId, each taking a string, a modifier and a
 * no-argument action. Cases 0 to 2 call the leaderboard error state, the filter dropdown and the
 * feed error state, each with the parameters in its own order and bit 0 forced on the stored
 * changed mask, and return Unit. Case 3 and the default pass the raw masks, the composer and the
 * incoming Integer to one-letter helpers and return their result.
 */
package app.compose.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.feed.compose.components.FilterDropdownComponentKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardListKt;
import com.syrino.android.features.leaderboard.components.LeaderboardErrorStateKt;

import io.intercom.android.sdk.m5.conversation.ui.components.AnswerInfoDialogKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.PrivacyPolicyKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateComposableLambda implements Function2 {
    // Selects which composable this shared lambda class restarts.
    public final int classId;
    public final int changed;
    public final int defaults;
    public final Function0 action;
    public final Modifier modifier;
    public final String text;

    /**
     * The first two constructors accept the modifier and the action in either order and store each
     * by type, so the field values do not depend on which constructor a caller uses.
     */
    public StateComposableLambda(String text, Modifier modifier, Function0 action, int changed, int defaults, int classId) {
        this.classId = classId;
        this.text = text;
        this.modifier = modifier;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    public StateComposableLambda(String text, Function0 action, Modifier modifier, int changed, int defaults, int classId) {
        this.classId = classId;
        this.text = text;
        this.action = action;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes classId at 2, the FeedErrorState branch, and mirrors that composable's action-first
     * order.
     */
    public StateComposableLambda(Function0 action, String text, Modifier modifier, int changed, int defaults) {
        this.classId = 2;
        this.action = action;
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int classId = this.classId;
        // The mask is passed unchanged to the helpers in case 3 and the default, but OR-ed with 1
        // for cases 0 to 2.
        int changed = this.changed;
        switch (classId) {
            case 0:
                Composer errorComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                String errorText = this.text;
                Modifier errorModifier = this.modifier;
                Function0 errorAction = this.action;
                float errorDimension = LeaderboardErrorStateKt.ErrorStateDimension;
                // LeaderboardErrorState takes the action before the modifier, unlike
                // FilterDropdownComponent below; reading each value from its named field keeps
                // every slot right.
                LeaderboardErrorStateKt.LeaderboardErrorState(errorText, errorAction, errorModifier, errorComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                Composer dropdownComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                String dropdownText = this.text;
                Modifier dropdownModifier = this.modifier;
                Function0 dropdownAction = this.action;
                // Example: changed 2 becomes 2 | 1 = 3 before updateChangedFlags, which forces the
                // dropdown to rerun.
                FilterDropdownComponentKt.FilterDropdownComponent(dropdownText, dropdownModifier, dropdownAction, dropdownComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                Composer feedComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                Function0 feedAction = this.action;
                String feedText = this.text;
                Modifier feedModifier = this.modifier;
                FeedCardListKt.FeedErrorState(feedAction, feedText, feedModifier, feedComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 3:
                return AnswerInfoDialogKt.f(this.text, this.modifier, this.action, changed, this.defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            // The default takes classId 4 and any other unlisted value.
            default:
                return PrivacyPolicyKt.c(this.text, this.modifier, this.action, changed, this.defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
        }
    }
}
