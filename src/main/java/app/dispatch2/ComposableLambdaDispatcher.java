/*
 * Re-runs one of thirty composables from a stored snapshot of its arguments. Each instance holds
 * up to three argument slots, the caller's changed flags and an index, all set once by a
 * constructor and never changed. When invoke is called with the live Composer, it switches on the
 * index, casts the three slots to the types that composable expects, and calls it with bit 0 of
 * the flags set. Which slot gets which value depends on the constructor picked at the call site.
 * Each branch of invoke must read the slots in that same arrangement.
 */
package app.dispatch2;

import app.compose.lazy.SaveableStateHolder2;

import android.view.View;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material.AlertDialogKt;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropValue;
import androidx.compose.material.SnackbarData;
import androidx.compose.material.SnackbarHostKt;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.window.PopupProperties;
import androidx.emoji2.emojipicker.RecentEmojiProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import com.syrino.android.app.navigation.bottom.components.BottomTabsRowKt;
import com.syrino.android.data.constants.ContrastStyle;
import com.syrino.android.data.models.User;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScope;
import com.syrino.android.features.chat.screens.ConversationSettingsScreenKt;
import com.syrino.android.features.lanritor.screens.ArtifactFlyoutFragmentKt;
import com.syrino.android.features.lanritor.screens.ArtifactFlyoutFragmentModel;
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownScreenKt;
import com.syrino.android.features.detail.comments.compose.CommentComponentKt;
import com.syrino.android.features.events.api.RsvpResponse;
import com.syrino.android.features.events.components.eventheader.EventHeaderComponentKt;
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingAttendeeModel;
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingComponentKt;
import com.syrino.android.features.feed.compose.cards.components.coursework.CourseArticleDetailLayoutKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardContent;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem;
import com.syrino.android.features.profile.models.GeneratedAboutMeState;
import com.syrino.android.features.profile.models.UserState;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.features.reactions.components.RecentReactionsBarKt;
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel;
import com.syrino.android.ui.compose.components.avatar.AvatarSize;
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

// Restart lambda for composables: dispatchIndex selects which composable is
// invoked again with the captured arguments and changed flags.
public final class ComposableLambdaDispatcher implements Function2 {

    /**
     * Picks the branch in invoke. Values 0 to 28 each have their own case, and any other value,
     * including negative ones, runs the default AttendeeItem branch. It is set by the
     * explicit-index constructors, or fixed at 11 or 24 by the two four-argument constructors.
     */
    public final int dispatchIndex;

    // Three captured arguments and the caller's changed flags.
    public final Object firstArg;
    /**
     * Slot names only mark positions. The constructors assign parameters to slots by name, not by
     * argument order, so the slot a value lands in depends on which overload Java resolved for the
     * static argument types.
     */
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Stored as the caller gave it, so bit 0 may be clear here. invoke ORs in 1 on every call
     * instead of changing this field, so repeated calls always start from the same captured value.
     */
    public final int changedFlags;

