/*
 * Implements a two-argument function that takes a Composer and a boxed Integer and calls one of 28
 * composables, chosen by the captured variant number. Each constructor captures a model object, an
 * extra argument, a changed mask and a defaults mask. On each call, invoke casts the model and the
 * extra to the types its branch expects and calls that composable. Branches 0–3 and 17 onward pass
 * updateChangedFlags(changed | 1) with defaults and return Unit.INSTANCE. Branches 4–16 pass the
 * raw masks plus the incoming int to a helper and return whatever that helper returns.
 */
package app.compose.render;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.audio.compose.AudioRecorderComponentKt;
import com.syrino.android.features.audio.compose.VoiceNoteDraftComponentKt;
import com.syrino.android.features.audio.compose.models.AudioRecorderModel;
import com.syrino.android.features.audio.compose.models.VoiceNoteDraftModel;
import com.syrino.android.features.course.compose.components.CourseNoContentComponentKt;
import com.syrino.android.features.course.compose.components.CourseProgressComponentKt;
import com.syrino.android.features.course.compose.components.TableOfContentsItemComponentKt;
import com.syrino.android.features.course.compose.models.CourseNoContentModel;
import com.syrino.android.features.course.compose.models.CourseProgressModel;
import com.syrino.android.features.course.compose.models.TableOfContentsItemModel;
import com.syrino.android.features.course.compose.models.TableOfContentsScreenModel;
import com.syrino.android.features.course.compose.screens.TableOfContentsScreenKt;
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingComponentKt;
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingModel;
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventsComponentKt;
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventsModel;
import com.syrino.android.features.feed.compose.screens.shared.FeedItemUiModel;
import com.syrino.android.features.feed.compose.screens.shared.UnknownCardItemKt;
import com.syrino.android.features.gamification.models.GiftReceivedModel;
import com.syrino.android.features.gamification.screens.GiftReceivedScreenKt;
import com.syrino.android.features.webui.compose.BottomWebNavBarKt;
import com.syrino.android.features.webui.compose.BottomWebNavBarModel;
import com.syrino.android.ui.compose.components.listitems.NotificationListItemComponentKt;
import com.syrino.android.ui.compose.components.listitems.NotificationListItemModel;
import com.syrino.android.ui.compose.components.listitems.SelectableMemberListItemComponentKt;
import com.syrino.android.ui.compose.components.listitems.SelectableMemberListItemModel;
import com.syrino.android.ui.compose.components.loadingdots.LoadingDotsComponentKt;
import com.syrino.android.ui.compose.components.loadingdots.LoadingDotsModel;
import com.syrino.android.ui.compose.components.zoomableimage.ZoomableImageComponentKt;
import com.syrino.android.ui.compose.components.zoomableimage.ZoomableImageModel;

import io.intercom.android.sdk.blocks.lib.models.BlockAttachment;
import io.intercom.android.sdk.m5.components.TicketHeaderKt;
import io.intercom.android.sdk.m5.components.TicketStatusHeaderArgs;
import io.intercom.android.sdk.m5.conversation.states.ExpandedTeamPresenceState;
import io.intercom.android.sdk.m5.conversation.ui.components.row.AskedAboutRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.ExpandedTeamPresenceLayoutKt;
import io.intercom.android.sdk.m5.helpcenter.states.CollectionDetailsUiState;
import io.intercom.android.sdk.m5.helpcenter.ui.components.CollectionSummaryComponentKt;
import io.intercom.android.sdk.m5.home.states.HomeUiState;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderKt;
import io.intercom.android.sdk.m5.notification.InAppNotificationCardKt;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.models.EmptyState;
import io.intercom.android.sdk.models.Part;
import io.intercom.android.sdk.survey.SurveyState;
import io.intercom.android.sdk.survey.block.AttachmentBlockKt;
import io.intercom.android.sdk.survey.ui.components.ErrorComponentKt;
import io.intercom.android.sdk.survey.ui.components.LoadingComponentKt;
import io.intercom.android.sdk.tickets.TicketTimelineCardKt;
import io.intercom.android.sdk.tickets.TicketTimelineCardState;
import io.intercom.android.sdk.tickets.list.ui.TicketsEmptyScreenKt;
import io.intercom.android.sdk.ui.preview.ui.PreviewBottomBarKt;
import io.intercom.android.sdk.ui.preview.ui.PreviewUriKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * All five fields are final and set once in a constructor, so every invocation of one instance
 * passes the same captured objects and masks to the same branch.
 */
