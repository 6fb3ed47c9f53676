/*
 * Replays one of eighteen composable calls when Compose restarts a scope. The constructor captures
 * up to three arguments, the caller's changed flags and a case number. invoke(composer, int) then
 * casts the stored arguments to the types that case needs and makes the call. Most cases set the
 * force bit on the captured flags through updateChangedFlags and return Unit; cases 8 to 11 pass
 * the raw flags and the incoming int to the target and return its result. Arguments are not
 * checked when they are stored, so a case number that does not match the stored types fails only
 * when invoke casts them.
 */
package app.screens;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import com.syrino.android.app.scope.MNSpaceScope;
import com.syrino.android.features.automations.data.AutomationDialogTriggeredData;
import com.syrino.android.features.automations.dialogs.AutomationOnScreenDialog;
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel;
import com.syrino.android.features.content.posts.global.components.FeatureSelectionScreenKt;
import com.syrino.android.features.content.shared.PromoCardComponentKt;
import com.syrino.android.features.events.screens.compose.EventDetailsScreenKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardContent;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardItemKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;

import io.intercom.android.sdk.helpcenter.search.ArticleSearchState;
import io.intercom.android.sdk.helpcenter.search.HelpCenterSearchTopBarKt;
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchScreenKt;
import io.intercom.android.sdk.m5.components.FooterNoticeKt;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.EmojiQuestionKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import saveable.SaveableHolder;

// Recomposition lambda shared by several composables; caseIndex selects the one to call
public final class ComposeScreenLambda implements Function2 {
    /**
     * Positional arguments for the selected call; their runtime types depend on caseIndex. For
     * example, case 2 needs a FeedCardUiItem, a FeedCardActions and a Modifier here, in that
     * order.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Changed flags from the original composable call, reused each time the scope is replayed.
     */
    public final int changedFlags;
    /**
     * Values 0 to 16 pick a numbered case; any other value, such as 17 or -1, falls to the default
     * AutomationOnScreenDialog case.
     */
    public final int caseIndex;

