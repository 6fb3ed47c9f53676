/*
 * Dispatches one two-argument callback to one of thirty branches, picked by the kind value fixed
 * at construction. Each instance pairs that kind with the object its branch needs (a component,
 * fragment, model, list, brush, lambda or Context) and with the flag word to forward, and none of
 * these fields change afterwards. On invoke, all but one branch cast target to the expected type,
 * treat the first argument as the Composer and ignore the second. Every branch returns
 * Unit.INSTANCE, so the result carries no data.
 */
package bravenex;

import android.content.Context;

import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.ClickableAppBarItem;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Brush;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScope;
import com.syrino.android.features.chat.compose.ChatMessageScopeImpl;
import com.syrino.android.features.chat.compose.models.ChatMessageModel;
import com.syrino.android.features.chat.screens.ConversationSettingsFragment;
import com.syrino.android.features.chat.screens.MemberPickerFragment;
import com.syrino.android.features.chat.screens.NameConversationFragment;
import com.syrino.android.features.lanritor.screens.ArtifactFlyoutFragment;
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment;
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragment;
import com.syrino.android.features.composer.components.suggestions.SuggestionsTrayKt;
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment;
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.HotColdPollContentKt;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.HotColdPollContentModel;
import com.syrino.android.features.feed.compose.cards.components.questioncontent.QuestionContentComponentKt;
import com.syrino.android.features.leaderboard.screens.TopRecognizersPopup;
import com.syrino.android.features.location.screens.LocationDrilldownFragment;
import com.syrino.android.features.onboarding.external.component.compose.ExternalOnboardingFooterComponentKt;
import com.syrino.android.features.onboarding.external.component.compose.ExternalOnboardingFooterModel;
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment;
import com.syrino.android.ui.components.recycler.PageableComposeRecyclerComponent;
import com.syrino.android.ui.components.recycler.SimpleComposeRecyclerComponent;
import com.syrino.android.ui.compose.components.button.SimpleButtonComponentKt;
import com.syrino.android.ui.compose.components.button.SimpleButtonSize;
import com.syrino.android.ui.compose.components.milerix.collection.CollectionEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.milerix.collection.CollectionEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.milerix.plan.PlanEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.milerix.plan.PlanEmbeddedLinkModel;
import com.syrino.android.ui.screens.announcement.AnnouncementFragment;

import composeui.ComposeContentView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Shared two-argument lambda: {@code kind} selects which composable is re-invoked with the
 * captured target and {@code updateChangedFlags(changedFlags | 1)}, or (kind 4) whether an
 * app update prompt is launched.
 */
public final class ComposeLambdaAdapter implements Function2 {

    /**
     * Branch selector read on each invoke; 0 to 28 pick a named case, and any other value,
     * including negatives, falls to the default branch.
     */
    public final int kind;
    /**
     * Receiver or first argument of the selected call; its runtime type must match the cast in
     * that kind's branch or invoke throws ClassCastException.
     */
    public final Object target;
    /**
     * Flag word forwarded to the callee; all branches but kind 4 pass it through
     * updateChangedFlags after forcing its low bit on.
     */
    public final int changedFlags;

    /**
     * Parameters arrive as (target, changedFlags, kind), unlike the field order, and none are
     * checked here, so a wrong pairing only surfaces when invoke runs.
     */
    public ComposeLambdaAdapter(Object target, int changedFlags, int kind) {
        this.target = target;
        this.changedFlags = changedFlags;
        this.kind = kind;
    }

