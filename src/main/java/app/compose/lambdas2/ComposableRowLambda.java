/*
 * Reruns one of nine composables, chosen by classId, from a single captured set of arguments: a
 * modifier, a string and two ints. Cases 0 to 4 rebuild the changed flags themselves, call the
 * named composable and return Unit. Cases 5 to 7 and the default hand the stored fields, the
 * composer and the raw incoming Integer to one-letter helpers and return their result. What
 * firstNumber and secondNumber mean depends on the case, so the constructor used must match the
 * target.
 */
package app.compose.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.chat.compose.SystemMessageRowKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.components.SmallPostCardTitleKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardListKt;
import com.syrino.android.features.leaderboard.components.LeaderboardFooterTextKt;
import com.syrino.android.features.leaderboard.components.LeaderboardRankBadgeKt;

import io.intercom.android.sdk.m5.conversation.ui.components.HeaderMenuItemRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.DayDividerKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.SpecialNoticeKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.TeamIntroKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableRowLambda implements Function2 {
    // Selects which composable this shared lambda class restarts.
    public final int classId;
    public final Modifier modifier;
    public final String text;
    /**
     * Is the changed mask in cases 0, 2, 3 and 4; in case 1 it is a value passed to RankBadgeLabel
     * ahead of the flags.
     */
    public final int firstNumber;
    /**
     * Is passed as the last argument in cases 0, 2, 3 and 4; in case 1 it is the mask that gets
     * turned into flags.
     */
    public final int secondNumber;

    /**
     * General constructor in which the caller picks classId; any value outside 0 to 7 falls to the
     * default branch.
     */
    public ComposableRowLambda(String text, Modifier modifier, int firstNumber, int secondNumber, int classId) {
        this.classId = classId;
        this.modifier = modifier;
        this.text = text;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }

    /**
     * Fixes classId at 1, the RankBadgeLabel branch, which reads firstNumber and secondNumber in
     * swapped roles.
     */
    public ComposableRowLambda(Modifier modifier, int firstNumber, String text, int secondNumber) {
        this.classId = 1;
        this.modifier = modifier;
        this.firstNumber = firstNumber;
        this.text = text;
        this.secondNumber = secondNumber;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int classId = this.classId;
        Modifier modifier = this.modifier;
        String text = this.text;
        int firstNumber = this.firstNumber;
        int secondNumber = this.secondNumber;
        switch (classId) {
            case 0:
                Composer footerComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // The low bit is forced on the stored mask; the incoming changedObj value only
                // passes through the Integer cast.
                LeaderboardFooterTextKt.LeaderboardFooterText(text, modifier, footerComposer, RecomposeScopeImplKt.updateChangedFlags(firstNumber | 1), secondNumber);
                return Unit.INSTANCE;
            case 1:
                Composer badgeComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Example: secondNumber 6 becomes 6 | 1 = 7 before updateChangedFlags, which sets
                // bit 0 so that Compose treats the call as a forced rerun.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(secondNumber | 1);
                float badgeDimension = LeaderboardRankBadgeKt.RankBadgeDimension;
                LeaderboardRankBadgeKt.RankBadgeLabel(modifier, text, badgeComposer, firstNumber, updateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                Composer messageComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                SystemMessageRowKt.SystemMessageRow(text, modifier, messageComposer, RecomposeScopeImplKt.updateChangedFlags(firstNumber | 1), secondNumber);
                return Unit.INSTANCE;
            case 3:
                Composer titleComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                float titleDimension = SmallPostCardTitleKt.TitleDimension;
                SmallPostCardTitleKt.SmallPostCardTitle(text, modifier, titleComposer, RecomposeScopeImplKt.updateChangedFlags(firstNumber | 1), secondNumber);
                return Unit.INSTANCE;
            case 4:
                Composer loadingComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                FeedCardListKt.LoadingState(text, modifier, loadingComposer, RecomposeScopeImplKt.updateChangedFlags(firstNumber | 1), secondNumber);
                return Unit.INSTANCE;
            case 5:
                // From here on, each branch passes the stored fields, the composer and the unboxed
                // incoming flag straight to the helper and returns what the helper returns, rather
                // than Unit directly.
                return HeaderMenuItemRowKt.c(modifier, this.firstNumber, this.text, (Composer) composerObj, this.secondNumber, ((Integer) changedObj).intValue());
            case 6:
                return DayDividerKt.b(modifier, this.firstNumber, this.text, (Composer) composerObj, this.secondNumber, ((Integer) changedObj).intValue());
            case 7:
                return SpecialNoticeKt.b(modifier, this.firstNumber, this.text, (Composer) composerObj, this.secondNumber, ((Integer) changedObj).intValue());
            default:
                // The default covers classId 8 and any other unlisted value, including negatives.
                return TeamIntroKt.a(modifier, this.firstNumber, this.text, (Composer) composerObj, this.secondNumber, ((Integer) changedObj).intValue());
        }
    }

    /**
     * Fixes classId at 5. Its (Modifier, String, int, int) order keeps it apart from the
     * (Modifier, int, String, int) constructor during overload resolution.
     */
    public ComposableRowLambda(Modifier modifier, String text, int firstNumber, int secondNumber) {
        this.classId = 5;
        this.modifier = modifier;
        this.text = text;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }
}