public final class ComponentRenderer implements Function2 {
    /**
     * Selects the branch in invoke. Values 0–26 pick explicit cases, and any other value,
     * including negatives, falls through to the zoomable-image default.
     */
    public final int variant;
    /**
     * Cast to the model type of the selected branch, so it must match variant or invoke throws
     * ClassCastException. For variant 15 it holds a List.
     */
    public final Object model;
    /**
     * Holds a Modifier for most variants, a Function1 callback for variant 15 and a Function0 for
     * variant 25. Each branch casts it accordingly.
     */
    public final Object extra;
    /**
     * Change-bit mask. Unit-returning branches set bit 0 with changed | 1 and pass the result
     * through updateChangedFlags. Branches 4–16 pass it unchanged.
     */
    public final int changed;
    /**
     * Default-argument mask. Unit-returning branches pass it unchanged as their last argument, and
     * branches 4–16 pass it to their helper.
     */
    public final int defaults;

    /**
     * General constructor with the order changed, defaults, variant, model, extra. This differs
     * from the Modifier constructor, so swapped ints still compile but select the wrong branch. It
     * is the only constructor that accepts an arbitrary extra, such as the Function0 variant 25
     * needs.
     */
    public ComponentRenderer(int changed, int defaults, int variant, Object model, Object extra) {
        this.variant = variant;
        this.model = model;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Stores the Modifier as extra and takes variant last. It fits branches that cast extra to
     * Modifier, not variants 15 or 25.
     */
    public ComponentRenderer(Modifier modifier, Object model, int changed, int defaults, int variant) {
        this.variant = variant;
        this.extra = modifier;
        this.model = model;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes variant at 15, the only branch that casts extra to Function1, so the list and callback
     * always reach the PreviewBottomBarKt call.
     */
    public ComponentRenderer(List list, int changed, int defaults, Function1 callback) {
        this.variant = 15;
        this.model = list;
        this.changed = changed;
        this.extra = callback;
        this.defaults = defaults;
    }

    /**
     * Copies the fields into locals and then dispatches on variant. changedValue must be a
     * non-null Integer: it is unboxed and discarded first, throwing NullPointerException or
     * ClassCastException otherwise. Example: variant 2 with changed 4 calls
     * UpcomingEventsComponent with updateChangedFlags(5).
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        int variant = this.variant;
        int defaults = this.defaults;
        int changed = this.changed;
        Object extra = this.extra;
        Object model = this.model;
        // Throws ClassCastException if the first argument is not a Composer, before any branch
        // runs.
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // Each variant re-invokes a different composable with the captured arguments.
        switch (variant) {
            case 0:
                // changed | 1 sets bit 0, so changed 6 becomes 7 before updateChangedFlags adjusts
                // the mask for the callee. defaults is passed through as captured.
                SeeWhosGoingComponentKt.SeeWhosGoingComponent((SeeWhosGoingModel) model, (Modifier) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 1:
                BottomWebNavBarKt.BottomWebNavBar((BottomWebNavBarModel) model, (Modifier) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 2:
                UpcomingEventsComponentKt.UpcomingEventsComponent((UpcomingEventsModel) model, (Modifier) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 3:
                // The model must be the UnsupportedItem subtype of FeedItemUiModel; any other
                // FeedItemUiModel fails the cast.
                UnknownCardItemKt.UnknownCardItem((FeedItemUiModel.UnsupportedItem) model, (Modifier) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 4:
                Modifier modifier = (Modifier) extra;
                // From here through variant 16, branches return the helper's result instead of
                // Unit.INSTANCE. They pass this.changed and this.defaults without
                // updateChangedFlags, plus the incoming int as the last argument. Here the
                // modifier comes before the model.
                return TicketHeaderKt.a(modifier, (TicketStatusHeaderArgs) model, this.changed, this.defaults, composer, ((Integer) changedValue).intValue());
            case 5:
                Modifier modifier2 = (Modifier) extra;
                // Same argument order as variant 4, with the modifier before the model, which must
                // be a Part.
                return AskedAboutRowKt.a(modifier2, (Part) model, this.changed, this.defaults, composer, ((Integer) changedValue).intValue());
            case 6:
                ExpandedTeamPresenceState expandedTeamPresenceState = (ExpandedTeamPresenceState) model;
                Modifier modifier3 = (Modifier) extra;
                // The state comes before the modifier, the reverse of variants 4 and 5. Each
                // helper's own parameter order has to be followed when editing a branch.
                return ExpandedTeamPresenceLayoutKt.a(expandedTeamPresenceState, modifier3, this.changed, this.defaults, composer, ((Integer) changedValue).intValue());
            case 7:
                CollectionDetailsUiState.Content content = (CollectionDetailsUiState.Content) model;
                Modifier modifier4 = (Modifier) extra;
                return CollectionSummaryComponentKt.b(content, modifier4, this.changed, this.defaults, composer, ((Integer) changedValue).intValue());
            case 8:
                Modifier modifier5 = (Modifier) extra;
                // Modifier first again, and the model must be the nested ContentHeader type of
                // HomeUiState.Content, not the outer Content.
                return HomeHeaderKt.d(modifier5, (HomeUiState.Content.ContentHeader) model, this.changed, this.defaults, composer, ((Integer) changedValue).intValue());
            case 9:
                Conversation conversation = (Conversation) model;
                Modifier modifier6 = (Modifier) extra;
                return InAppNotificationCardKt.a(conversation, modifier6, this.changed, this.defaults, composer, ((Integer) changedValue).intValue());
            case 10:
                Modifier modifier7 = (Modifier) extra;
                // Modifier first, then the model, which must be a BlockAttachment.
                return AttachmentBlockKt.c(modifier7, (BlockAttachment) model, this.changed, this.defaults, composer, ((Integer) changedValue).intValue());
            case 11:
                SurveyState.Error error = (SurveyState.Error) model;
                Modifier modifier8 = (Modifier) extra;
                // The model must be the Error subtype of SurveyState. Variant 12 takes the Loading
                // subtype, so the two variants are not interchangeable.
                return ErrorComponentKt.a(error, modifier8, this.changed, this.defaults, composer, ((Integer) changedValue).intValue());
            case 12:
                SurveyState.Loading loading = (SurveyState.Loading) model;
                Modifier modifier9 = (Modifier) extra;
                return LoadingComponentKt.a(loading, modifier9, this.changed, this.defaults, composer, ((Integer) changedValue).intValue());
            case 13:
                TicketTimelineCardState ticketTimelineCardState = (TicketTimelineCardState) model;
                Modifier modifier10 = (Modifier) extra;
                return TicketTimelineCardKt.a(ticketTimelineCardState, modifier10, this.changed, this.defaults, composer, ((Integer) changedValue).intValue());
            case 14:
                EmptyState emptyState = (EmptyState) model;
                Modifier modifier11 = (Modifier) extra;
                // The model is an EmptyState and precedes the modifier, as in variants 6, 7, 9 and
                // 11–13.
                return TicketsEmptyScreenKt.b(emptyState, modifier11, this.changed, this.defaults, composer, ((Integer) changedValue).intValue());
            case 15:
                List list = (List) model;
                // This branch has no modifier. changed sits between the list and the callback, and
                // the callback is read straight from the field as a Function1.
                return PreviewBottomBarKt.c(list, this.changed, (Function1) this.extra, this.defaults, composer, ((Integer) changedValue).intValue());
            case 16:
                Modifier modifier12 = (Modifier) extra;
                // Modifier then Uri, so the model must be an android.net.Uri for this variant.
                return PreviewUriKt.a(modifier12, (Uri) model, this.changed, this.defaults, composer, ((Integer) changedValue).intValue());
            case 17:
                NotificationListItemModel notificationListItemModel = (NotificationListItemModel) model;
                Modifier modifier13 = (Modifier) extra;
                // Returns to the Unit pattern with updateChangedFlags(changed | 1) and defaults.
                // The modifier precedes the model here, as in variants 18, 20 and 21.
                NotificationListItemComponentKt.NotificationListItemComponent(modifier13, notificationListItemModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 18:
                SelectableMemberListItemModel selectableMemberListItemModel = (SelectableMemberListItemModel) model;
                Modifier modifier14 = (Modifier) extra;
                SelectableMemberListItemComponentKt.SelectableMemberListItemComponent(modifier14, selectableMemberListItemModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 19:
                LoadingDotsModel loadingDotsModel = (LoadingDotsModel) model;
                Modifier modifier15 = (Modifier) extra;
                // The model precedes the modifier again, as in variants 22–24, 26 and the default.
                LoadingDotsComponentKt.LoadingDotsComponent(loadingDotsModel, modifier15, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 20:
                Modifier modifier16 = (Modifier) extra;
                AudioRecorderModel audioRecorderModel = (AudioRecorderModel) model;
                // Modifier is cast first and passed first, followed by the recorder model.
                AudioRecorderComponentKt.AudioRecorderComponent(modifier16, audioRecorderModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 21:
                Modifier modifier17 = (Modifier) extra;
                VoiceNoteDraftModel voiceNoteDraftModel = (VoiceNoteDraftModel) model;
                VoiceNoteDraftComponentKt.VoiceNoteDraftComponent(modifier17, voiceNoteDraftModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 22:
                CourseNoContentModel courseNoContentModel = (CourseNoContentModel) model;
                Modifier modifier18 = (Modifier) extra;
                CourseNoContentComponentKt.CourseNoContentComponent(courseNoContentModel, modifier18, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 23:
                CourseProgressModel courseProgressModel = (CourseProgressModel) model;
                Modifier modifier19 = (Modifier) extra;
                CourseProgressComponentKt.CourseProgressComponent(courseProgressModel, modifier19, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 24:
                TableOfContentsItemModel tableOfContentsItemModel = (TableOfContentsItemModel) model;
                Modifier modifier20 = (Modifier) extra;
                TableOfContentsItemComponentKt.TableOfContentsItemComponent(tableOfContentsItemModel, modifier20, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 25:
                GiftReceivedModel giftReceivedModel = (GiftReceivedModel) model;
                Function0 function0 = (Function0) extra;
                // The only branch whose extra is a Function0 rather than a Modifier. An instance
                // built with the Modifier constructor fails this cast, so use the general
                // constructor.
                GiftReceivedScreenKt.GiftReceivedScreen(giftReceivedModel, function0, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 26:
                TableOfContentsScreenModel tableOfContentsScreenModel = (TableOfContentsScreenModel) model;
                Modifier modifier21 = (Modifier) extra;
                TableOfContentsScreenKt.TableOfContentsScreen(tableOfContentsScreenModel, modifier21, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            default:
                // Reached for 27 and every value outside 0–26, so a mistyped variant lands here
                // and fails the cast unless the model is a ZoomableImageModel.
                ZoomableImageModel zoomableImageModel = (ZoomableImageModel) model;
                ZoomableImageComponentKt.ZoomableImageComponent(zoomableImageModel, (Modifier) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
        }
    }
}
