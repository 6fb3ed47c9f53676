/*
 * Reruns one of five composables, chosen by classId, from one captured set of arguments; two
 * untyped slots are cast back to their real types when invoke runs. Cases 0 to 3 cast firstArg and
 * secondArg, force bit 0 on the stored changed mask through updateChangedFlags, call the
 * composable and return Unit. The default hands everything, including the raw incoming Integer, to
 * a one-letter helper and returns its result. A slot holding the wrong type fails only at invoke
 * time, with ClassCastException.
 */
package app.compose.lambdas2;

import androidx.compose.material3.TimePickerDialogDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.features.feed.compose.cards.smallpostcards.components.SmallPostCardEventFooterKt;
import com.syrino.android.features.leaderboard.components.LeaderboardRankBadgeKt;
import com.syrino.android.features.profile.screens.SettingsListScreenKt;

import io.intercom.android.sdk.survey.model.SurveyData;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.NumericRatingQuestionKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MixedComposableLambda implements Function2 {
    // Selects which composable this shared lambda class restarts.
    public final int classId;
    public final int number;
    /**
     * Holds a Modifier in cases 0 to 2, an MNString in case 3 and a question subtype in the
     * default branch.
     */
    public final Object firstArg;
    /**
     * Holds a String, TimePickerDialogDefaults or List in cases 0 to 2, a Function0 in case 3 and
     * an Answer in the default.
     */
    public final Object secondArg;
    public final int changed;
    public final int defaults;

    /**
     * Fixes classId at 4, which no case lists, so invoke takes the default
     * NumericRatingQuestionKt.b branch.
     */
    public MixedComposableLambda(int number, int changed, SurveyData.Step.Question.QuestionData.QuestionSubType subType, Answer answer, int defaults) {
        this.classId = 4;
        this.firstArg = subType;
        this.secondArg = answer;
        this.number = number;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int classId = this.classId;
        int changed = this.changed;
        Object firstArg = this.firstArg;
        int number = this.number;
        Object secondArg = this.secondArg;
        switch (classId) {
            case 0:
                Modifier badgeModifier = (Modifier) firstArg;
                String badgeText = (String) secondArg;
                Composer badgeComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                float badgeDimension = LeaderboardRankBadgeKt.RankBadgeDimension;
                // Example: changed 4 becomes 4 | 1 = 5, so updateChangedFlags receives a mask with
                // bit 0 set and the badge reruns as forced.
                LeaderboardRankBadgeKt.LeaderboardRankBadge(badgeModifier, number, badgeText, badgeComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                TimePickerDialogDefaults titleDefaults = (TimePickerDialogDefaults) secondArg;
                Modifier titleModifier = (Modifier) firstArg;
                Composer titleComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                titleDefaults.Title_pK_nZyw(number, titleModifier, titleComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                List footerItems = (List) secondArg;
                Modifier footerModifier = (Modifier) firstArg;
                Composer footerComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                SmallPostCardEventFooterKt.SmallPostCardEventFooter(footerItems, number, footerModifier, footerComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 3:
                MNString settingsTitle = (MNString) firstArg;
                Function0 settingsAction = (Function0) secondArg;
                Composer settingsComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                SettingsListScreenKt.SettingsListItem(settingsTitle, number, settingsAction, settingsComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                return NumericRatingQuestionKt.b(number, changed, (SurveyData.Step.Question.QuestionData.QuestionSubType) firstArg, (Answer) secondArg, this.defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
        }
    }

    /**
     * This overload is chosen when the third argument is statically a Modifier, because it is more
     * specific than the Object overload. It stores its first argument in secondArg and the
     * Modifier in firstArg, which matches the casts in cases 0 to 2.
     */
    public MixedComposableLambda(Object secondArg, int number, Modifier modifier, int changed, int defaults, int classId) {
        this.classId = classId;
        this.secondArg = secondArg;
        this.number = number;
        this.firstArg = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * This overload is chosen when the third argument is not statically a Modifier, as in case 3
     * with an MNString first and a Function0 third. It fills the slots in the order given.
     */
    public MixedComposableLambda(Object firstArg, int number, Object secondArg, int changed, int defaults, int classId) {
        this.classId = classId;
        this.firstArg = firstArg;
        this.number = number;
        this.secondArg = secondArg;
        this.changed = changed;
        this.defaults = defaults;
    }
}
