/*
 * Packs many unrelated two-argument callbacks into one class: the integer kind picks the body, and
 * the two stored values and both call arguments are cast to whatever that body needs. Most kinds
 * are composable content bodies that receive a Composer and an Int of changed flags, decide
 * whether they may skip, open a trace event, remember handler objects keyed on a fragment or view
 * model, and call a screen or component. The remaining kinds are measure lambdas for subcomposed,
 * grid and lazy layouts, text context-menu builders, a realtime batch callback, an anchored-drag
 * step, a button action and a slot-release step. Nothing checks types up front, so a mismatch
 * between kind and the stored or passed values only shows as a ClassCastException when invoke
 * runs.
 */
package app.ui.lambdas

import android.content.Context

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.background
import androidx.compose.foundation.internal.throwIllegalArgumentException
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridSlots
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScopeImpl
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material.AnchoredDragScope
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.runtime.ReusableRememberObserver
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.NestedScrollInteropConnectionKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.LifecycleOwnerKt

import app.compose.bridge.BoundReferenceInvoker
import app.compose.bridge.ComponentBinder2
import comments.CommentClickHandler
import app.comments.actions.CommentReactionHandler
import app.dispatch2.ReceiverInvoker
import app.feed.callbacks.FeedActionReference
import app.feed.callbacks.FeedClickHandler
import app.ui.functionrefs.BiFunctionReference
import app.settings.handlers.DispatchLambda
import app.compose.lambda.ComposeLambda
import app.feed.member.MemberFeedSlots
import app.compose.previews.DrawSemanticsLambda
import app.scope.impl.NetworkScopeImpl
import bravenex.SwitchingLambda
import util.ComposeHelpers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.RealtimeChannel
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.chat.compose.ChatConversationComponentKt
import com.syrino.android.features.chat.compose.models.ChatConversationModel
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ChatBodyComposable
import com.syrino.android.features.chat.fragments.ConversationDetailActions
import com.syrino.android.features.chat.fragments.ConversationDetailEventHandler
import com.syrino.android.features.chat.fragments.ConversationStarterFetcher
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.lanritor.screens.ArtifactFlyoutFragment
import com.syrino.android.features.lanritor.screens.ArtifactFlyoutFragmentKt
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragment
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentKt
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownScreenKt
import com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.detail.comments.compose.CommentThreadFragmentModel
import com.syrino.android.features.detail.comments.compose.CommentThreadScreenKt
import com.syrino.android.features.detail.comments.compose.CommentThreadState
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponentKt
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActionsFactoryKt
import com.syrino.android.features.feed.compose.components.FilterDropdownComponentKt
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedFragment
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedScreenKt
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedViewModel
import com.syrino.android.features.feed.compose.screens.contextualfeed.ContextualFeedUiState
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedFragment
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedScreenKt
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedViewModel
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions
import com.syrino.android.features.feed.compose.screens.shared.FeedUiState
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.profile.components.StreakCalendarComponentKt
import com.syrino.android.features.profile.components.StreakCalendarModel
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.screens.LongTextCustomFieldFragment
import com.syrino.android.features.profile.screens.LongTextCustomFieldScreenKt
import com.syrino.android.features.profile.screens.MembersListClickAction
import com.syrino.android.features.profile.screens.ProfileScreenClickHandler
import com.syrino.android.features.profile.screens.ProfileScreenKt
import com.syrino.android.features.search.components.SearchResultSegmentComponentKt
import com.syrino.android.features.search.models.SearchResultSegmentModel
import com.syrino.android.ui.compose.components.attachments.FileAttachmentModel
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle
import com.syrino.android.ui.compose.components.chip.ChipComponentKt
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.text.TextComponentKt
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.EmptyImagesDismissAction
import com.syrino.android.ui.dialogs.ImageGalleryActionHandler
import com.syrino.android.ui.dialogs.ImageGalleryIntHandler
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog
import com.syrino.android.ui.dialogs.compose.ImageViewerComponentsKt
import com.syrino.android.ui.dialogs.compose.ImageViewerState
import com.pusher.client.Pusher

import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KFunction

import org.bouncycastle.math.ec.c_2

import timber.log.Timber

/**
 * Shared holder for composable bodies, measure lambdas and callbacks; [kind] selects which one runs.
 */
class ScreenLambda : Function2<Any?, Any?, Any?> {

    /**
     * Selects the branch in invoke. Kinds 0 to 20 are handled inline and 21 to 28 go to the
     * private helpers. Any other value, including a negative one, falls through to the member-feed
     * body in the else branch, so an unexpected kind never fails at dispatch but at the casts of
     * that branch.
     */
    val kind: Int
    /**
     * Each branch casts primary and secondary to its own types: a MeasurePolicy for kind 0,
     * GridCells for kinds 2 and 3, a fragment for most screen bodies, and so on. A value built for
     * one kind therefore cannot be reused with another kind.
     */
    val primary: Any?
    val secondary: Any?

