/*
 * Stores three captured values and two flag words, and on invoke(Composer, Integer) runs one of
 * thirty branches chosen by caseIndex. This lets one class serve as the re-run callback for many
 * different composables. The three constructors differ only in parameter order and fill the same
 * six fields. invoke then casts first, second and third to whatever types the chosen branch
 * expects. Cases 3 to 24 pass the incoming Integer as the callee's last argument and return its
 * result. The remaining branches pass changedFlags, with bit 0 set, through Compose's
 * updateChangedFlags, discard any result and return Unit.
 */
package app.feed.lambdas;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.text.font.FontWeight;

import com.syrino.android.features.audio.compose.AudioAttachmentComponentKt;
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel;
import com.syrino.android.features.content.shared.ComposerLinkPreviewComponentKt;
import com.syrino.android.features.content.shared.ComposerLinkPreviewModel;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardItemKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem;
import com.syrino.android.features.feed.compose.screens.shared.FeedItemDispatcherKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedItemUiModel;
import com.syrino.android.features.feed.compose.screens.shared.ImageUiModel;
import com.syrino.android.features.profile.components.StreakCalendarComponentKt;
import com.syrino.android.features.profile.components.StreakCalendarModel;
import com.syrino.android.ui.compose.components.progressbar.ProgressBarComponentKt;
import com.syrino.android.ui.compose.components.progressbar.ProgressBarModel;
import com.syrino.android.ui.compose.components.progressbar.ProgressBarStyle;
import com.syrino.android.ui.compose.components.pulsar.PulsarComponentKt;
import com.syrino.android.ui.compose.components.pulsar.PulsarModel;
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle;

import io.intercom.android.sdk.blocks.lib.models.Block;
import io.intercom.android.sdk.helpcenter.search.ArticleSearchResultRow;
import io.intercom.android.sdk.identity.AppConfig;
import io.intercom.android.sdk.m5.components.ConversationEndedCardKt;
import io.intercom.android.sdk.m5.components.HomeCardScaffoldKt;
import io.intercom.android.sdk.m5.components.TicketHeaderKt;
import io.intercom.android.sdk.m5.components.avatar.AvatarIconKt;
import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper;
import io.intercom.android.sdk.m5.conversation.states.ComposerState;
import io.intercom.android.sdk.m5.conversation.states.ConversationUiState;
import io.intercom.android.sdk.m5.conversation.states.ExpandedTeamPresenceState;
import io.intercom.android.sdk.m5.conversation.ui.ConversationErrorScreenKt;
import io.intercom.android.sdk.m5.conversation.ui.components.InlineSourcesSheetContentKt;
import io.intercom.android.sdk.m5.conversation.ui.components.TeammateSheetContentKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.EventRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.FinStreamingRowKt;
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel;
import io.intercom.android.sdk.m5.helpcenter.states.CollectionDetailsRow;
import io.intercom.android.sdk.m5.helpcenter.states.CollectionRowData;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterScreenKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleResultRowComponentKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleRowComponentKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.CollectionRowComponentKt;
import io.intercom.android.sdk.m5.home.states.HomeUiState;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderKt;
import io.intercom.android.sdk.m5.notification.ChatFullNotificationKt;
import io.intercom.android.sdk.m5.notification.InAppNotificationCardKt;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.models.FileType;
import io.intercom.android.sdk.models.StreamingPart;
import io.intercom.android.sdk.survey.TopBarState;
import io.intercom.android.sdk.survey.block.CodeBlockKt;
import io.intercom.android.sdk.survey.ui.components.SurveyTopBarComponentKt;
import io.intercom.android.sdk.tickets.FIleAttachmentListKt;
import io.intercom.android.sdk.tickets.list.data.TicketsScreenUiState;
import io.intercom.android.sdk.tickets.list.ui.TicketsScreenKt;
import io.intercom.android.sdk.ui.component.IntercomCardKt;
import io.intercom.android.sdk.ui.component.IntercomCardStyle;
import io.intercom.android.sdk.ui.preview.data.IntercomPreviewFile;
import io.intercom.android.sdk.ui.preview.ui.PreviewUriKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Recompose lambda: re-invokes the captured composable selected by caseIndex.
public final class ComposeDispatchLambda implements Function2 {
    /**
     * Chooses the branch in invoke. Values 0 to 28 each have their own case, and any other value
     * falls to the Pulsar branch. The field is final and set once in the constructor, so an
     * instance always re-runs the same target.
     */
    public final int caseIndex;
    /**
     * The expected runtime type depends on caseIndex: a String title in cases 4 and 5, a
     * FeedCardUiItem in case 0, a PulsarStyle in the fallback branch. A mismatch appears only as a
     * ClassCastException when invoke runs, not at construction.
     */
    public final Object first;
    /**
     * Cast per branch in the same way as first. In several branches it holds a callback (a zero-,
     * one- or three-argument function) that is handed on without being invoked here.
     */
    public final Object second;
    /**
     * Usually the Modifier, but case 18 casts it to a String and cases 12, 22 and 28 cast it to a
     * function type. Instances for those four cases must be built with the first constructor,
     * because only that one types this parameter as Object.
     */
    public final Object third;
    /**
     * Cases 3 to 24 pass this value on unchanged. Every other branch ORs in 1 before calling
     * updateChangedFlags: 6 becomes 6 | 1 = 7, while an already odd 5 stays 5.
     */
    public final int changedFlags;
    /**
     * Passed to the callee unchanged in every branch, including those that rewrite changedFlags.
     */
    public final int defaultFlags;