    /**
     * Stores the values without checking them; a mismatch between caseIndex and the argument types
     * surfaces only as a ClassCastException inside invoke.
     */
    public ComposeScreenLambda(final Object first, final Object second, final Object third, final int changedFlags, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * arg0 must be the Composer and arg1 an Integer. Every case unboxes the Integer, so a
     * non-Integer throws ClassCastException even where the value is then ignored.
     */
    @Override
    public final Object invoke(final Object arg0, final Object arg1) {
        final int caseIndex = this.caseIndex;
        final int changedFlags = this.changedFlags;
        final Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;
        switch (caseIndex) {
            case 0: {
                final Composer composer = (Composer) arg0;
                ((Integer) arg1).intValue();
                // Setting bit 0x1, Compose's force bit, before updateChangedFlags makes the callee
                // recompose rather than skip; with changedFlags 0, the value passed in is 1.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                // Re-provides the back stack entry's owners around the content lambda held in
                // third, using the holder in second for saved state.
                NavBackStackEntryProviderKt.LocalOwnersProvider((NavBackStackEntry) first, (SaveableStateHolder) second, (Function2) third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                // Expects two strings, then a Function1 callback, in that order.
                EventDetailsScreenKt.EventDescriptionWebView((String) first, (String) second, (Function1) third, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer3 = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                FeedCardItemKt.CardFooter((FeedCardUiItem) first, (FeedCardActions) second, (Modifier) third, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer4 = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                // Cases 3 to 7 share one shape: the card item, the matching FeedCardContent
                // subtype, then the actions. The subtype cast must fit the case, or invoke throws.
                FeedCardItemKt.ArticleDetailLayout((FeedCardUiItem) first, (FeedCardContent.Article) second, (FeedCardActions) third, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            }
            case 4: {
                final Composer composer5 = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                FeedCardItemKt.EventDetailLayout((FeedCardUiItem) first, (FeedCardContent.EventDetail) second, (FeedCardActions) third, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            }
            case 5: {
                final Composer composer6 = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                FeedCardItemKt.QuickPostDetailLayout((FeedCardUiItem) first, (FeedCardContent.QuickPost) second, (FeedCardActions) third, composer6, updateChangedFlags6);
                return Unit.INSTANCE;
            }
            case 6: {
                final Composer composer7 = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                FeedCardItemKt.PollDetailLayout((FeedCardUiItem) first, (FeedCardContent.Poll) second, (FeedCardActions) third, composer7, updateChangedFlags7);
                return Unit.INSTANCE;
            }
            case 7: {
                final Composer composer8 = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                FeedCardItemKt.QuestionDetailLayout((FeedCardUiItem) first, (FeedCardContent.Question) second, (FeedCardActions) third, composer8, updateChangedFlags8);
                return Unit.INSTANCE;
            }
            case 8: {
                // Cases 8 to 11 leave flag handling to the target function: they pass changedFlags
                // and the incoming int unchanged and return whatever it returns rather than Unit.
                return HelpCenterSearchTopBarKt.a((Function0) first, (Function1) second, (Function1) third, changedFlags, (Composer) arg0, ((Integer) arg1).intValue());
            }
            case 9: {
                return IntercomArticleSearchScreenKt.a((ArticleSearchState) first, (Function0) second, (Function1) third, changedFlags, (Composer) arg0, ((Integer) arg1).intValue());
            }
            case 10: {
                return FooterNoticeKt.a((String) first, (List) second, (Function0) third, changedFlags, (Composer) arg0, ((Integer) arg1).intValue());
            }
            case 11: {
                return EmojiQuestionKt.a((List) first, (Answer) second, (Function1) third, changedFlags, (Composer) arg0, ((Integer) arg1).intValue());
            }
            case 12: {
                final Composer composer9 = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                // second and third carry the animation and shared-transition scopes the screen
                // runs inside.
                FeatureSelectionScreenKt.FeatureSelectionScreen((FeatureSelectionModel) first, (AnimatedVisibilityScope) second, (SharedTransitionScope) third, composer9, updateChangedFlags9);
                return Unit.INSTANCE;
            }
            case 13: {
                // first must itself be a ComposableLambdaImpl; second and third become its two
                // parameters, ahead of the composer.
                final Composer composer10 = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(changedFlags) | 0x1;
                ((ComposableLambdaImpl) first).invoke(second, third, composer10, updateChangedFlags10);
                return Unit.INSTANCE;
            }
            case 14: {
                // first is the SaveableHolder; second is the key and third the content passed to
                // its SaveableStateProvider.
                final Composer composer11 = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags11 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                ((SaveableHolder) first).SaveableStateProvider(second, (Function2) third, composer11, updateChangedFlags11);
                return Unit.INSTANCE;
            }
            case 15: {
                final Composer composer12 = (Composer) arg0;
                ((Integer) arg1).intValue();
                final float is_NOT_MEMBER_CARD_HEIGHT = PromoCardComponentKt.NotMemberCardHeight;
                final int updateChangedFlags12 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                PromoCardComponentKt.PromoCardBody((MNSpaceScope) first, (MutableState) second, (CoroutineScope) third, composer12, updateChangedFlags12);
                return Unit.INSTANCE;
            }
            case 16: {
                final Composer composer13 = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags13 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                // Draws on a Canvas with the modifier from first, the content description from
                // second and the draw lambda from third.
                CanvasKt.Canvas((Modifier) first, (String) second, (Function1) third, composer13, updateChangedFlags13);
                return Unit.INSTANCE;
            }
            default: {
                // Reached for any caseIndex outside 0 to 16. It calls innerContent on the dialog
                // held in first, passing the scope and the triggered data from second and third.
                final Composer composer14 = (Composer) arg0;
                ((Integer) arg1).intValue();
                final AutomationOnScreenDialog.Companion companion = AutomationOnScreenDialog.Companion;
                final int updateChangedFlags14 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                ((AutomationOnScreenDialog) first).innerContent((SmallDialogScope) second, (AutomationDialogTriggeredData) third, composer14, updateChangedFlags14);
                return Unit.INSTANCE;
            }
        }
    }
}