    /**
     * Keeps argument order: the first, second and third parameters land in firstArg, secondArg and
     * thirdArg. Java picks this overload only when neither of the more specific Function2-typed
     * overloads fits the static types of the arguments.
     */
    public ComposableLambdaDispatcher(Object firstArg, Object secondArg, Object thirdArg, int changedFlags, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Rotates its arguments: the third parameter, typed Function2, becomes firstArg, and the first
     * two become secondArg and thirdArg. Example: passing (holder, key, content, flags, 2) yields
     * firstArg=content, secondArg=holder, thirdArg=key, which matches what case 2 reads.
     */
    public ComposableLambdaDispatcher(Object secondArg, Object thirdArg, Function2 firstArg, int changedFlags, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.changedFlags = changedFlags;
    }

    /**
     * The Function2 in the middle position goes to firstArg, and the last position, which takes
     * any kotlin Function, goes to thirdArg. Example: (model, content, callback, flags, 16) gives
     * secondArg=model, firstArg=content and thirdArg=callback, which is the layout case 16 casts.
     */
    public ComposableLambdaDispatcher(Object secondArg, Function2 firstArg, Function thirdArg, int changedFlags, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes the index at 11. The parameters arrive as list, Function0, Function1 but are stored as
     * first, third, second slots. Case 11 passes the slots back as first, third, second, so the
     * callee receives them in the same order this constructor was given them.
     */
    public ComposableLambdaDispatcher(List firstArg,
                                      Function0 thirdArg,
                                      Function1 secondArg,
                                      int changedFlags) {
        this.dispatchIndex = 11;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes the index at 24. The first parameter goes to thirdArg, the second to firstArg and the
     * Modifier to secondArg. Case 24 passes thirdArg, firstArg, secondArg, so the two Function0
     * values reach the callee in the order they were handed to this constructor.
     */
    public ComposableLambdaDispatcher(Function0 thirdArg,
                                      Function0 firstArg,
                                      Modifier secondArg,
                                      int changedFlags) {
        this.dispatchIndex = 24;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedFlags = changedFlags;
    }

    /**
     * composerArg must be the runtime's Composer and is cast in every branch. changedArg is not
     * read, because the flags come from changedFlags captured at construction. If a slot holds the
     * wrong type, the cast throws ClassCastException before any composable runs. A null slot
     * passes its cast and reaches the callee unchanged.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each case is a switch-rule block ending in return, so there is no fall-through and
        // exactly one composable runs per call.
        switch (dispatchIndex) {
            case 0 -> {
                Function2 function2 = (Function2) firstArg;
                DrilldownSelectionModel model = (DrilldownSelectionModel) secondArg;
                Function0 onDismiss = (Function0) thirdArg;

                // Every branch builds the flags the same way. changedFlags | 1 sets bit 0, which
                // under the Compose calling convention makes the body run instead of skipping.
                // updateChangedFlags then adjusts that value for the runtime. Example: a stored
                // 0b0110 becomes 0b0111 before that call.
                CustomFieldsDrilldownScreenKt.CustomFieldsDrilldownScreen(
                        function2, model, onDismiss, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                // Returns Unit.INSTANCE because Function2.invoke needs an Object result, and these
                // composables return Kotlin Unit.
                return Unit.INSTANCE;
            }
            case 1 -> {
                RecentEmojiProvider provider = (RecentEmojiProvider) firstArg;
                Function1 function1 = (Function1) secondArg;
                Function0 function0 = (Function0) thirdArg;

                List reactionList = RecentReactionsBarKt.reactionList;
                // Passes the three slots in stored order: the emoji provider, then the Function1,
                // then the Function0.
                RecentReactionsBarKt.RecentReactionsBar(
                        provider, function1, function0, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 2 -> {
                // The holder sits in secondArg, not firstArg, as the rotating Function2
                // constructor arranges it.
                SaveableStateHolder2 holder = (SaveableStateHolder2) secondArg;
                Function2 function2 = (Function2) firstArg;

                // Like case 4, this calls an instance method on a captured object. thirdArg is
                // passed uncast as the key, so any object type reaches SaveableStateProvider as
                // stored.
                holder.SaveableStateProvider(
                        thirdArg, function2, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 3 -> {
                Modifier modifier = (Modifier) secondArg;
                TextFieldSelectionManager manager = (TextFieldSelectionManager) thirdArg;
                Function2 function2 = (Function2) firstArg;

                // Calls a on CoreTextFieldKt with the slots in second, third, first order: the
                // Modifier, then the selection manager, then the Function2.
                CoreTextFieldKt.a(modifier, manager, function2, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 4 -> {
                TextLinkScope linkScope = (TextLinkScope) firstArg;
                // The second slot must be an array of a reference type, such as Object[] or
                // String[]. A List or other collection fails this cast.
                Object[] annotationKeys = (Object[]) secondArg;
                Function1 linkStyles = (Function1) thirdArg;

                // Calls through the captured TextLinkScope instance, so a null firstArg fails with
                // NullPointerException here rather than inside a static callee.
                linkScope.a(annotationKeys, linkStyles, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 5 -> {
                PagerState pagerState = (PagerState) firstArg;
                List tabs = (List) secondArg;
                Function1 function1 = (Function1) thirdArg;

                // Passes the pager state, the tab list and the Function1 in stored order.
                BottomTabsRowKt.BottomTabsRow(
                        pagerState, tabs, function1, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 6 -> {
                ChatMessageScope scope = (ChatMessageScope) secondArg;
                Function0 messageContent = (Function0) thirdArg;
                // The local named composer is the captured Function2 lambda, not the live
                // Composer, which is composerArg. Cases 9 and 16 use the same name in the same
                // way.
                Function2 composer = (Function2) firstArg;

                int messageLayoutValue = ChatMessageComponentKt.messageLayoutValue;
                ChatMessageComponentKt.chatMessageAttribution(
                        scope, messageContent, composer, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 7 -> {
                // firstArg must be a String. It goes to CommentUserName together with the contrast
                // style and the Modifier, in stored order.
                String userName = (String) firstArg;
                ContrastStyle contrastStyle = (ContrastStyle) secondArg;
                Modifier modifier = (Modifier) thirdArg;

                AvatarSize commentAvatarSize = CommentComponentKt.commentAvatarSize;
                CommentComponentKt.CommentUserName(
                        userName, contrastStyle, modifier, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 8 -> {
                // The slots hold the context-menu session, the data provider and a Function0, and
                // they are passed to c in that order.
                TextContextMenuSession session = (TextContextMenuSession) firstArg;
                TextContextMenuDataProvider dataProvider = (TextContextMenuDataProvider) secondArg;
                Function0 onAddToDictionary = (Function0) thirdArg;

                PopupProperties popupProperties = DefaultTextContextMenuDropdownProvider_androidKt.a;
                DefaultTextContextMenuDropdownProvider_androidKt.c(
                        session, dataProvider, onAddToDictionary, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 9 -> {
                ProvidableCompositionLocal locals = (ProvidableCompositionLocal) secondArg;
                // thirdArg must implement Function5, so a lambda of any other arity fails this
                // cast.
                Function5 dropdownProvider = (Function5) thirdArg;
                Function2 composer = (Function2) firstArg;

                BasicTextContextMenuProviderKt.ProvideBasicTextContextMenu(
                        locals, dropdownProvider, composer, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 10 -> {
                FeedCardUiItem feedItem = (FeedCardUiItem) firstArg;
                // secondArg must be a FeedCardContent.CourseArticle. A value of any other type in
                // that slot fails the cast.
                FeedCardContent.CourseArticle content = (FeedCardContent.CourseArticle) secondArg;
                FeedCardActions actions = (FeedCardActions) thirdArg;

                CourseArticleDetailLayoutKt.CourseArticleDetailLayout(
                        feedItem, content, actions, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 11 -> {
                // The index-11 constructor fills the slots in this shape: list first, Function1
                // second, Function0 third.
                List pages = (List) firstArg;
                Function0 onRemoveFeature = (Function0) thirdArg;
                Function1 onAddFeature = (Function1) secondArg;

                float settingsSpacing = ConversationSettingsScreenKt.settingsSpacing;
                ConversationSettingsScreenKt.ConversationSettingsMembersCard(
                        pages, onRemoveFeature, onAddFeature, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 12 -> {
                OffsetProvider offsetProvider = (OffsetProvider) secondArg;
                Alignment alignment = (Alignment) thirdArg;
                Function2 function2 = (Function2) firstArg;

                // The Function2 stored in firstArg is passed last, after the offset provider and
                // the Alignment from the second and third slots.
                AndroidSelectionHandles_androidKt.HandlePopup(
                        offsetProvider, alignment, function2, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 13 -> {
                ColumnScope columnScope = (ColumnScope) secondArg;
                Function2 content = (Function2) firstArg;
                // Both content and text are Function2 lambdas, so the casts cannot tell them
                // apart. Storing them in swapped slots would pass them swapped to
                // AlertDialogBaselineLayout without any error.
                Function2 text = (Function2) thirdArg;

                Modifier dialogModifier = AlertDialogKt.a;
                AlertDialogKt.AlertDialogBaselineLayout(
                        columnScope, content, text, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 14 -> {
                BackdropValue backdropValue = (BackdropValue) secondArg;
                Function2 layout = (Function2) firstArg;
                Function2 content = (Function2) thirdArg;

                float backdropDimension = BackdropScaffoldKt.a;
                // Passes backdropValue from secondArg first, then the layout lambda from firstArg
                // and the content lambda from thirdArg.
                BackdropScaffoldKt.a(
                        backdropValue, layout, content, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 15 -> {
                // Uses the material SnackbarData. Case 21 has the same shape for material3, and
                // since the two types are distinct, pointing an index at the wrong one fails the
                // cast.
                SnackbarData snackbarData = (SnackbarData) firstArg;
                Modifier modifier = (Modifier) secondArg;
                Function3 snackbar = (Function3) thirdArg;

                SnackbarHostKt.a(
                        snackbarData, modifier, snackbar, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 16 -> {
                ArtifactFlyoutFragmentModel fragmentModel = (ArtifactFlyoutFragmentModel) secondArg;
                Function2 composer = (Function2) firstArg;
                Function1 function1 = (Function1) thirdArg;

                ArtifactFlyoutFragmentKt.ArtifactFlyoutContent(
                        fragmentModel, composer, function1, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 17 -> {
                LifecycleOwner owner = (LifecycleOwner) firstArg;
                // Same shape as case 18 except for secondArg. Here it must be a
                // LifecycleResumePauseEffectScope, while case 18 expects a
                // LifecycleStartStopEffectScope, and these two indices route to a and b
                // respectively.
                LifecycleResumePauseEffectScope effectBlock2 = (LifecycleResumePauseEffectScope) secondArg;
                Function1 effectBlock1 = (Function1) thirdArg;

                LifecycleEffectKt.a(
                        owner, effectBlock2, effectBlock1, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 18 -> {
                LifecycleOwner owner = (LifecycleOwner) firstArg;
                LifecycleStartStopEffectScope effectBlock2 = (LifecycleStartStopEffectScope) secondArg;
                Function1 effectBlock1 = (Function1) thirdArg;

                LifecycleEffectKt.b(
                        owner, effectBlock2, effectBlock1, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 19 -> {
                // firstArg must be an android View and secondArg a Density. Both are passed with
                // the Function0 in stored order.
                View view = (View) firstArg;
                Density density = (Density) secondArg;
                Function0 onDismissRequest = (Function0) thirdArg;

                ExposedDropdownMenu_androidKt.a(
                        view, density, onDismissRequest, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 20 -> {
                // Passes the icon lambda, the label lambda and the content padding in stored
                // order.
                Function2 icon = (Function2) firstArg;
                Function2 label = (Function2) secondArg;
                PaddingValues contentPadding = (PaddingValues) thirdArg;

                float buttonDimension = SegmentedButtonKt.a;
                SegmentedButtonKt.a(
                        icon, label, contentPadding, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 21 -> {
                // The fully qualified name is needed because the material SnackbarData imported
                // for case 15 already takes the simple name.
                androidx.compose.material3.SnackbarData snackbarData = (androidx.compose.material3.SnackbarData) firstArg;
                Modifier modifier = (Modifier) secondArg;
                Function3 snackbar = (Function3) thirdArg;

                androidx.compose.material3.SnackbarHostKt.a(
                        snackbarData, modifier, snackbar, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 22 -> {
                Function2 clockDisplay = (Function2) firstArg;
                Function2 periodToggle = (Function2) secondArg;
                // The first two slots must be Function2 lambdas and the third a Function3. Mixing
                // them up fails at the casts.
                Function3 selector = (Function3) thirdArg;

                TimePickerDialogKt.TimePickerCustomLayout(
                        clockDisplay, periodToggle, selector, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 23 -> {
                // Starts with a LifecycleOwner like cases 17 and 18, but then takes a Function1
                // and a Function0, and calls a different callee.
                LifecycleOwner owner = (LifecycleOwner) firstArg;
                Function1 onObserverRegistered = (Function1) secondArg;
                Function0 onObserverRemoved = (Function0) thirdArg;

                AccessibilityServiceStateProvider_androidKt.a(
                        owner, onObserverRegistered, onObserverRemoved, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 24 -> {
                // The value stored in thirdArg is passed first here. This matches the index-24
                // constructor, which put its first parameter in that slot.
                Function0 openSlido = (Function0) thirdArg;
                Function0 onStartLivestream = (Function0) firstArg;
                Modifier modifier = (Modifier) secondArg;

                float headerSpacing = EventHeaderComponentKt.headerSpacing;
                EventHeaderComponentKt.StartLivestreamSplitButton(
                        openSlido, onStartLivestream, modifier, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 25 -> {
                // No constructor fixes this index, so the instance must come from one of the
                // explicit-index constructors, and their slot rules decide where the Function1 and
                // the Modifier end up.
                RsvpResponse currentRsvp = (RsvpResponse) firstArg;
                Function1 onRsvpSelected = (Function1) secondArg;
                Modifier modifier = (Modifier) thirdArg;

                float headerSpacing = EventHeaderComponentKt.headerSpacing;
                EventHeaderComponentKt.RsvpButtonWithDropdown(
                        currentRsvp, onRsvpSelected, modifier, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 26 -> {
                // firstArg must be the Success variant of UserState. Any other UserState value
                // fails this cast.
                UserState.Success userState = (UserState.Success) firstArg;
                ScrollState editFormScrollState = (ScrollState) secondArg;
                Modifier modifier = (Modifier) thirdArg;

                AvatarSize profileAvatarSize = ProfileEditScreenKt.profileAvatarSize;
                ProfileEditScreenKt.EditableFields(
                        userState, editFormScrollState, modifier, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 27 -> {
                // Cases 27 and 28 both start with a User. Case 27 pairs one TextFieldState with a
                // GeneratedAboutMeState.
                User currentUser = (User) firstArg;
                TextFieldState aboutMeTextFieldState = (TextFieldState) secondArg;
                GeneratedAboutMeState generatedAboutMeState = (GeneratedAboutMeState) thirdArg;

                AvatarSize profileAvatarSize = ProfileEditScreenKt.profileAvatarSize;
                ProfileEditScreenKt.AboutMe(
                        currentUser, aboutMeTextFieldState, generatedAboutMeState,
                        (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 28 -> {
                // Both TextFieldState slots have the same type, so the casts cannot catch a swap.
                // The first-name state must sit in secondArg and the last-name state in thirdArg.
                User currentUser = (User) firstArg;
                TextFieldState firstNameTextFieldState = (TextFieldState) secondArg;
                TextFieldState lastNameTextFieldState = (TextFieldState) thirdArg;

                AvatarSize profileAvatarSize = ProfileEditScreenKt.profileAvatarSize;
                ProfileEditScreenKt.FirstLastName(
                        currentUser, firstNameTextFieldState, lastNameTextFieldState,
                        (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            // Catches every index outside 0 to 28, such as 29 or -1, so an unexpected index still
            // runs AttendeeItem. It fails only when the slots do not hold an attendee model, an
            // avatar style and a Function0.
            default -> {
                SeeWhosGoingAttendeeModel attendee = (SeeWhosGoingAttendeeModel) firstArg;
                MemberAvatarStyle avatarStyle = (MemberAvatarStyle) secondArg;
                Function0 onClick = (Function0) thirdArg;

                float attendeeSpacing = SeeWhosGoingComponentKt.attendeeSpacing;
                // Passes the attendee, the avatar style and the click callback in stored order,
                // with the flags built as in every other branch.
                SeeWhosGoingComponentKt.AttendeeItem(
                        attendee, avatarStyle, onClick, (Composer) composerArg,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
        }
    }
}