    /**
     * All three captured values are typed Object, so this is the overload needed when third is not
     * a Modifier. The ints and Objects interleave: changedFlags, first, defaultFlags, second,
     * caseIndex, third.
     */
    public ComposeDispatchLambda(int changedFlags, Object first, int defaultFlags, Object second, int caseIndex, Object third) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Requires third to be a Modifier and takes it second in the list. first and second share the
     * static type Object, so swapping them still compiles and only fails when invoke casts them.
     */
    public ComposeDispatchLambda(Object first, Modifier third, Object second, int changedFlags, int defaultFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.third = third;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Differs from the overload above only in putting the Modifier first. Callers must match the
     * positions (third, first, second, changedFlags, defaultFlags, caseIndex) exactly.
     */
    public ComposeDispatchLambda(Modifier third, Object first, Object second, int changedFlags, int defaultFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Every branch casts p1 to Composer. Every branch except 0, 1 and 2 unboxes p2, so a null or
     * non-Integer p2 throws there before the target composable is reached.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // The case labels appear out of numeric order in the source; only the label values decide
        // which branch runs.
        switch (this.caseIndex) {
            // The layout used through case 24: changedFlags and defaultFlags go in untouched, then
            // the Composer, then p2 as an int. The callee's return value is returned as is rather
            // than replaced by Unit.
            case 3: {
                Modifier mod = (Modifier) third;
                Function0 onChatClick = (Function0) this.first;
                ComposerState.ConversationEnded endedState = (ComposerState.ConversationEnded) second;
                int ended = ((Integer) p2).intValue();
                return ConversationEndedCardKt.c(mod, onChatClick, endedState, this.changedFlags, this.defaultFlags, (Composer) p1, ended);
            }
            // The two-argument function in second is a content slot that is passed along
            // uninvoked. The Modifier from third leads the argument list.
            case 4: {
                Modifier mod = (Modifier) third;
                String title = (String) this.first;
                Function2 content = (Function2) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return HomeCardScaffoldKt.a(mod, title, content, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // second must be a FontWeight. The Modifier goes first, followed by the title String
            // and the weight.
            case 5: {
                Modifier mod = (Modifier) third;
                String title = (String) this.first;
                FontWeight weight = (FontWeight) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return TicketHeaderKt.d(mod, title, weight, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // first must be an AvatarWrapper and second a Shape; the Modifier again comes first.
            case 6: {
                Modifier mod = (Modifier) third;
                AvatarWrapper icon = (AvatarWrapper) this.first;
                Shape shape = (Shape) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return AvatarIconKt.m(mod, icon, shape, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // Here the Modifier is the third argument, after the ConversationUiState.Error held in
            // the local named onBack and the zero-argument function in second.
            case 7: {
                ConversationUiState.Error onBack = (ConversationUiState.Error) this.first;
                Function0 retry = (Function0) this.second;
                Modifier mod = (Modifier) third;
                int titleChanged = ((Integer) p2).intValue();
                return ConversationErrorScreenKt.b(onBack, retry, mod, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // The casts check only that first and second are Lists, not their element types. Both
            // lists precede the Modifier in the call.
            case 8: {
                Modifier mod = (Modifier) third;
                List onSourceClick = (List) this.first;
                List sources = (List) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return InlineSourcesSheetContentKt.b(onSourceClick, sources, mod, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // The Modifier leads, then a String and an ExpandedTeamPresenceState, in the order of
            // the local names data, onSendMessage and onViewHistoryClick.
            case 9: {
                Modifier data = (Modifier) third;
                String onSendMessage = (String) this.first;
                ExpandedTeamPresenceState onViewHistoryClick = (ExpandedTeamPresenceState) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return TeammateSheetContentKt.b(data, onSendMessage, onViewHistoryClick, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // first is a raw List and second an AvatarWrapper; the Modifier goes first.
            case 10: {
                Modifier mod = (Modifier) third;
                List event = (List) this.first;
                AvatarWrapper avatarWrapper = (AvatarWrapper) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return EventRowKt.a(mod, event, avatarWrapper, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // The List of blocks and the StreamingPart come before the Modifier, which is passed
            // last.
            case 11: {
                Modifier mod = (Modifier) third;
                List blocks = (List) this.first;
                StreamingPart streamingPart = (StreamingPart) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return FinStreamingRowKt.d(blocks, streamingPart, mod, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // No Modifier is involved: third holds a zero-argument function passed as the final
            // captured argument. This case can only work with instances built by the first
            // constructor.
            case 12: {
                HelpCenterViewModel viewModel = (HelpCenterViewModel) this.first;
                List list = (List) this.second;
                Function0 navigateBack = (Function0) third;
                int titleChanged = ((Integer) p2).intValue();
                return HelpCenterScreenKt.a(viewModel, list, navigateBack, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // The Modifier is passed last, after the search row and its one-argument action.
            case 13: {
                Modifier data = (Modifier) third;
                ArticleSearchResultRow.ArticleResultRow search = (ArticleSearchResultRow.ArticleResultRow) this.first;
                Function1 action = (Function1) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return ArticleResultRowComponentKt.b(search, action, data, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // Unlike the neighbouring cases 13 and 15, the Modifier goes first here. Each branch
            // follows its own callee's parameter order, so positions cannot be copied between
            // branches.
            case 14: {
                Modifier data = (Modifier) third;
                CollectionDetailsRow.ArticleRow icon = (CollectionDetailsRow.ArticleRow) this.first;
                Function1 action = (Function1) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return ArticleRowComponentKt.d(data, icon, action, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // The row data and its one-argument callback come before the Modifier.
            case 15: {
                Modifier data = (Modifier) third;
                CollectionRowData collectionRowData = (CollectionRowData) this.first;
                Function1 function1 = (Function1) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return CollectionRowComponentKt.c(collectionRowData, function1, data, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // The Modifier, read into the local named bottom, leads, followed by the error header
            // and a zero-argument function.
            case 16: {
                Modifier bottom = (Modifier) third;
                HomeUiState.Error.ErrorHeader onUpdateClick = (HomeUiState.Error.ErrorHeader) this.first;
                Function0 mod = (Function0) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return HomeHeaderKt.c(bottom, onUpdateClick, mod, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // The Conversation and AppConfig precede the Modifier, which the local named
            // conversation holds.
            case 17: {
                Modifier conversation = (Modifier) third;
                Conversation onReply = (Conversation) this.first;
                AppConfig onChatClick = (AppConfig) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return ChatFullNotificationKt.f(onReply, onChatClick, conversation, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // All three captured values are Strings and are passed in field order: first, second,
            // third. Building the instance requires the first constructor.
            case 18: {
                String firstText = (String) this.first;
                String secondText = (String) this.second;
                String thirdText = (String) third;
                int titleChanged = ((Integer) p2).intValue();
                return InAppNotificationCardKt.d(firstText, secondText, thirdText, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // The Modifier sits between the Block and the one-argument copy callback, matching
            // this callee's parameter order.
            case 19: {
                Modifier data = (Modifier) third;
                Block conversation = (Block) this.first;
                Function1 onCopyClick = (Function1) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return CodeBlockKt.c(conversation, data, onCopyClick, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // The TopBarState and zero-argument action come first, with the Modifier last.
            case 20: {
                TopBarState topBarState = (TopBarState) this.first;
                Function0 action = (Function0) this.second;
                Modifier modifier = (Modifier) third;
                int titleChanged = ((Integer) p2).intValue();
                return SurveyTopBarComponentKt.g(topBarState, action, modifier, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // The Modifier leads, then the file name String and the FileType.
            case 21: {
                Modifier bottom = (Modifier) third;
                String name = (String) this.first;
                FileType fileType = (FileType) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return FIleAttachmentListKt.d(bottom, name, fileType, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // third holds a one-argument function rather than a Modifier, and second supplies
            // PaddingValues. The first constructor is needed.
            case 22: {
                TicketsScreenUiState.Content content = (TicketsScreenUiState.Content) this.first;
                PaddingValues paddingValues = (PaddingValues) this.second;
                Function1 contentPadding = (Function1) third;
                int titleChanged = ((Integer) p2).intValue();
                return TicketsScreenKt.a(content, paddingValues, contentPadding, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // second must be a three-argument function and is passed on as a content slot; the
            // Modifier goes first.
            case 23: {
                Modifier onClick = (Modifier) third;
                IntercomCardStyle.Style onLongClick = (IntercomCardStyle.Style) this.first;
                Function3 content = (Function3) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return IntercomCardKt.b(onClick, onLongClick, content, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // The Modifier leads, followed by a ContentScale and the IntercomPreviewFile to show.
            case 24: {
                Modifier modifier = (Modifier) third;
                ContentScale scaleType = (ContentScale) this.first;
                IntercomPreviewFile previewFile = (IntercomPreviewFile) this.second;
                int titleChanged = ((Integer) p2).intValue();
                return PreviewUriKt.h(modifier, scaleType, previewFile, this.changedFlags, this.defaultFlags, (Composer) p1, titleChanged);
            }
            // Cases 25 to 28 follow a second layout: the callee's result is not returned, and Unit
            // is. changedFlags is ORed with 1 and passed through updateChangedFlags. p2 is still
            // unboxed first, so a null p2 throws here.
            case 25: {
                int arg1 = ((Integer) p2).intValue();
                ProgressBarModel self = (ProgressBarModel) this.first;
                ProgressBarStyle mod = (ProgressBarStyle) this.second;
                // The argument order is model, Modifier, style, so third sits in the middle here.
                ProgressBarComponentKt.ProgressBarComponent(self, (Modifier) third, mod, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            // The Modifier is passed first, ahead of the model and the ScrollState.
            case 26: {
                int arg1 = ((Integer) p2).intValue();
                AudioAttachmentModel model = (AudioAttachmentModel) this.first;
                ScrollState scrollState = (ScrollState) this.second;
                AudioAttachmentComponentKt.AudioAttachmentComponent((Modifier) third, model, scrollState, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            // The model and the zero-argument function precede the Modifier.
            case 27: {
                int arg1 = ((Integer) p2).intValue();
                ComposerLinkPreviewModel self = (ComposerLinkPreviewModel) this.first;
                Function0 mod = (Function0) this.second;
                ComposerLinkPreviewComponentKt.ComposerLinkPreviewComponent(self, mod, (Modifier) third, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            // All three captured values are passed with no Modifier; third is a zero-argument
            // function, so the first constructor must be used.
            case 28: {
                int arg1 = ((Integer) p2).intValue();
                StreakCalendarModel self = (StreakCalendarModel) this.first;
                LazyListState mod = (LazyListState) this.second;
                Function0 bounds = (Function0) third;
                StreakCalendarComponentKt.StreakCalendarComponent(self, mod, bounds, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            // Cases 0 to 2 never read p2, so a null p2 does not throw in these branches. They
            // otherwise follow the same Unit-returning layout as cases 25 to 28.
            case 0: {
                Modifier mod = (Modifier) third;
                FeedCardUiItem item = (FeedCardUiItem) this.first;
                FeedCardActions actions = (FeedCardActions) this.second;
                FeedCardItemKt.PostCardItem(item, actions, mod, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            // The zero-argument click callback from second is passed uninvoked, followed by the
            // Modifier.
            case 1: {
                Modifier mod = (Modifier) third;
                ImageUiModel model = (ImageUiModel) this.first;
                Function0 onClick = (Function0) this.second;
                FeedCardItemKt.FeedCardSingleImage(model, onClick, mod, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            // This branch takes the same item-plus-actions-plus-Modifier shape as case 0, but with
            // a FeedItemUiModel instead of a FeedCardUiItem.
            case 2: {
                Modifier mod = (Modifier) third;
                FeedItemUiModel model = (FeedItemUiModel) this.first;
                FeedCardActions actions = (FeedCardActions) this.second;
                FeedItemDispatcherKt.FeedItemDispatcher(model, actions, mod, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            // Reached by any caseIndex outside 0 to 28, including negative values. first must be a
            // PulsarStyle and second a PulsarModel, and the Modifier sits between them.
            default: {
                int caseId = ((Integer) p2).intValue();
                PulsarStyle style = (PulsarStyle) this.first;
                Modifier modifier = (Modifier) third;
                PulsarComponentKt.Pulsar(style, modifier, (PulsarModel) this.second, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