    /**
     * Produces its result by side effect only: the selected call draws, or kind 4 may open a
     * prompt, and Unit.INSTANCE is returned either way.
     */
    @Override
    public Object invoke(Object arg0, Object arg1) {
        // Matches on the int directly, so adding a callee means adding a case number here and
        // building instances with that number.
        switch (kind) {
            // Worked example of the shared flag step: with changedFlags 6, the value handed on is
            // updateChangedFlags(6 | 1), that is updateChangedFlags(7); with 7 it is the same,
            // since the bit is already set.
            case 0:
                ((PageableComposeRecyclerComponent) target).ComposeContent(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                ((SimpleComposeRecyclerComponent) target).ComposeContent(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                ((CustomFieldsDrilldownFragment) target).TitleComponentSlot(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Unlike the instance-method cases above, this branch calls a top-level function and
            // passes target as its leading argument, with the Composer and flags after it.
            case 3:
                ExternalOnboardingFooterComponentKt.ExternalOnboardingFooter(
                        (ExternalOnboardingFooterModel) target,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                // Here the arguments are (shouldShowUpdate, updateInfo) rather than (composer, changed).
                Context context = (Context) target;
                // A null first argument makes this unboxing throw NullPointerException, so callers
                // must pass a non-null Boolean.
                boolean showUpdateDialog = ((Boolean) arg0).booleanValue();
                AppUpdateInfo updateInfo = (AppUpdateInfo) arg1;
                // Both conditions must hold; false, or a null updateInfo, returns Unit without
                // side effects.
                if (showUpdateDialog && updateInfo != null) {
                    // changedFlags goes in raw here, with no low bit forced and no
                    // updateChangedFlags step, because this branch is not a composable restart.
                    AppUtil.launchUpdatePrompt(context, updateInfo, changedFlags);
                }
                return Unit.INSTANCE;
            // target must be the three-argument content lambda the provider wraps; the provider,
            // not this class, decides when to call it.
            case 5:
                LazySaveableStateHolderKt.LazySaveableStateHolderProvider(
                        (Function3) target,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Several fragment branches (6, 7, 13, 15 to 18, 22, 23, 25) share this shape and
            // differ only in the cast, so a fragment passed under the wrong kind fails at the cast
            // rather than calling the wrong slot.
            case 6:
                ((AnnouncementFragment) target).TitleComponentSlot(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 7:
                ((TopRecognizersPopup) target).TitleComponentSlot(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 8:
                // target is the selection manager the cursor handle reads from; this branch only
                // supplies it with the Composer and flags.
                CoreTextFieldKt.TextFieldCursorHandle(
                        (TextFieldSelectionManager) target,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 9:
                ((TextLinkScope) target).LinksComposables(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 10:
                // Takes the scope interface, while kind 12 below needs the concrete
                // ChatMessageScopeImpl, so a scope built elsewhere fits this branch but can fail
                // that one.
                ChatMessageComponentKt.chatRepliesBar(
                        (ChatMessageScope) target,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 11:
                // target here is the message model itself, not a scope.
                ChatMessageComponentKt.lanritorPreviewMessage(
                        (ChatMessageModel) target,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 12:
                // The cast is to the implementation class; passing another ChatMessageScope
                // implementation throws ClassCastException.
                ChatMessageComponentKt.chatMessageDateSeparator(
                        (ChatMessageScopeImpl) target,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 13:
                ((CommentThreadFragment) target).TitleComponentSlot(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 14:
                SimpleButtonComponentKt.PreviewSimpleButtonComponent(
                        (SimpleButtonSize) target,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 15:
                ((SettingsPrivateResponsesFragment) target).TitleComponentSlot(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 16:
                ((ConversationSettingsFragment) target).TitleComponentSlot(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 17:
                ((MemberPickerFragment) target).TitleComponentSlot(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 18:
                ((NameConversationFragment) target).TitleComponentSlot(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 19:
                // Receives the poll model as its first argument, the same pattern as the other
                // top-level function branches.
                HotColdPollContentKt.HotColdVotingBar(
                        (HotColdPollContentModel) target,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 20:
                // Lowercase avatarStack from the collection component; kind 27 calls a different
                // AvatarStack that takes a plan model, so the two kinds are not interchangeable.
                CollectionEmbeddedLinkComponentKt.avatarStack(
                        (CollectionEmbeddedLinkModel) target,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 21:
                // target is cast to a raw List, so element types are not checked here; a list with
                // the wrong element type only fails inside the callee.
                QuestionContentComponentKt.AnswererAvatarsRow(
                        (List) target, (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 22:
                ((LocationDrilldownFragment) target).TitleComponentSlot(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 23:
                ((ArtifactFlyoutFragment) target).TitleComponentSlot(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 24:
                ((LanritorConversationDetailFragment) target).EmptyChatState(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 25:
                ((LanritorHistoryFragment) target).TitleComponentSlot(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 26:
                ((ComposeContentView) target).Content(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 27:
                PlanEmbeddedLinkComponentKt.AvatarStack(
                        (PlanEmbeddedLinkModel) target,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 28:
                // The Brush is passed straight through as the overlay's first argument.
                SuggestionsTrayKt.GradientOverlay(
                        (Brush) target, (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Catch-all: any kind outside 0 to 28 lands here and requires target to be a
            // ClickableAppBarItem.
            default:
                ((ClickableAppBarItem) target).AppbarContent(
                        (Composer) arg0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