    constructor(
        primary: Any?,
        secondary: Any?,
        kind: Int
    ) {
        // Stores the three values exactly as given. Nothing here ties kind to the payload types,
        // so the caller must pair them to match the casts in the chosen branch of invoke.
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Fixed to kind 12, the network-scope body. The parameter order is the reverse of the field
     * names: the content function lands in secondary and the Network in primary, which is what the
     * kind 12 branch casts them back to.
     */
    constructor(secondary: Function3<Any?, Any?, Any?, Any?>, primary: Network) {
        this.kind = 12
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 21. Emits a large chip only when the member list holds 51 or more entries. Its click
     * handler is built from the person and a resolved string and stays remembered until either of
     * them changes. With 50 members only an empty group is emitted; with 51 the chip appears.
     */
    private fun renderMemberCountChip(arg1: Any?, arg2: Any?): Any? {
        // The member list comes from primary and the Person from secondary. arg1 must be the
        // Composer and arg2 the changed-flags Int, as in every composable kind here.
        val members = primary as List<*>
        val person = secondary as Person
        val composer = arg1 as Composer
        val intValue = arg2 as Int
        val avatarSize = ProfileScreenKt.profileAvatarSize
        // When the low two bits of the changed flags equal 2, the caller reported no parameter
        // change, so the composer may skip. For example, flags 2 give false and allow skipping,
        // while flags 1 or 3 give true and force the body to run. If skipping is chosen,
        // skipToGroupEnd in the else branch keeps the previously emitted content.
        if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
            // Trace start and end are paired on every path through this body. The start is guarded
            // by the same isTraceInProgress check as the end, so a trace begun here is always
            // closed before returning.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1156809867, intValue, -1,
                    "com.syrino.android.features.profile.screens.SupplementalData.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:1488)"
                )
            }
            if (members.size >= 51) {
                // Each branch opens a replace group with its own key. Switching between shown and
                // hidden therefore replaces the group's contents instead of reusing slots laid out
                // for the other branch. The single endReplaceGroup after the if closes whichever
                // group was opened.
                composer.startReplaceGroup(-294705198)
                // The label is resolved during composition so it can serve as a remember key.
                // Whenever the resolved text differs from the previous composition, the click
                // handler below is rebuilt with the new text.
                val stringResource = StringResources_androidKt.stringResource(2131951745, composer, 6)
                val fromStringRes = MNString.fromStringRes(2131954004)
                val model = ChipModel(ChipSize.Large, null, null, false, fromStringRes, null, null, false, null, 494, null)
                // The two checks are joined with the non-short-circuit or, so both changed() calls
                // always run. Each changed() call reads and records its own slot, so skipping one
                // would shift every later slot read in this group.
                val changed = composer.changedInstance(person) or composer.changed(stringResource)
                // Remember pattern used throughout. A stored value is reused unless a key changed
                // or the slot is still Empty on first composition. Remembered slots are read in
                // call order, so these reads must happen in the same sequence on every
                // composition.
                var remembered = composer.rememberedValue()
                if (changed || remembered == Composer.Empty) {
                    remembered = MembersListClickAction(person, stringResource, 2)
                    composer.updateRememberedValue(remembered)
                }
                // The remembered handler is cast to a nullable no-argument function before it is
                // handed to the chip, so a slot holding any other type would fail here.
                ChipComponentKt.ChipComponent(model, null, remembered as Function0<Unit>?, composer, 0, 2)
            } else {
                // The hidden case opens an empty group with a different key. This keeps the group
                // structure balanced against the single endReplaceGroup below.
                composer.startReplaceGroup(-366654121)
            }
            composer.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 22. Emits a location chip whose icon depends on whether the person's location was
     * guessed, then a small secondary-colored note only in the guessed case. The click handler is
     * keyed on the success state alone, so a new Person paired with the same state instance keeps
     * the old handler.
     */
    private fun renderLocationChip(arg1: Any?, arg2: Any?): Any? {
        val person = primary as Person
        val state = secondary as PersonState.Success
        val composer = arg1 as Composer
        val intValue = arg2 as Int
        val avatarSize = ProfileScreenKt.profileAvatarSize
        if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    207824293, intValue, -1,
                    "com.syrino.android.features.profile.screens.SupplementalData.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:1262)"
                )
            }
            // Only the icon resource differs between a guessed and a known location. The remaining
            // constructor arguments are fixed.
            val imageResourceId = ImageResourceId(
                if (person.isLocationGuessed) 2131231963 else 2131231712, null,
                MNString.EMPTY, null, 10, null
            )
            val location = person.location.toMNString()
            val model = ChipModel(ChipSize.Large, null, imageResourceId, false, location, null, null, false, null, 490, null)
            // changedInstance compares by identity, so a state object that is equal but newly
            // built still rebuilds the click handler.
            val changedInstance = composer.changedInstance(state)
            var remembered = composer.rememberedValue()
            if (changedInstance || remembered == Composer.Empty) {
                remembered = ProfileScreenClickHandler(state, 11)
                composer.updateRememberedValue(remembered)
            }
            ChipComponentKt.ChipComponent(model, null, remembered as Function0<Unit>?, composer, 0, 2)
            // The note and its top padding appear only for guessed locations. Two distinct group
            // keys keep this branch apart from the empty branch, and both are closed by the same
            // endReplaceGroup.
            if (person.isLocationGuessed) {
                composer.startReplaceGroup(-2048205402)
                val theme = MNTheme.INSTANCE
                val textModel = TextModel(
                    MNString.fromStringRes(2131952555), null,
                    ThemeModifiers.textColor(theme, composer, 6), false, false,
                    false, 0, false, false, false, 0, 2042, null
                )
                // The note uses the theme's small label style and the spacing050 token for its top
                // padding, so both follow the theme instead of fixed values.
                TextComponentKt.TextComponent(
                    textModel, theme.getTypography(composer, 6).labelSmall,
                    Modifier.padding(top = theme.getSpaces(composer, 6).spacing050), null, null, null, composer, 0, 56
                )
            } else {
                composer.startReplaceGroup(-2109481955)
            }
            composer.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 23. Emits a streak calendar from the person's gamification streaks, with a column count
     * read from the app configuration. The optional click callback in secondary is passed to the
     * component unchanged, null included.
     */
    private fun renderStreakCalendar(arg1: Any?, arg2: Any?): Any? {
        val person = primary as Person
        val onClick = secondary as Function0<Unit>?
        val composer = arg1 as Composer
        val intValue = arg2 as Int
        val avatarSize = ProfileScreenKt.profileAvatarSize
        if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -317996544, intValue, -1,
                    "com.syrino.android.features.profile.screens.SupplementalData.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:1370)"
                )
            }
            // The model is rebuilt each time this body executes rather than remembered. It
            // therefore always reflects the current streak data and the configured column count.
            StreakCalendarComponentKt.StreakCalendarComponent(
                StreakCalendarModel(
                    AppConfig.INSTANCE.streakCalendarColumnCount,
                    null, person.gamificationStreaks, 2, null
                ),
                null, onClick, composer, 0, 2
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 24, the body of the image gallery dialog. If the viewer state reports an error or holds
     * no images, it launches a dismiss effect and returns early. Otherwise it builds eight
     * remembered handlers bound to the dialog and passes them, together with the state and the
     * dialog's view model, to the viewer screen.
     */
    private fun renderImageViewer(arg1: Any?, arg2: Any?): Any? {
        val dialog = primary as ViewImageGalleryDialog
        val state = secondary as State<*>
        val composer = arg1 as Composer
        val intValue = arg2 as Int
        val companion = ViewImageGalleryDialog.Companion
        if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1909446479, intValue, -1,
                    "com.syrino.android.ui.dialogs.ViewImageGalleryDialog.Content.<anonymous> (ViewImageGalleryDialog.kt:153)"
                )
            }
            // Reading state.value during composition subscribes this body to the state, so a later
            // change to hasError or to the image list recomposes it and may switch branches.
            if ((state.value as ImageViewerState).hasError || (state.value as ImageViewerState).images.isEmpty()) {
                // The error-or-empty branch uses its own replace group key, which distinguishes it
                // from the empty marker group of the normal path.
                composer.startReplaceGroup(-1773117510)
                val unit = Unit
                val changedInstance = composer.changedInstance(dialog)
                var remembered = composer.rememberedValue()
                if (changedInstance || remembered == Composer.Empty) {
                    remembered = EmptyImagesDismissAction(dialog, null)
                    composer.updateRememberedValue(remembered)
                }
                // Keyed on Unit, the effect launches once while this branch stays in composition.
                // Leaving the branch cancels it, and entering the branch again launches it anew.
                EffectsKt.LaunchedEffect(unit, remembered as Function2<*, *, *>, composer, 6)
                // The group and the trace are both closed before the early return. This keeps the
                // composer's group stack and the trace balanced even though the rest of the body
                // is skipped.
                composer.endReplaceGroup()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                return unit
            }
            // The normal path opens and immediately closes an empty group. Its key differs from
            // the error branch, so the composer can tell the two paths apart at this position.
            composer.startReplaceGroup(-1779279535)
            composer.endReplaceGroup()
            // The handlers below are all keyed on the dialog instance and occupy consecutive
            // remembered slots in this fixed order. Handlers of the same class differ only in
            // their int tag, so adding, removing or reordering one shifts every later slot.
            val imageViewerState = state.value as ImageViewerState
            val imageViewerModel = dialog.viewModel
            val changedInstance2 = composer.changedInstance(dialog)
            var o3 = composer.rememberedValue()
            if (changedInstance2 || o3 == Composer.Empty) {
                o3 = ImageGalleryIntHandler(dialog, 0)
                composer.updateRememberedValue(o3)
            }
            val function = o3 as Function1<Any, Unit>?
            val changedInstance3 = composer.changedInstance(dialog)
            var o4 = composer.rememberedValue()
            if (changedInstance3 || o4 == Composer.Empty) {
                o4 = ImageGalleryActionHandler(dialog, 0)
                composer.updateRememberedValue(o4)
            }
            val function2 = o4 as Function0<Unit>?
            val changedInstance4 = composer.changedInstance(dialog)
            var o5 = composer.rememberedValue()
            if (changedInstance4 || o5 == Composer.Empty) {
                o5 = ImageGalleryActionHandler(dialog, 1)
                composer.updateRememberedValue(o5)
            }
            val function3 = o5 as Function0<Unit>?
            val changedInstance5 = composer.changedInstance(dialog)
            var o6 = composer.rememberedValue()
            if (changedInstance5 || o6 == Composer.Empty) {
                o6 = ImageGalleryIntHandler(dialog, 1)
                composer.updateRememberedValue(o6)
            }
            val function4 = o6 as Function1<Any, Unit>?
            val changedInstance6 = composer.changedInstance(dialog)
            var o7 = composer.rememberedValue()
            if (changedInstance6 || o7 == Composer.Empty) {
                o7 = ImageGalleryIntHandler(dialog, 2)
                composer.updateRememberedValue(o7)
            }
            val function5 = o7 as Function1<Any, Unit>?
            val changedInstance7 = composer.changedInstance(dialog)
            var o8 = composer.rememberedValue()
            if (changedInstance7 || o8 == Composer.Empty) {
                o8 = ComposeLambda(dialog, 16)
                composer.updateRememberedValue(o8)
            }
            val function6 = o8 as Function2<Any, Any, Unit>?
            val changedInstance8 = composer.changedInstance(dialog)
            var o9 = composer.rememberedValue()
            if (changedInstance8 || o9 == Composer.Empty) {
                o9 = ImageGalleryIntHandler(dialog, 3)
                composer.updateRememberedValue(o9)
            }
            // The handlers are passed positionally. Several share the same function type, so
            // swapping two of them would still compile but would connect the wrong actions.
            ImageViewerComponentsKt.ImageViewerScreen(
                imageViewerState,
                imageViewerModel,
                function,
                function2,
                function3,
                function4,
                function5,
                function6,
                o9 as Function1<Any, Unit>?,
                null,
                composer,
                0,
                512
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 25, the contextual feed screen body. It collects the view model's UI state flow, keeps
     * a list state and a composition coroutine scope, builds one FeedCardActions from bound
     * view-model references once, and remembers five no-argument view-model references keyed on
     * the view model before calling the screen.
     */
    private fun renderContextualFeed(arg1: Any?, arg2: Any?): Any? {
        val fragment = primary as ComposeContextualFeedFragment
        val content = secondary as Function2<Any?, Any?, Any?>?
        val composer = arg1 as Composer
        val intValue = arg2 as Int
        val companion = ComposeContextualFeedFragment.Companion
        if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1207679019, intValue, -1,
                    "com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedFragment.Screen.<anonymous> (ComposeContextualFeedFragment.kt:160)"
                )
            }
            // collectAsState subscribes while this body is in composition, so every new emission
            // recomposes it with the latest ContextualFeedUiState.
            val collectAsState = SnapshotStateKt.collectAsState(fragment.viewModel.uiState, null, composer, 0, 1)
            // The list state starts at item 0 with offset 0 and survives recompositions, so the
            // scroll position is kept while this screen stays in composition.
            val lazyListStateRememberLazyListState = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3)
            var o3 = composer.rememberedValue()
            // The only check is for an Empty slot, so the coroutine scope is created once on first
            // composition and reused after that.
            if (o3 == Composer.Empty) {
                o3 = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(o3)
            }
            val coroutineScope = o3 as CoroutineScope
            var o4 = composer.rememberedValue()
            // No key guards this block. The card actions are built on first composition and kept
            // from then on, so they stay bound to the view model instance read at that moment.
            if (o4 == Composer.Empty) {
                // Each reference wraps a view-model method together with its JVM signature. The
                // signatures show the parameter types: String for most clicks, long for author and
                // space clicks, and two Strings for reaction, reaction long-click and image
                // clicks.
                val feedCardActions = FeedCardActions(
                    BoundReferenceInvoker(1, fragment.viewModel, ComposeContextualFeedViewModel::class.java, "onCardClick", "onCardClick(Ljava/lang/String;)V", 0, 12),
                    BoundReferenceInvoker(1, fragment.viewModel, ComposeContextualFeedViewModel::class.java, "onCardLongClick", "onCardLongClick(Ljava/lang/String;)V", 0, 13),
                    BoundReferenceInvoker(1, fragment.viewModel, ComposeContextualFeedViewModel::class.java, "onActivityClick", "onActivityClick(Ljava/lang/String;)V", 0, 14),
                    BoundReferenceInvoker(1, fragment.viewModel, ComposeContextualFeedViewModel::class.java, "onAuthorClick", "onAuthorClick(J)V", 0, 15),
                    BoundReferenceInvoker(1, fragment.viewModel, ComposeContextualFeedViewModel::class.java, "onSpaceClick", "onSpaceClick(J)V", 0, 16),
                    BoundReferenceInvoker(1, fragment.viewModel, ComposeContextualFeedViewModel::class.java, "onReactClick", "onReactClick(Ljava/lang/String;)V", 0, 17),
                    BoundReferenceInvoker(1, fragment.viewModel, ComposeContextualFeedViewModel::class.java, "onCommentClick", "onCommentClick(Ljava/lang/String;)V", 0, 18),
                    BoundReferenceInvoker(1, fragment.viewModel, ComposeContextualFeedViewModel::class.java, "onBookmarkClick", "onBookmarkClick(Ljava/lang/String;)V", 0, 19),
                    BiFunctionReference(2, fragment.viewModel, ComposeContextualFeedViewModel::class.java, "onReactionClick", "onReactionClick(Ljava/lang/String;Ljava/lang/String;)V", 0, 3),
                    BiFunctionReference(2, fragment.viewModel, ComposeContextualFeedViewModel::class.java, "onReactionLongClick", "onReactionLongClick(Ljava/lang/String;Ljava/lang/String;)V", 0, 1),
                    BiFunctionReference(2, fragment.viewModel, ComposeContextualFeedViewModel::class.java, "onImageClick", "onImageClick(Ljava/lang/String;Ljava/lang/String;)V", 0, 2),
                    BoundReferenceInvoker(1, fragment.viewModel, ComposeContextualFeedViewModel::class.java, "onLinkClick", "onLinkClick(Ljava/lang/String;)V", 0, 10),
                    null,
                    BoundReferenceInvoker(
                        1,
                        fragment.viewModel,
                        ComposeContextualFeedViewModel::class.java,
                        "onVideoAttachmentClick",
                        "onVideoAttachmentClick(Ljava/lang/String;)V",
                        0,
                        11
                    ),
                    null, null,
                    SmallPostCardsActionsFactoryKt.buildSmallPostCardsActions(), 53248, null
                )
                composer.updateRememberedValue(feedCardActions)
                o4 = feedCardActions
            }
            val feedCardActions2 = o4 as FeedCardActions
            // The state value is read once here, and this same snapshot is passed to the screen
            // for this pass.
            val contextualFeedUiState = collectAsState.value as ContextualFeedUiState
            val viewModel = fragment.viewModel
            // Unlike the card actions, the five references below are keyed on the view model, so a
            // different view model instance rebuilds each of them on the next composition.
            val changedInstance = composer.changedInstance(viewModel)
            var o5 = composer.rememberedValue()
            if (changedInstance || o5 == Composer.Empty) {
                val reference = ReceiverInvoker(0, viewModel, ComposeContextualFeedViewModel::class.java, "refresh", "refresh()V", 0, 23)
                composer.updateRememberedValue(reference)
                o5 = reference
            }
            // The remembered value is cast to KFunction here and to Function0 when passed to the
            // screen. A slot holding any other type would fail at one of these casts.
            val refresh = o5 as KFunction<*>
            val viewModel2 = fragment.viewModel
            val changedInstance2 = composer.changedInstance(viewModel2)
            var o6 = composer.rememberedValue()
            if (changedInstance2 || o6 == Composer.Empty) {
                o6 = ReceiverInvoker(0, viewModel2, ComposeContextualFeedViewModel::class.java, "loadMore", "loadMore()V", 0, 24)
                composer.updateRememberedValue(o6)
            }
            val loadMore = o6 as KFunction<*>
            val viewModel3 = fragment.viewModel
            val changedInstance3 = composer.changedInstance(viewModel3)
            var o7 = composer.rememberedValue()
            if (changedInstance3 || o7 == Composer.Empty) {
                val reference = ReceiverInvoker(0, viewModel3, ComposeContextualFeedViewModel::class.java, "retryLoad", "retryLoad()V", 0, 25)
                composer.updateRememberedValue(reference)
                o7 = reference
            }
            val retryLoad = o7 as KFunction<*>
            val viewModel4 = fragment.viewModel
            val changedInstance4 = composer.changedInstance(viewModel4)
            var o8 = composer.rememberedValue()
            if (changedInstance4 || o8 == Composer.Empty) {
                o8 = ReceiverInvoker(0, viewModel4, ComposeContextualFeedViewModel::class.java, "onFilterDropdownClicked", "onFilterDropdownClicked()V", 0, 26)
                composer.updateRememberedValue(o8)
            }
            val filterDropdownClicked = o8 as KFunction<*>
            val viewModel5 = fragment.viewModel
            val changedInstance5 = composer.changedInstance(viewModel5)
            var o9 = composer.rememberedValue()
            if (changedInstance5 || o9 == Composer.Empty) {
                o9 = ReceiverInvoker(0, viewModel5, ComposeContextualFeedViewModel::class.java, "onNewActivityClicked", "onNewActivityClicked()V", 0, 27)
                composer.updateRememberedValue(o9)
            }
            val newActivityClicked = o9 as KFunction<*>
            // The interop connection lets nested scrolling inside this content coordinate with
            // scrolling Android views that host the compose content.
            val modifier = Modifier.nestedScroll(
                NestedScrollInteropConnectionKt.rememberNestedScrollInteropConnection(null, composer, 0, 1)
            )
            // The content function from secondary is passed straight through as the screen's slot,
            // null included. The view-model references are passed in the order refresh, loadMore,
            // retryLoad, filter dropdown, new activity.
            ComposeContextualFeedScreenKt.ComposeContextualFeedScreen(
                contextualFeedUiState,
                feedCardActions2,
                lazyListStateRememberLazyListState,
                refresh as Function0<Unit>,
                loadMore as Function0<Unit>,
                retryLoad as Function0<Unit>,
                filterDropdownClicked as Function0<Unit>,
                newActivityClicked as Function0<Unit>,
                modifier,
                content,
                composer,
                48,
                0
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 26. Shows the filter dropdown with the state's label only when the state is not for a
     * network space. In the network-space case only an empty group is emitted, and one
     * endReplaceGroup closes either group.
     */
    private fun renderFilterDropdown(arg1: Any?, arg2: Any?): Any? {
        val uiState = primary as ContextualFeedUiState
        val onClick = secondary as Function0<Unit>?
        val composer = arg1 as Composer
        val intValue = arg2 as Int
        if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1045441767, intValue, -1,
                    "com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedScreen.<anonymous>.<anonymous>.<anonymous> (ComposeContextualFeedScreen.kt:159)"
                )
            }
            if (!uiState.isNetworkSpace) {
                composer.startReplaceGroup(1947960251)
                FilterDropdownComponentKt.FilterDropdownComponent(uiState.filterLabel, null, onClick, composer, 0, 2)
            } else {
                composer.startReplaceGroup(1940827771)
            }
            composer.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 27. Unpacks the start, response and title from the event and passes them with the
     * optional modifier to the mini event card. The timezone flag comes from shouldShowTimezone,
     * evaluated each time this body runs.
     */
    private fun renderMiniEventCard(arg1: Any?, arg2: Any?): Any? {
        val event = primary as Event
        val modifier = secondary as Modifier?
        val composer = arg1 as Composer
        val intValue = arg2 as Int
        if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1541830687, intValue, -1,
                    "com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent.<anonymous> (MiniEventCardComponent.kt:39)"
                )
            }
            val eventStart = event.eventStart
            val response = event.response
            val title = event.title
            MiniEventCardComponentKt.MiniEventCardComponent(
                eventStart,
                response,
                event.shouldShowTimezone(), title,
                modifier, composer,
                0, 0
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 28, the per-slot step used when remembered values are removed; it receives a slot index
     * and the value stored there. Lifecycle-callback nodes are reported as deactivating, holders
     * of non-reusable remember observers are passed to forgetting, and recompose scopes are
     * released. Any other value is ignored.
     */
    private fun releaseRememberedSlot(arg1: Any?, arg2: Any?): Any? {
        val rememberManager = primary as RememberManager
        val slotWriter = secondary as SlotWriter
        val slotIndex = arg1 as Int
        val tracer = ComposerKt.a
        // The type checks run in this order, so a value that matches more than one type is handled
        // only by the first match.
        if (arg2 is ComposeNodeLifecycleCallback) {
            rememberManager.deactivating(arg2)
        } else if (arg2 is RememberObserverHolder) {
            // A holder wrapping a ReusableRememberObserver is left alone, so it gets no forgetting
            // call from this step.
            if (arg2.wrapped !is ReusableRememberObserver) {
                ComposerKt.d(slotWriter, slotIndex, arg2)
                rememberManager.forgetting(arg2)
            }
        } else if (arg2 is RecomposeScopeImpl) {
            // For a recompose scope, the slot step runs first and release is called after it.
            ComposerKt.d(slotWriter, slotIndex, arg2)
            arg2.release()
        }
        return Unit
    }

    /**
     * Dispatches on kind. Every branch casts the stored fields and both arguments first, so the
     * arguments must fit the kind: a Composer and Int for composable bodies, a scope and
     * Constraints for measure kinds, and so on. Every branch returns Unit except kinds 0, 2, 3 and
     * 4, which return a measure result or grid slots.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0, a subcompose measure step. The content function is wrapped together with
                // the scope and the constraints, subcomposed under one slot id, and the resulting
                // measurables are measured by the stored policy.
                val policy = primary as MeasurePolicy
                val function = secondary as Function3<Any?, Any?, Any?, Any?>
                val scope = arg1 as SubcomposeMeasureScope
                val constraints = arg2 as Constraints
                // The wrapper receives the scope and the packed constraint value and is handed to
                // SubcomposeContentLambda. The content is therefore built with this scope and
                // these constraints available to it.
                val measureScope = ConstrainedSubcomposeMeasure(scope, constraints.value)
                // Subcomposing under the fixed slot id Unit means every measure pass updates the
                // same subcomposition instead of creating a new one.
                return policy.measure(
                    scope,
                    scope.subcompose(
                        Unit,
                        ComposableLambdaKt.composableLambdaInstance(-431986394, true, SubcomposeContentLambda(function, measureScope, 0)) as Function2<Composer, Int, Unit>
                    ),
                    constraints
                )
            }
            1 -> {
                // Kind 1, the custom fields drilldown screen. It passes the content function, the
                // view model's selection model and a reference to onSegmentSelected that is
                // remembered per view model instance.
                val function = primary as Function2<Any?, Any?, Any?>
                val fragment = secondary as CustomFieldsDrilldownFragment
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                val companion = CustomFieldsDrilldownFragment.Companion
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -2128228836, intValue, -1,
                            "com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment.Screen.<anonymous> (CustomFieldsDrilldownFragment.kt:152)"
                        )
                    }
                    val drilldownSelectionModel = fragment.viewModel.drilldownSelectionModel
                    val viewModel = fragment.viewModel
                    val changedInstance = composer.changedInstance(viewModel)
                    var remembered = composer.rememberedValue()
                    if (changedInstance || remembered == Composer.Empty) {
                        // The reference is rebuilt only when the view model instance changes, so
                        // the screen receives the same function object across recompositions.
                        val reference = ReceiverInvoker(0, viewModel, CustomFieldsDrilldownFragmentModel::class.java, "onSegmentSelected", "onSegmentSelected()V", 0, 0)
                        composer.updateRememberedValue(reference)
                        remembered = reference
                    }
                    CustomFieldsDrilldownScreenKt.CustomFieldsDrilldownScreen(
                        function,
                        drilldownSelectionModel,
                        (remembered as KFunction<*>) as Function0<Unit>,
                        composer,
                        0
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // Kind 2, the column slots for a vertical grid. It returns the width of each
                // column and its start offset within the available width.
                val cells = primary as GridCells
                val horizontal = secondary as Arrangement.Horizontal
                val density = arg1 as Density
                val constraints = arg2 as Constraints
                // A vertical grid divides its width among the columns, so an unbounded width
                // cannot be split. An IllegalArgumentException is thrown when maxWidth is
                // Int.MAX_VALUE.
                if (constraints.maxWidth == Int.MAX_VALUE) {
                    throwIllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                val maxWidth = constraints.maxWidth
                // Column widths come from the GridCells strategy, given the width and the
                // arrangement spacing rounded to pixels. Example: GridCells.Fixed(3) at 300 px
                // with no spacing gives [100, 100, 100].
                val sizes = with(cells) {
                    density.calculateCrossAxisCellSizes(maxWidth, density.roundToPx(horizontal.spacing))
                }.toIntArray()
                val positions = IntArray(sizes.size)
                // The arrangement fills positions in place, always in left-to-right order here.
                // With Arrangement.Start and the sizes above, the positions become [0, 100, 200].
                with(horizontal) { density.arrange(maxWidth, sizes, LayoutDirection.Ltr, positions) }
                // Sizes and positions are index-aligned: column i spans from positions[i] to
                // positions[i] + sizes[i].
                return LazyGridSlots(sizes, positions)
            }
            3 -> {
                // Kind 3, the counterpart for horizontal grids. Row heights come from the bounded
                // height and the vertical arrangement, and no layout direction is involved.
                val cells = primary as GridCells
                val vertical = secondary as Arrangement.Vertical
                val density = arg1 as Density
                val constraints = arg2 as Constraints
                // An unbounded height cannot be split among rows, so an IllegalArgumentException
                // is thrown when maxHeight is Int.MAX_VALUE.
                if (constraints.maxHeight == Int.MAX_VALUE) {
                    throwIllegalArgumentException("LazyHorizontalGrid's height should be bound by parent.")
                }
                val maxHeight = constraints.maxHeight
                val sizes = with(cells) {
                    density.calculateCrossAxisCellSizes(maxHeight, density.roundToPx(vertical.spacing))
                }.toIntArray()
                val positions = IntArray(sizes.size)
                with(vertical) { density.arrange(maxHeight, sizes, positions) }
                return LazyGridSlots(sizes, positions)
            }
            4 -> {
                // Kind 4, a lazy layout measure step. It wraps the item content factory and the
                // subcompose scope in a measure scope, lets the stored policy measure with that
                // scope as receiver, and returns the policy's result.
                val factory = primary as LazyLayoutItemContentFactory
                val policy = secondary as LazyLayoutMeasurePolicy
                val scope = arg1 as SubcomposeMeasureScope
                val constraints = arg2 as Constraints
                return with(policy) { LazyLayoutMeasureScopeImpl(factory, scope).measure(constraints) }
            }
            5 -> {
                // Kind 5, a warning box. It has a warning fill, a half-transparent text-colored
                // layer drawn behind the content, theme padding and then the caller's modifier,
                // with the string centered inside as body text.
                val modifier = primary as Modifier
                val string = secondary as MNString
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -337352076, intValue, -1,
                            "com.syrino.android.ui.compose.Previewable.<anonymous> (Previewable.kt:39)"
                        )
                    }
                    val theme = MNTheme.INSTANCE
                    // An alpha of 0.5 halves the opacity of the warning text color. The result is
                    // the remember key for the draw lambda, so the lambda is rebuilt only when
                    // this color changes.
                    val fadedColor = theme.getColors(composer, 6).textOnWarning.copy(alpha = 0.5f)
                    val center = Alignment.Center
                    val background = Modifier.background(theme.getColors(composer, 6).fillWarning)
                    val changed = composer.changed(fadedColor)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered == Composer.Empty) {
                        remembered = DrawSemanticsLambda(fadedColor, 0)
                        composer.updateRememberedValue(remembered)
                    }
                    // Modifier order matters here. The background and the drawBehind layer cover
                    // the whole box and the padding insets the content. The caller's modifier
                    // comes last, so it acts inside the padded area rather than on the outer box.
                    val modifierThen = background
                        .drawBehind(remembered as DrawScope.() -> Unit)
                        .padding(theme.getSpaces(composer, 6).spacing100)
                        .then(modifier)
                    // The box centers its content without propagating minimum constraints. The
                    // policy may be taken from a cache for these arguments.
                    val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
                    // The composite key hash is read before the node starts, so it identifies this
                    // position in the composition.
                    val key = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val materializeModifier = ComposedModifierKt.materializeModifier(composer, modifierThen)
                    val companion = ComposeUiNode.Companion
                    val constructor = companion.Constructor
                    // Emitting a node requires a non-null applier; invalidApplier is called
                    // otherwise.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // The layout node is created on first insertion and reused on recomposition.
                    // The endNode after the child text closes it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.constructor_impl(composer)
                    val setCompositeKeyHash = c_2.w(companion, nodeComposer, boxMeasurePolicy, nodeComposer, currentCompositionLocalMap)
                    // This block runs only when the node is new or the remembered value differs
                    // from the current key hash.
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != key) {
                        c_2.z(key, nodeComposer, key, setCompositeKeyHash)
                    }
                    // The materialized modifier is set on the node after its measure policy and
                    // composition locals.
                    Updater.set_impl_2(nodeComposer, materializeModifier, companion.SetModifier)
                    // The text is emitted between startReusableNode and endNode, which makes it
                    // the box's only child.
                    TextComponentKt.TextComponent(
                        TextModel(
                            string, null, theme.getColors(composer, 6).textOnWarning,
                            false, false, false, 0, false, false, false, 0, 2042, null
                        ),
                        theme.getTypography(composer, 6).body, null, null, null, null, composer, 0, 60
                    )
                    // Closes the box node opened above. Any content meant to sit inside the box
                    // has to be emitted before this call.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                // Kind 6, a file attachment row. It shows a tinted file icon followed by a column
                // holding the file name and an upper-cased subtitle, both truncated with an
                // ellipsis. The row and the column are emitted as layout nodes the same way as the
                // box in kind 5, with the column nested inside the row.
                val style = primary as FileAttachmentStyle
                val model = secondary as FileAttachmentModel
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -2003471327, intValue, -1,
                            "com.syrino.android.ui.compose.components.attachments.FileAttachmentComponent.<anonymous> (FileAttachmentComponent.kt:60)"
                        )
                    }
                    val modifierPadding = Modifier.padding(style.size.padding)
                    val centerVertically = Alignment.CenterVertically
                    val arrangement = Arrangement
                    // The row starts its children at the start edge and centers them vertically,
                    // so the icon lines up with the middle of the text column.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement.Start, centerVertically, composer, 48)
                    val rowKey = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowModifier = ComposedModifierKt.materializeModifier(composer, modifierPadding)
                    val companion = ComposeUiNode.Companion
                    val rowConstructor = companion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowConstructor)
                    } else {
                        composer.useNode()
                    }
                    // The row node is still open when the icon and column are emitted, which makes
                    // them its children.
                    val rowComposer = Updater.constructor_impl(composer)
                    val rowSetKeyHash = c_2.w(companion, rowComposer, rowMeasurePolicy, rowComposer, rowLocalMap)
                    if (rowComposer.inserting || rowComposer.rememberedValue() != rowKey) {
                        c_2.z(rowKey, rowComposer, rowKey, rowSetKeyHash)
                    }
                    Updater.set_impl_2(rowComposer, rowModifier, companion.SetModifier)
                    // The icon size comes from the style and its tint from the model's icon color,
                    // so one drawable serves every color variant.
                    val painterResource = PainterResources_androidKt.painterResource(2131231293, composer, 6)
                    val modifierSize = Modifier.size(style.size.iconSize)
                    ImageKt.Image(
                        painterResource, String.empty(), modifierSize, null, null, 0.0f,
                        ColorFilter.tint(model.iconColor), composer, 0, 56
                    )
                    // The column uses the same style padding as the row, so this padding applies
                    // at both levels.
                    val modifierPadding2 = Modifier.padding(style.size.padding)
                    // The column centers its texts vertically and aligns them to its start edge.
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement.Center, Alignment.Start, composer, 6)
                    val columnKey = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnModifier = ComposedModifierKt.materializeModifier(composer, modifierPadding2)
                    val columnConstructor = companion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(columnConstructor)
                    } else {
                        composer.useNode()
                    }
                    val columnComposer = Updater.constructor_impl(composer)
                    val columnSetKeyHash = c_2.w(companion, columnComposer, columnMeasurePolicy, columnComposer, columnLocalMap)
                    if (columnComposer.inserting || columnComposer.rememberedValue() != columnKey) {
                        c_2.z(columnKey, columnComposer, columnKey, columnSetKeyHash)
                    }
                    Updater.set_impl_2(columnComposer, columnModifier, companion.SetModifier)
                    val fileName = model.fileName
                    val ellipsis = TextOverflow.Ellipsis
                    val theme = MNTheme.INSTANCE
                    TextComponentKt.TextComponent(
                        TextModel(fileName, null, theme.getColors(composer, 6).textPrimary, false, false, false, 2, false, false, false, ellipsis, 954, null),
                        style.size.getFilenameTextStyle(composer, 0), null, null, null, null, composer, 0, 60
                    )
                    // withUpperCase is applied only to the subtitle; the file name keeps its case.
                    val subtitle = model.subtitle.withUpperCase()
                    val subtitleEllipsis = TextOverflow.Ellipsis
                    TextComponentKt.TextComponent(
                        TextModel(
                            subtitle, null, theme.getColors(composer, 6).textSecondary, false, false, false,
                            1, false, false, false, subtitleEllipsis, 954, null
                        ),
                        style.size.getSubtitleTextStyle(composer, 0), null, null, null, null, composer, 0, 60
                    )
                    // The helper's boolean result decides whether the trace event opened above is
                    // ended.
                    if (ComposeHelpers.endNodesAndCheckTrace(composer)) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                // Kind 7, the comment thread screen. It reads the collected thread state plus the
                // replies pageable model and list state from the view model. It then builds five
                // handlers bound to the fragment and a retry reference bound to the view model.
                val fragment = primary as CommentThreadFragment
                val state = secondary as State<*>
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                val companion = CommentThreadFragment.Companion
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -126017848, intValue, -1,
                            "com.syrino.android.features.detail.comments.compose.CommentThreadFragment.Screen.<anonymous> (CommentThreadFragment.kt:996)"
                        )
                    }
                    // The state comes from secondary. Reading its value here subscribes this body,
                    // so thread state changes recompose it.
                    val commentThreadState = state.value as CommentThreadState
                    val commentThreadPageableModel = fragment.viewModel.repliesPageableModel
                    val lazyListState = fragment.viewModel.listState
                    // The five click and reaction handlers are keyed on the fragment. The retry
                    // reference further down is keyed on the view model, so replacing only the
                    // view model rebuilds just that reference.
                    val changedInstance = composer.changedInstance(fragment)
                    var o2 = composer.rememberedValue()
                    if (changedInstance || o2 == Composer.Empty) {
                        o2 = CommentClickHandler(fragment, 0)
                        composer.updateRememberedValue(o2)
                    }
                    // Handlers of the same class differ only in their int tag. They occupy
                    // consecutive remembered slots, so their order must not change.
                    val function = o2 as Function1<Any, Unit>?
                    val changedInstance1 = composer.changedInstance(fragment)
                    var o3 = composer.rememberedValue()
                    if (changedInstance1 || o3 == Composer.Empty) {
                        o3 = CommentReactionHandler(fragment, 0)
                        composer.updateRememberedValue(o3)
                    }
                    val function1 = o3 as Function2<Any, Any, Unit>?
                    val changedInstance2 = composer.changedInstance(fragment)
                    var o4 = composer.rememberedValue()
                    if (changedInstance2 || o4 == Composer.Empty) {
                        o4 = CommentReactionHandler(fragment, 1)
                        composer.updateRememberedValue(o4)
                    }
                    val function2 = o4 as Function2<Any, Any, Unit>?
                    val changedInstance3 = composer.changedInstance(fragment)
                    var o5 = composer.rememberedValue()
                    if (changedInstance3 || o5 == Composer.Empty) {
                        o5 = CommentClickHandler(fragment, 1)
                        composer.updateRememberedValue(o5)
                    }
                    val function3 = o5 as Function1<Any, Unit>?
                    val changedInstance4 = composer.changedInstance(fragment)
                    var o6 = composer.rememberedValue()
                    if (changedInstance4 || o6 == Composer.Empty) {
                        o6 = CommentClickHandler(fragment, 2)
                        composer.updateRememberedValue(o6)
                    }
                    val function4 = o6 as Function1<Any, Unit>?
                    val commentThreadFragmentModel = fragment.viewModel
                    val changedInstance5 = composer.changedInstance(commentThreadFragmentModel)
                    var o7 = composer.rememberedValue()
                    if (changedInstance5 || o7 == Composer.Empty) {
                        val reference = ReceiverInvoker(0, commentThreadFragmentModel, CommentThreadFragmentModel::class.java, "retry", "retry()V", 0, 4)
                        composer.updateRememberedValue(reference)
                        o7 = reference
                    }
                    // Handlers are passed positionally. Several share a function type, so a swap
                    // would still compile but would connect the wrong actions.
                    CommentThreadScreenKt.CommentThreadScreen(
                        commentThreadState,
                        commentThreadPageableModel,
                        lazyListState,
                        function,
                        function1,
                        function2,
                        function3,
                        function4,
                        (o7 as KFunction<*>) as Function0<Unit>,
                        null,
                        composer,
                        0,
                        512
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                // Kind 8, a search result segment. Its click handler is bound to the segment and
                // rebuilt only when a different segment instance arrives.
                val model = primary as SearchResultSegmentModel
                val segment = secondary as Segment
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1798725406, intValue, -1,
                            "com.syrino.android.features.search.components.SearchResultSegmentComponent.onInitializeLayout.<anonymous>.<anonymous>.<anonymous> (SearchResultSegmentComponent.kt:104)"
                        )
                    }
                    val changedInstance = composer.changedInstance(segment)
                    var remembered = composer.rememberedValue()
                    if (changedInstance || remembered == Composer.Empty) {
                        remembered = ComponentBinder2(segment, 28)
                        composer.updateRememberedValue(remembered)
                    }
                    SearchResultSegmentComponentKt.SearchResultSegmentComponent(model, null, remembered as Function0<Unit>?, composer, 0, 2)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                // Kind 9, the context-menu builder for the newer text field. It adds the platform
                // menu items using the field's editable flag, its visual text and selection, and a
                // callback that carries the selection state, the coroutine scope and the context.
                val state = primary as TextFieldSelectionState
                val scope = secondary as CoroutineScope
                val menuScope = arg1 as TextContextMenuBuilderScope
                // arg1 must be the menu builder scope and arg2 the Android Context. The stored
                // fields hold the selection state and the coroutine scope the callback may use.
                val context = arg2 as Context
                PlatformSelectionBehaviors_androidKt.addPlatformTextContextMenuItems(
                    menuScope,
                    context,
                    state.editable,
                    state.textFieldState.visualText.text,
                    state.textFieldState.visualText.selection,
                    state.platformSelectionBehaviors,
                    SwitchingLambda(state, scope, 20, context)
                )
                return Unit
            }
            10 -> {
                // Kind 10, the batch-subscription result for a realtime channel. When arg2 is
                // true, the stored dispatch lambda runs with the Pusher client from arg1. When it
                // is false, only an error naming the channel is logged.
                val dispatch = primary as DispatchLambda
                val channel = secondary as RealtimeChannel
                val pusher = arg1 as Pusher
                // arg2 must be a non-null Boolean; any other value fails this cast.
                if (arg2 as Boolean) {
                    dispatch.invoke(pusher)
                } else {
                    Timber.e("Failed to add channel " + channel.channelName + " to batch")
                }
                return Unit
            }
            11 -> {
                // Kind 11, the context-menu builder for the older selection manager. It makes the
                // same platform call as kind 9, but the text and selection come from the
                // transformed text, so the selection is converted from original offsets to
                // transformed offsets first.
                val manager = primary as TextFieldSelectionManager
                val scope = secondary as CoroutineScope
                val menuScope = arg1 as TextContextMenuBuilderScope
                val context = arg2 as Context
                val editable = manager.editable
                val transformedText = manager.transformedText
                // When there is no transformed text, null is passed on as the text.
                val text = transformedText?.text
                var range: TextRange? = null
                val latestSelection = manager.latestSelection
                // The range stays null when there is no latest selection. Example: if the offset
                // mapping shifts every offset by 3, a selection from 0 to 4 becomes 3 to 7.
                if (latestSelection != null) {
                    // Map the selection from the original text into the transformed text.
                    val mapping = manager.offsetMapping
                    range = TextRange(
                        mapping.originalToTransformed(latestSelection.start),
                        mapping.originalToTransformed(latestSelection.end)
                    )
                }
                // The callback carries the manager rather than a state object, and its tag differs
                // from kind 9's callback.
                PlatformSelectionBehaviors_androidKt.addPlatformTextContextMenuItems(
                    menuScope,
                    context,
                    editable,
                    text,
                    range,
                    manager.platformSelectionBehaviors,
                    SwitchingLambda(manager, scope, 24, context)
                )
                return Unit
            }
            12 -> {
                // Kind 12, the network scope wrapper. It calls the content with a new
                // NetworkScopeImpl for the stored network, the composer, and 0 as changed flags,
                // so the content decides for itself whether its inputs changed.
                val function = secondary as Function3<Any?, Any?, Any?, Any?>
                val network = primary as Network
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            535462264, intValue, -1,
                            "com.syrino.android.app.scope.MNNetworkScope.<anonymous> (MNNetworkScope.kt:29)"
                        )
                    }
                    // A new scope object is created each time this body executes; it is not
                    // remembered.
                    function.invoke(NetworkScopeImpl(network), composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                // Kind 13, one anchored drag step. arg1 is the new offset and arg2 the velocity
                // passed to dragTo.
                val scope = primary as AnchoredDragScope
                val ref = secondary as Ref.FloatRef
                val floatValue = arg1 as Float
                scope.dragTo(floatValue, arg2 as Float)
                // The offset is written to the shared FloatRef after dragTo, so code holding that
                // ref sees the last position dragged to.
                ref.element = floatValue
                return Unit
            }
            14 -> {
                // Kind 14, the artifact flyout screen. The fragment's view model, the content
                // function from secondary and a handler bound to the fragment, remembered per
                // fragment instance, go to the screen.
                val fragment = primary as ArtifactFlyoutFragment
                val function = secondary as Function2<Any?, Any?, Any?>?
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                val companion = ArtifactFlyoutFragment.Companion
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1207467746, intValue, -1,
                            "com.syrino.android.features.lanritor.screens.ArtifactFlyoutFragment.Screen.<anonymous> (ArtifactFlyoutFragment.kt:116)"
                        )
                    }
                    val artifactFlyoutFragmentModel = fragment.viewModel
                    val changedInstance = composer.changedInstance(fragment)
                    var remembered = composer.rememberedValue()
                    if (changedInstance || remembered == Composer.Empty) {
                        remembered = DispatchLambda(fragment, 14)
                        composer.updateRememberedValue(remembered)
                    }
                    ArtifactFlyoutFragmentKt.ArtifactFlyoutScreen(artifactFlyoutFragmentModel, function, remembered as Function1<Any, Unit>?, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            15 -> {
                // Kind 15, the history screen. The list state is remembered here and also stored
                // on the fragment each time this body runs, so fragment code outside composition
                // can reach the instance the screen scrolls.
                val fragment = primary as LanritorHistoryFragment
                val function = secondary as Function2<Any?, Any?, Any?>?
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                val stable = LanritorHistoryFragment.`$stable`
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            212821100, intValue, -1,
                            "com.syrino.android.features.lanritor.screens.LanritorHistoryFragment.Screen.<anonymous> (LanritorHistoryFragment.kt:91)"
                        )
                    }
                    val lazyListState = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3)
                    // The assignment repeats on every execution. rememberLazyListState returns the
                    // same instance across recompositions, so the fragment keeps one object while
                    // this body stays in composition.
                    fragment.listState = lazyListState
                    LanritorHistoryFragmentKt.LanritorHistoryScreen(fragment.viewModel, function, lazyListState, composer, 0, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            16 -> {
                // Kind 16, the chat conversation body. It gathers conversation data, the current
                // network's milestones, the restriction flag and the last read message id into a
                // ChatConversationModel with a remembered item lambda. It then passes handlers,
                // list state, padding and render options to the conversation component.
                val fragment = primary as BaseConversationDetailFragment
                val paddingValues = secondary as PaddingValues
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                val companion = BaseConversationDetailFragment.Companion
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1866522328, intValue, -1,
                            "com.syrino.android.features.chat.fragments.BaseConversationDetailFragment.onSetupBody.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BaseConversationDetailFragment.kt:1071)"
                        )
                    }
                    val conversation = fragment.conversation
                    // Network.current() is read on each execution, so the milestones follow
                    // whichever network is current when this body runs.
                    val gamificationMilestones = Network.current().gamificationMilestones
                    val currentUserReactions = fragment.conversation.currentUserReactions
                    // The model receives the negation of isRestricted: true when the fragment is
                    // not restricted.
                    val notRestricted = !fragment.isRestricted()
                    val lastReadMessageId = fragment.conversation.lastReadMessageId
                    // rememberComposableLambda keeps one lambda instance across recompositions and
                    // updates its body, so the item lambda does not change identity just because
                    // this body ran.
                    val rememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(
                        -479640310, true,
                        ChatBodyComposable(fragment, 1), composer, 54
                    )
                    val chatConversationModel = ChatConversationModel(
                        conversation, rememberComposableLambda as Function3<Any?, Any?, Any?, Any?>,
                        gamificationMilestones, notRestricted, currentUserReactions, lastReadMessageId
                    )
                    val modifierFillMaxHeight = Modifier.fillMaxHeight()
                    val lazyListState = fragment.conversationListState
                    val onSetupLinkClickHandler = fragment.onSetupLinkClickHandler()
                    val onSetupUserProfileClick = fragment.onSetupUserProfileClick()
                    val debouncer = MNDebouncer(0L, 1, null)
                    val changedInstance = composer.changedInstance(fragment)
                    var o2 = composer.rememberedValue()
                    if (changedInstance || o2 == Composer.Empty) {
                        o2 = ConversationDetailEventHandler(fragment, 4)
                        composer.updateRememberedValue(o2)
                    }
                    // The remembered event handler is wrapped by the debouncer, and the component
                    // receives the wrapped function in place of the raw handler.
                    val debouncedLambda = debouncer.debouncedLambda(o2 as Function1<Any, Unit>)
                    val reversed = fragment.isReversed
                    val conversationId = fragment.conversationId
                    val shouldRenderAsFlat = fragment.shouldRenderAsFlat()
                    val chatRenderStyle = fragment.chatRenderStyle()
                    val chatTypingModel = fragment.chatTypingModel()
                    val changedInstance1 = composer.changedInstance(fragment)
                    var o3 = composer.rememberedValue()
                    if (changedInstance1 || o3 == Composer.Empty) {
                        o3 = ConversationDetailEventHandler(fragment, 5)
                        composer.updateRememberedValue(o3)
                    }
                    val function3 = o3 as Function1<Any, Unit>?
                    val changedInstance2 = composer.changedInstance(fragment)
                    var o4 = composer.rememberedValue()
                    if (changedInstance2 || o4 == Composer.Empty) {
                        o4 = ConversationDetailEventHandler(fragment, 0)
                        composer.updateRememberedValue(o4)
                    }
                    val function4 = o4 as Function1<Any, Unit>?
                    val changedInstance3 = composer.changedInstance(fragment)
                    var o5 = composer.rememberedValue()
                    if (changedInstance3 || o5 == Composer.Empty) {
                        o5 = ConversationDetailActions(fragment, 0)
                        composer.updateRememberedValue(o5)
                    }
                    // The padding values from secondary are passed through unchanged. Along with
                    // the fragment's list state, they decide where the conversation list sits and
                    // scrolls.
                    ChatConversationComponentKt.ChatConversationComponent(
                        chatConversationModel,
                        modifierFillMaxHeight,
                        paddingValues,
                        lazyListState,
                        onSetupLinkClickHandler,
                        onSetupUserProfileClick,
                        debouncedLambda,
                        function3,
                        function4,
                        reversed,
                        conversationId,
                        shouldRenderAsFlat,
                        chatRenderStyle,
                        chatTypingModel,
                        o5 as Function0<Unit>?,
                        composer,
                        48,
                        0,
                        0
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            17 -> {
                // Kind 17, a button action. arg1 is not used and arg2 must be the MNAction. The
                // button text is replaced and the model marked dirty, then a coroutine is launched
                // on the fragment's lifecycle scope with the fragment, model and action.
                val model = primary as ButtonModel
                val fragment = secondary as LegacyBaseConversationDetailFragment
                val action = arg2 as MNAction
                val companion = LegacyBaseConversationDetailFragment.Companion
                model.setButtonText(MNString.fromStringRes(2131952141))
                // The text change and the dirty mark happen synchronously, before the coroutine is
                // launched.
                model.markDirty()
                // The coroutine belongs to the fragment's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed.
                BuildersKt.`launch$default`(
                    LifecycleOwnerKt.getLifecycleScope(fragment), null, null,
                    ConversationStarterFetcher(fragment, model, action, null), 3, null
                )
                return Unit
            }
            18 -> {
                // Kind 18, the label slot for the older contextual feed. The nullable label is
                // forwarded to the fragment's FilterDropdownLabel composable with changed flags 0.
                val fragment = primary as ContextualFeedFragment
                val label = secondary as String?
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                val companion = ContextualFeedFragment.Companion
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            406464734, intValue, -1,
                            "com.syrino.android.features.feed.screens.ContextualFeedFragment.updateFilterDropdownLabel.<anonymous> (ContextualFeedFragment.kt:357)"
                        )
                    }
                    fragment.FilterDropdownLabel(label, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            19 -> {
                // Kind 19, the long-text custom field screen. The content function is passed
                // together with the view model's scroll state, custom field and input text, all
                // read each time this body runs.
                val function = primary as Function2<Any?, Any?, Any?>
                val fragment = secondary as LongTextCustomFieldFragment
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                val companion = LongTextCustomFieldFragment.Companion
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            440339989, intValue, -1,
                            "com.syrino.android.features.profile.screens.LongTextCustomFieldFragment.Screen.<anonymous> (LongTextCustomFieldFragment.kt:85)"
                        )
                    }
                    LongTextCustomFieldScreenKt.LongTextCustomFieldScreen(
                        function,
                        fragment.viewModel.scrollState,
                        fragment.viewModel.customField,
                        fragment.viewModel.inputText,
                        composer,
                        0
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            20 -> {
                // Kind 20, a referrer chip. The avatar comes from primary and the name from the
                // person's referredByUser. primary is cast as the thin type and held as the tiny
                // type.
                val data: PersonTinyData? = primary as PersonThinData?
                val person = secondary as Person
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                val avatarSize = ProfileScreenKt.profileAvatarSize
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            589019549, intValue, -1,
                            "com.syrino.android.features.profile.screens.SupplementalData.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:1443)"
                        )
                    }
                    // Both this value and referredByUser below are force-unwrapped. This body may
                    // run only when primary is non-null and the person has a referrer; otherwise
                    // it throws NullPointerException.
                    val avatarUrl = data!!.avatarUrl
                    // The avatar URL is shown fitted into a square image.
                    val image = UrlImage(avatarUrl, ImageScale.FIT, AspectRatio.SQUARE, null, null, null, MNString.EMPTY, 56, null)
                    val referredByUser = person.referredByUser!!
                    val fullName = referredByUser.fullName.toMNString()
                    val model = ChipModel(ChipSize.Large, null, image, false, fullName, null, null, false, null, 490, null)
                    // The click handler is keyed on the avatar data instance, not on the person.
                    val changedInstance = composer.changedInstance(data)
                    var remembered = composer.rememberedValue()
                    if (changedInstance || remembered == Composer.Empty) {
                        remembered = ProfileScreenClickHandler(data, 10)
                        composer.updateRememberedValue(remembered)
                    }
                    ChipComponentKt.ChipComponent(model, null, remembered as Function0<Unit>?, composer, 0, 2)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kinds 21 to 28 pass both arguments unchanged to the private helpers above and return
            // whatever the helper returns.
            21 -> return this.renderMemberCountChip(arg1, arg2)
            22 -> return this.renderLocationChip(arg1, arg2)
            23 -> return this.renderStreakCalendar(arg1, arg2)
            24 -> return this.renderImageViewer(arg1, arg2)
            25 -> return this.renderContextualFeed(arg1, arg2)
            26 -> return this.renderFilterDropdown(arg1, arg2)
            27 -> return this.renderMiniEventCard(arg1, arg2)
            28 -> return this.releaseRememberedSlot(arg1, arg2)
            else -> {
                // Default branch, reached for any kind not listed above: the member feed body. It
                // builds the card actions once from references to the member feed view model and
                // remembers refresh, loadMore and retryLoad keyed on the view model. These go to
                // the screen with the person's current-user flag, first name and a remembered slot
                // lambda.
                val fragment = primary as ComposeMemberFeedFragment
                val function = secondary as Function2<Any?, Any?, Any?>?
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                val companion = ComposeMemberFeedFragment.Companion
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1411518594, intValue, -1,
                            "com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedFragment.Screen.<anonymous> (ComposeMemberFeedFragment.kt:101)"
                        )
                    }
                    // Collecting the UI state makes this body recompose on each new FeedUiState.
                    val collectAsState = SnapshotStateKt.collectAsState(fragment.viewModel.uiState, null, composer, 0, 1)
                    var o2 = composer.rememberedValue()
                    // Only the check for an Empty slot guards this block. The actions are built on
                    // first composition and keep the view model instance captured at that time.
                    if (o2 == Composer.Empty) {
                        val viewModel = fragment.viewModel
                        val onCardClick = FeedClickHandler(1, viewModel, ComposeMemberFeedViewModel::class.java, "onCardClick", "onCardClick(Ljava/lang/String;)V", 0, 3)
                        val viewModel1 = fragment.viewModel
                        val onCardLongClick = FeedClickHandler(1, viewModel1, ComposeMemberFeedViewModel::class.java, "onCardLongClick", "onCardLongClick(Ljava/lang/String;)V", 0, 4)
                        val viewModel2 = fragment.viewModel
                        val onActivityClick = FeedClickHandler(1, viewModel2, ComposeMemberFeedViewModel::class.java, "onActivityClick", "onActivityClick(Ljava/lang/String;)V", 0, 5)
                        val viewModel3 = fragment.viewModel
                        val onAuthorClick = FeedClickHandler(1, viewModel3, ComposeMemberFeedViewModel::class.java, "onAuthorClick", "onAuthorClick(J)V", 0, 6)
                        val viewModel4 = fragment.viewModel
                        val onSpaceClick = FeedClickHandler(1, viewModel4, ComposeMemberFeedViewModel::class.java, "onSpaceClick", "onSpaceClick(J)V", 0, 7)
                        val viewModel5 = fragment.viewModel
                        val onReactClick = FeedClickHandler(1, viewModel5, ComposeMemberFeedViewModel::class.java, "onReactClick", "onReactClick(Ljava/lang/String;)V", 0, 8)
                        val viewModel6 = fragment.viewModel
                        val onCommentClick = FeedClickHandler(1, viewModel6, ComposeMemberFeedViewModel::class.java, "onCommentClick", "onCommentClick(Ljava/lang/String;)V", 0, 9)
                        val viewModel7 = fragment.viewModel
                        val onBookmarkClick = FeedClickHandler(1, viewModel7, ComposeMemberFeedViewModel::class.java, "onBookmarkClick", "onBookmarkClick(Ljava/lang/String;)V", 0, 10)
                        val viewModel8 = fragment.viewModel
                        val onReactionClick = BiFunctionReference(2, viewModel8, ComposeMemberFeedViewModel::class.java, "onReactionClick", "onReactionClick(Ljava/lang/String;Ljava/lang/String;)V", 0, 9)
                        val viewModel9 = fragment.viewModel
                        val onReactionLongClick = BiFunctionReference(2, viewModel9, ComposeMemberFeedViewModel::class.java, "onReactionLongClick", "onReactionLongClick(Ljava/lang/String;Ljava/lang/String;)V", 0, 7)
                        val viewModel10 = fragment.viewModel
                        val onImageClick = BiFunctionReference(2, viewModel10, ComposeMemberFeedViewModel::class.java, "onImageClick", "onImageClick(Ljava/lang/String;Ljava/lang/String;)V", 0, 8)
                        val viewModel11 = fragment.viewModel
                        val onLinkClick = FeedClickHandler(1, viewModel11, ComposeMemberFeedViewModel::class.java, "onLinkClick", "onLinkClick(Ljava/lang/String;)V", 0, 1)
                        val viewModel12 = fragment.viewModel
                        val onVideoAttachmentClick = FeedClickHandler(1, viewModel12, ComposeMemberFeedViewModel::class.java, "onVideoAttachmentClick", "onVideoAttachmentClick(Ljava/lang/String;)V", 0, 2)
                        val smallPostCardsActions = SmallPostCardsActionsFactoryKt.buildSmallPostCardsActions()
                        // The references are passed positionally in the same order as in kind 25,
                        // so each handler lines up with the matching card action.
                        o2 = FeedCardActions(
                            onCardClick,
                            onCardLongClick,
                            onActivityClick,
                            onAuthorClick,
                            onSpaceClick,
                            onReactClick,
                            onCommentClick,
                            onBookmarkClick,
                            onReactionClick,
                            onReactionLongClick,
                            onImageClick,
                            onLinkClick,
                            null,
                            onVideoAttachmentClick,
                            null, null,
                            smallPostCardsActions, 53248, null
                        )
                        composer.updateRememberedValue(o2)
                    }
                    val feedCardActions = o2 as FeedCardActions
                    val feedUiState = collectAsState.value as FeedUiState
                    val viewModel = fragment.viewModel
                    // refresh, loadMore and retryLoad each occupy their own remembered slot keyed
                    // on the view model, in this fixed order.
                    val changedInstance = composer.changedInstance(viewModel)
                    var o3 = composer.rememberedValue()
                    if (changedInstance || o3 == Composer.Empty) {
                        o3 = FeedActionReference(0, viewModel, ComposeMemberFeedViewModel::class.java, "refresh", "refresh()V", 0, 5)
                        composer.updateRememberedValue(o3)
                    }
                    val refresh = (o3 as KFunction<*>) as Function0<Unit>
                    val viewModel1 = fragment.viewModel
                    val changedInstance1 = composer.changedInstance(viewModel1)
                    var o4 = composer.rememberedValue()
                    if (changedInstance1 || o4 == Composer.Empty) {
                        o4 = FeedActionReference(0, viewModel1, ComposeMemberFeedViewModel::class.java, "loadMore", "loadMore()V", 0, 6)
                        composer.updateRememberedValue(o4)
                    }
                    val loadMore = (o4 as KFunction<*>) as Function0<Unit>
                    val viewModel2 = fragment.viewModel
                    val changedInstance2 = composer.changedInstance(viewModel2)
                    var o5 = composer.rememberedValue()
                    if (changedInstance2 || o5 == Composer.Empty) {
                        o5 = FeedActionReference(0, viewModel2, ComposeMemberFeedViewModel::class.java, "retryLoad", "retryLoad()V", 0, 7)
                        composer.updateRememberedValue(o5)
                    }
                    // getPerson() is called separately for the current-user flag and the first
                    // name, so both are read at this point of the composition.
                    ComposeMemberFeedScreenKt.ComposeMemberFeedScreen(
                        feedUiState,
                        feedCardActions,
                        refresh,
                        loadMore,
                        (o5 as KFunction<*>) as Function0<Unit>,
                        fragment.getPerson().isCurrentUser,
                        fragment.getPerson().firstName,
                        null,
                        function,
                        ComposableLambdaKt.rememberComposableLambda(-608769220, true, MemberFeedSlots(fragment, 1), composer, 54) as Function2<Any?, Any?, Any?>,
                        composer,
                        805306416,
                        128
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
