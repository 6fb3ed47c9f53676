/*
 * Turns one stored int and one stored string into a composable call, chosen by variant. Variants 0
 * and 1 are the content slot for two rank-badge call sites, and the other variants restart
 * single-string composables during recomposition. Compose calls invoke with the current Composer
 * and a boxed changed-flags Integer. The two badge variants read that Integer as their own flags
 * and may skip. Every other variant ignores it and passes the stored number, with the force bit
 * set, as the flags of the composable it re-runs.
 */
package app.leaderboard.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentKt;
import com.syrino.android.features.feed.compose.cards.components.articlecontent.ArticleContentComponentKt;
import com.syrino.android.features.feed.compose.cards.components.eventcontent.EventContentComponentKt;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.MultipleChoicePollContentKt;
import com.syrino.android.features.feed.compose.cards.components.questioncontent.QuestionContentComponentKt;
import com.syrino.android.features.feed.compose.cards.postcard.PostCardShellKt;
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedScreenKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardItemKt;
import com.syrino.android.features.gamification.screens.GiftTransactionDetailsScreenKt;
import com.syrino.android.features.leaderboard.components.LeaderboardRankBadgeKt;
import com.syrino.android.ui.compose.components.milerix.announcement.AnnouncementEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.milerix.recognition.RecognitionEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.milerix.space.SpaceEmbeddedLinkComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FeedContentLambda implements Function2 {
    /**
     * Fixed at construction, so one instance always draws the same composable; invoke reads it on
     * every call to choose the branch.
     */
    public final int variant;
    // Rank for the badge variants, changed flags for the others
    public final int number;
    /**
     * The single string passed to the chosen composable; in the badge variants it is the third
     * argument, right after the rank.
     */
    public final String text;

    /**
     * Stores the three values as given, with no checks; a null text is passed on unchanged to
     * whichever composable the variant picks.
     */
    public FeedContentLambda(int number, String text, int variant) {
        this.variant = variant;
        this.number = number;
        this.text = text;
    }

    /**
     * Takes the same values as the other constructor, with text first; both give an identical
     * object, so which one a call site uses does not change behaviour.
     */
    public FeedContentLambda(String text, int number, int variant) {
        this.variant = variant;
        this.text = text;
        this.number = number;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The casts follow Compose's convention for a two-argument content lambda, Composer first
        // and changed flags second; any other argument types throw ClassCastException here.
        Composer composer = (Composer) obj;
        Integer integer = (Integer) obj2;
        switch (this.variant) {
            case 0: {
                int changed = integer;
                // The composer may skip only when the low two flag bits equal 2, meaning nothing
                // changed and no forced run. For example, flags 2 can skip, while 0 or 3 make the
                // first argument true and the badge is drawn.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Trace markers are written only while a composition trace is recording; start
                    // and end must pair, so both stay inside the branch that runs the body.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-440032275, changed, -1,
                                "com.syrino.android.features.leaderboard.screens.LeaderboardListItem.<anonymous> (LeaderboardScreen.kt:938)");
                    }
                    // Draws the badge with number as the rank and text beside it; the leading null
                    // and the trailing 0 and 1 are passed as given to the badge's first parameter
                    // and its two flag arguments.
                    LeaderboardRankBadgeKt.LeaderboardRankBadge(null, this.number, this.text, composer, 0, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Jumps past the group the badge would have filled, so the output from the
                    // last composition stays in place and the slot table stays aligned.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Draws the same badge as variant 0; only the trace key and label differ, so traces
            // can tell the two call sites apart.
            case 1: {
                int changed = integer;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(595464780, changed, -1,
                                "com.syrino.android.features.leaderboard.screens.TopRecognizersListItem.<anonymous> (TopRecognizersPopup.kt:453)");
                    }
                    LeaderboardRankBadgeKt.LeaderboardRankBadge(null, this.number, this.text, composer, 0, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2:
                // From here on, the Integer passed to invoke is ignored. Number holds the flags
                // captured when the composable first ran, and OR-ing in 1 sets the force bit so
                // the restarted call does not skip. For example, 6 becomes 7 before
                // updateChangedFlags adjusts it.
                ArticleContentComponentKt.ArticleDescription(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            case 3:
                ArticleContentComponentKt.ArticleHeaderImage(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            case 4:
                ArticleContentComponentKt.ArticleTitle(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            case 5:
                EventContentComponentKt.eventDescription(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            case 6:
                EventContentComponentKt.eventTitle(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            case 7:
                AnnouncementEmbeddedLinkComponentKt.AnnouncementAvatar(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            case 8:
                MultipleChoicePollContentKt.UserAvatar(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            case 9:
                QuestionContentComponentKt.QuestionText(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            case 10:
                LanritorHistoryFragmentKt.SectionHeader(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            case 11:
                PostCardShellKt.PostCardLabel(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            case 12:
                RecognitionEmbeddedLinkComponentKt.BadgeImage(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            case 13:
                SpaceEmbeddedLinkComponentKt.Avatar(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            case 14:
                ComposePinnedFeedScreenKt.EmptyState(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            case 15:
                FeedCardItemKt.ArticleHeroImage(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            // Any variant outside 0 to 15, including a negative one, lands here and draws the gift
            // avatar.
            default:
                GiftTransactionDetailsScreenKt.GiftAvatar(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
        }
    }
}
