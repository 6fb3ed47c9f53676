/*
 * Bundles thirty unrelated callbacks behind one Function3, so one class can serve wherever a
 * three-argument function is expected. The kind fixed at construction picks the body, and target
 * supplies the state that body captures. Most bodies are composable content: p2 is the Composer,
 * p3 the Int change flags. Most of them use those flags to decide whether to run or call
 * skipToGroupEnd, then emit UI while keeping their callbacks in remembered composer slots. The
 * other bodies release or unlock on coroutine cancellation, measure one child layout, handle a
 * banner click or build a Modifier. Inside each body, slot reads, replace groups and trace events
 * must keep the order and balance shown, because the composer matches them by position on every
 * recomposition.
 */
package bravenex

import app.actions2.DispatchAction
import app.appearance.AppearanceConfirmation
import app.bindings.ComponentActionDispatcher
import app.callbacks.dispatch.FeatureCallbackDispatcher
import app.comments.actions.CommentActionHandler
import app.compose.bridge.PostLinkClickHandler
import app.compose.bridge.SizedLayoutData
import app.compose.content.AddReactionCallback
import app.compose.content.OverflowItemRowContent
import app.compose.lambdas4.EventHandlerLambda
import app.compose.util.GroupErrors
import app.compose.wrappers.DeferredAction
import app.coroutines.UnlockOnCancellation
import app.subscription.DispatchingSupplier
import app.handlers.ClickActionDispatcher
import app.lambdas.ActionDispatcher
import app.lambdas.JoinDialogAction
import app.ui.lambdas.PlaceableLambda
import app.settings.handlers.ViewModelClickCallback
import app.theme.extensions.ThemeColors
import ui.dialog.actions.CallbackInvokerFunction
import ui.dialog.actions.DismissCallback
import ui.dialog.actions.TitledActionRunner
import app.ui.lambdas.EmptyCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.compose.`ComposableSingletons$ChatMessageComponentKt`
import com.syrino.android.features.chat.compose.SystemMessageRow
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.chat.compose.models.ChatRepliesBarModel
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.detail.comments.compose.CommentThreadState
import com.syrino.android.features.detail.comments.compose.RepliesHeader
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.compose.cards.components.activitytext.ActivityTextModel
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.marketingbanner.components.MarketingBannerComponent
import com.syrino.android.features.marketingbanner.components.MarketingBannerModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.reactions.components.AddReactionButton
import com.syrino.android.features.reactions.components.ReactionChip
import com.syrino.android.features.reactions.models.ReactionsBarModel
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistComposite
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.recycler.PageableComposeRecyclerComponent
import com.syrino.android.ui.components.recycler.PageableComposeRecyclerModel
import com.syrino.android.ui.components.recycler.SimpleComposeRecyclerComponent
import com.syrino.android.ui.components.recycler.SimpleComposeRecyclerModel
import com.syrino.android.ui.components.recycler.SimpleListLoadingState
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarScope
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.wrappers.ViewComponentWrapper
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.fragments.compose.FullComposeFragment
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
import timber.log.Timber
import java.util.ArrayList

// Shared three-argument lambda; [kind] selects which body runs against [target].
class ComposeLambda(@JvmField val target: Any?, @JvmField val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * Dispatches on kind alone, then casts target to the type that branch needs, so a kind paired
     * with a target of another type throws ClassCastException at that cast. Most branches return
     * Unit. Kind 4 returns the new UnlockOnCancellation object, kind 12 returns the result of
     * layout, and kinds 22 and 26 return a Modifier. Every kind above 28, and every negative kind,
     * reaches the final branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            // Pull-to-refresh content of a PageableComposeRecyclerComponent
            val component = target as PageableComposeRecyclerComponent
            // p1 is never read in this branch, so only p3's flags and the composer decide whether
            // the list is emitted again.
            val composer = p2 as Composer
            val changed = p3 as Int
            // Skip test: with changed = 16 (bit 4 set, force bit 0 clear), 16 and 0x11 equals 16,
            // so shouldExecute gets false and the composer may reuse the previous output. With
            // changed = 17, the result is 17, which is not 16, so the body runs.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Trace calls happen only while a trace is recording; each traceEventStart in this
                // branch is matched by the traceEventEnd before the branch returns.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1838733039, changed, -1,
                        "com.syrino.android.ui.components.recycler.PageableComposeRecyclerComponent.ComposeContent.<anonymous>.<anonymous> (PageableComposeRecyclerComponent.kt:19)",
                    )
                }
                // The model is cast to PageableComposeRecyclerModel at every read. A component
                // holding any other model type fails at this first cast, before anything is
                // emitted or remembered.
                val infiniteLoadingModel = InfiniteLoadingModel(
                    (component.model as PageableComposeRecyclerModel).pageableModel,
                )
                val listState = (component.model as PageableComposeRecyclerModel).listState
                val modifier = component.scrollableContentModifier
                val header = (component.model as PageableComposeRecyclerModel).header
                val footer = (component.model as PageableComposeRecyclerModel).footer
                // Keyed remember: the item-content callback is rebuilt on the first composition,
                // when rememberedValue returns Composer.Empty, or when the component differs by
                // identity from the last one seen. The callback therefore never keeps an older
                // component.
                val changedInstance = composer.changedInstance(component)
                var content = composer.rememberedValue()
                if (changedInstance || content === Composer.Empty) {
                    content = ActionDispatcher(component, 3)
                    composer.updateRememberedValue(content)
                }
                // Header, footer, list state and the pageable model all come from the model as
                // read in this run, so swapping the model on the component takes effect at the
                // next recomposition that is not skipped.
                VerticalInfiniteLoadingComponent(
                    infiniteLoadingModel,
                    content as Function1<Any?, Unit>,
                    modifier,
                    null,
                    null,
                    header,
                    null,
                    null,
                    footer,
                    listState,
                    composer,
                    0,
                    216,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When the body is not executed, this call tells the composer to keep the slots
                // and output from the previous run; leaving it out would misalign the slot table.
                composer.skipToGroupEnd()
            }
            Unit
        }

        1 -> {
            // Pull-to-refresh content of a SimpleComposeRecyclerComponent, chosen by its loading state
            val component = target as SimpleComposeRecyclerComponent
            // p1 is the enclosing box scope. It is compared for changes and also forwarded to the
            // loading and error factories as their first argument.
            val boxScope = p1
            val composer = p2 as Composer
            var changed = p3 as Int
            // Bits 1-2 both zero mean the caller gave no verdict on p1, so it is compared here
            // against the value stored at this position. 4 marks it changed and 2 marks it equal;
            // e.g. changed 0 with an equal scope becomes 2.
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(boxScope)) 4 else 2
            }
            // With the verdict filled in, a caller's 16 plus an equal scope gives 18, and 18 and
            // 0x13 is 18, so the body may be skipped. A changed scope gives 20, and 20 and 0x13 is
            // 16, so the body runs.
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -684154851, changed, -1,
                        "com.syrino.android.ui.components.recycler.SimpleComposeRecyclerComponent.ComposeContent.<anonymous>.<anonymous> (SimpleComposeRecyclerComponent.kt:18)",
                    )
                }
                val state = (component.model as SimpleComposeRecyclerModel).listLoadingState
                // Each state opens a replace group with its own key. Moving from Loading to
                // Success therefore discards the loading slots instead of reusing them for the
                // list.
                when (state) {
                    SimpleListLoadingState.Loading -> {
                        composer.startReplaceGroup(-2037195463)
                        val loadingFactory = (component.model as SimpleComposeRecyclerModel)
                            .loadingContent
                        // A missing factory still opens and closes a group with a key of its own,
                        // so nothing is shown and the group nesting matches the non-null case.
                        if (loadingFactory == null) {
                            composer.startReplaceGroup(-2037195464)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-342810647)
                            // changed and 0xe keeps only the scope's three bits (1-3), passing the
                            // verdict computed above to the factory for its first argument and
                            // dropping the force bit.
                            loadingFactory.invoke(boxScope, composer, changed and 0xe)
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    }

                    SimpleListLoadingState.Error -> {
                        composer.startReplaceGroup(-2037062535)
                        val errorFactory = (component.model as SimpleComposeRecyclerModel)
                            .errorContent
                        if (errorFactory == null) {
                            composer.startReplaceGroup(-2037062536)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-342806359)
                            errorFactory.invoke(boxScope, composer, changed and 0xe)
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    }

                    SimpleListLoadingState.Success -> {
                        composer.startReplaceGroup(-2036934071)
                        val listState = (component.model as SimpleComposeRecyclerModel).listState
                        val modifier = component.scrollableContentModifier
                            .fillMaxSize()
                        // The list content callback captures the component, so a different
                        // component instance rebuilds it. Otherwise the callback stored on the
                        // first Success composition is reused.
                        val changedInstance = composer.changedInstance(component)
                        var content = composer.rememberedValue()
                        if (changedInstance || content === Composer.Empty) {
                            content = ActionDispatcher(component, 5)
                            composer.updateRememberedValue(content)
                        }
                        LazyColumn(
                            modifier,
                            listState,
                            null,
                            false,
                            null,
                            null,
                            null,
                            false,
                            null,
                            content as LazyListScope.() -> Unit,
                            composer,
                            0,
                            508,
                        )
                        composer.endReplaceGroup()
                    }

                    else -> throw GroupErrors.unmatchedBranch(composer, -342814079)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        2 -> {
            // Scaffold body of a FullComposeFragment
            val fragment = target as FullComposeFragment
            // p1 is the scaffold's inner padding. It is compared for changes like the scopes in
            // the other branches and then forwarded unchanged.
            val paddingValues = p1 as PaddingValues
            val composer = p2 as Composer
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(paddingValues)) 4 else 2
            }
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        961320445, changed, -1,
                        "com.syrino.android.ui.fragments.compose.FullComposeFragment.Screen.<anonymous>.<anonymous> (FullComposeFragment.kt:33)",
                    )
                }
                // Passing changed and 0xe hands Body the padding's verdict, so Body can skip its
                // own work when the padding is equal to the last value.
                fragment.Body(paddingValues, composer, changed and 0xe)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        3 -> {
            // Title bar button of CustomFieldsDrilldownFragment
            val fragment = target as CustomFieldsDrilldownFragment
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        223092139, changed, -1,
                        "com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment.TitleComponentSlot.<anonymous>.<anonymous> (CustomFieldsDrilldownFragment.kt:135)",
                    )
                }
                // The label is resolved through the fragment each time this body runs; only the
                // click callback is remembered.
                val text = fragment.resolveString(2131952245)
                var onClick = composer.rememberedValue()
                // No key is checked, so the JoinDialogAction(4) stored on the first composition is
                // kept for as long as this slot exists, whatever the fragment.
                if (onClick === Composer.Empty) {
                    onClick = JoinDialogAction(4)
                    composer.updateRememberedValue(onClick)
                }
                SimpleButtonComponent(
                    SimpleButtonModel(text, onClick = onClick as () -> Unit),
                    SimpleSecondaryButtonStyle(SimpleButtonSize.Small),
                    null,
                    null,
                    composer,
                    0,
                    12,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        4 -> {
            // Mutex select: handler that unlocks for the given owner on cancellation
            val impl = target as MutexImpl
            // p1 and p3 are ignored and p2 goes to UnlockOnCancellation. The new object is this
            // branch's return value, not Unit.
            UnlockOnCancellation(impl, p2, 1)
        }

        5 -> {
            // Semaphore permit released on cancellation
            val impl = target as SemaphoreAndMutexImpl
            // All three arguments are ignored; each invocation calls release exactly once on the
            // target.
            impl.release()
            Unit
        }

        6 -> {
            // Reactions bar content
            val model = target as ReactionsBarModel
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1138296867, changed, -1,
                        "com.syrino.android.features.reactions.components.ReactionsBarComponent.<anonymous> (ReactionsBarComponent.kt:70)",
                    )
                }
                // This outer group wraps the whole chip loop. It closes only after the loop, so
                // every group the loop opens must also close inside it.
                composer.startReplaceGroup(1313372891)
                val reactionsList = model.reactions
                val iterator = reactionsList.iterator()
                while (iterator.hasNext()) {
                    val reaction = iterator.next()
                    // A reaction with a blank base emoji and no emojis opens a group with a
                    // different key and emits nothing. The endReplaceGroup after the if then still
                    // has a start to close.
                    if (reaction.baseEmoji.isBlank() && reaction.emojis.isEmpty()) {
                        composer.startReplaceGroup(-425094073)
                    } else {
                        composer.startReplaceGroup(-421527678)
                        val onClicked = model.onReactionClicked
                        val onLongClicked = model.onReactionLongClicked
                        // Linear scan: the user counts as having reacted when any of their
                        // reactions has an equal baseEmoji. The scan stops at the first match, and
                        // an empty list leaves currentUserReacted false.
                        val currentUserReactions = model.currentUserReactions
                        var matched = false
                        for (entry in currentUserReactions) {
                            if (entry.baseEmoji == reaction.baseEmoji) {
                                matched = true
                                break
                            }
                        }
                        val currentUserReacted = matched
                        ReactionChip(
                            reaction,
                            onClicked,
                            onLongClicked,
                            currentUserReacted,
                            model.showContrastText,
                            composer,
                            0,
                        )
                    }
                    // Closes whichever group the if or the else above opened, keeping one start
                    // and one end per reaction.
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                // The add button follows the chips in a group of its own. When the button is
                // hidden, a group with another key opens instead, so the shared endReplaceGroup
                // balances either way.
                if (model.showAddButton) {
                    composer.startReplaceGroup(2060508431)
                    // The add callback captures the model, so it is rebuilt when a different model
                    // instance arrives and reused otherwise.
                    val changedInstance = composer.changedInstance(model)
                    var onAdd = composer.rememberedValue()
                    if (changedInstance || onAdd === Composer.Empty) {
                        onAdd = AddReactionCallback(model, 1)
                        composer.updateRememberedValue(onAdd)
                    }
                    AddReactionButton(0, 0.0f, onAdd as () -> Unit, composer, 0, 3)
                } else {
                    composer.startReplaceGroup(2056389957)
                }
                composer.endReplaceGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        7 -> {
            // Dialog shown when an invite request was rejected
            val model = target as BaseExternalOnboardingComponentFragmentModel
            // p1 is the dialog scope. Title and Action are called on it, and its change bits are
            // computed the same way as in the other dialog branches.
            val smallDialogScope = p1 as SmallDialogScope
            val composer = p2 as Composer
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(smallDialogScope)) 4 else 2
            }
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1375595591, changed, -1,
                        "com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel.onInviteRequestRejected.<anonymous> (BaseExternalOnboardingComponentFragmentModel.kt:151)",
                    )
                }
                val title = MNString.fromStringRes(2131951702)
                // changed shl 3 and 0x70 moves the scope's bits 1-3 to bits 4-6, one three-bit
                // group past Title's single explicit argument; e.g. a changed scope (4) becomes
                // 32.
                smallDialogScope.Title(title, composer, changed shl 3 and 0x70)
                val actionText = MNString.fromStringRes(2131954012)
                // The action callback captures the model, so a new model instance replaces the
                // stored callback; an identical instance keeps it.
                val changedInstance = composer.changedInstance(model)
                var onAction = composer.rememberedValue()
                if (changedInstance || onAction === Composer.Empty) {
                    onAction = ComponentActionDispatcher(model, 20)
                    composer.updateRememberedValue(onAction)
                }
                // Action has two explicit arguments, so the scope bits move two groups, to bits
                // 7-9; e.g. 4 becomes 256.
                smallDialogScope.Action(actionText, onAction as () -> Unit, composer, changed shl 6 and 0x380)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        8 -> {
            // Quiz-updated alert of CourseworkComposite
            val composite = target as CourseworkComposite
            val smallDialogScope = p1 as SmallDialogScope
            val composer = p2 as Composer
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(smallDialogScope)) 4 else 2
            }
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1729425334, changed, -1,
                        "com.syrino.android.features.feed.components.coursework.CourseworkComposite.showQuizUpdatedAlert.<anonymous> (CourseworkComposite.kt:526)",
                    )
                }
                // The title takes two values from the model: the space's hostSiloName, then
                // siloName. The subtitle below reuses siloName alone.
                val title = MNString.fromStringRes(
                    2131953869,
                    (composite.model as CourseworkCompositeModel)
                        .space
                        .hostSiloName,
                    (composite.model as CourseworkCompositeModel).siloName,
                )
                smallDialogScope.Title(title, composer, changed shl 3 and 0x70)
                val subtitle = MNString.fromStringRes(
                    2131953868,
                    (composite.model as CourseworkCompositeModel).siloName,
                )
                // Computed once and reused for Subtitle and GutterActions. Both take two explicit
                // arguments before the composer, so the scope bits belong at 7-9 for each.
                val actionFlags = changed shl 6 and 0x380
                smallDialogScope.Subtitle(subtitle, false, composer, actionFlags, 2)
                val actionText = MNString.fromStringRes(2131953692)
                var onAction = composer.rememberedValue()
                // The close action captures nothing from this branch, so it is created once with
                // no key and reused on every recomposition.
                if (onAction === Composer.Empty) {
                    onAction = DeferredAction(23)
                    composer.updateRememberedValue(onAction)
                }
                smallDialogScope.GutterActions(actionText, onAction as () -> Unit, composer, actionFlags or 0x30)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        9 -> {
            // Add-wallet dialog with two actions passed to the consumer
            val mnConsumer = target as MNConsumer<Any?>
            val smallDialogScope = p1 as SmallDialogScope
            val composer = p2 as Composer
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(smallDialogScope)) 4 else 2
            }
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -2114316188, changed, -1,
                        "com.syrino.android.ui.utils.DialogUtil.showAddWalletDialog.<anonymous> (DialogUtil.kt:3286)",
                    )
                }
                val subtitle = MNString.fromStringRes(2131952043)
                val actionFlags = changed shl 6 and 0x380
                smallDialogScope.Subtitle(subtitle, false, composer, actionFlags, 2)
                val firstActionText = MNString.fromStringRes(2131951674)
                // Each rememberedValue call reads the next slot in order. The first and second
                // callbacks keep separate slots only because they are always reached in this
                // sequence.
                val changedInstance = composer.changedInstance(mnConsumer)
                var onFirstAction = composer.rememberedValue()
                if (changedInstance || onFirstAction === Composer.Empty) {
                    onFirstAction = CallbackInvokerFunction(13, mnConsumer)
                    composer.updateRememberedValue(onFirstAction)
                }
                smallDialogScope.Action(firstActionText, onFirstAction as () -> Unit, composer, actionFlags)
                val secondActionText = MNString.fromStringRes(2131951682)
                // Checked again rather than reusing the first result, because each changedInstance
                // call also consumes and updates a slot of its own.
                val changedInstance1 = composer.changedInstance(mnConsumer)
                var onSecondAction = composer.rememberedValue()
                if (changedInstance1 || onSecondAction === Composer.Empty) {
                    onSecondAction = CallbackInvokerFunction(14, mnConsumer)
                    composer.updateRememberedValue(onSecondAction)
                }
                smallDialogScope.Action(secondActionText, onSecondAction as () -> Unit, composer, actionFlags)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        10 -> {
            // Permission denied dialog
            val permission = target as DevicePermissionHandler.Permission
            val smallDialogScope = p1 as SmallDialogScope
            val composer = p2 as Composer
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(smallDialogScope)) 4 else 2
            }
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1025448170, changed, -1,
                        "com.syrino.android.ui.utils.DialogUtil.showPermissionDeniedDialog.<anonymous> (DialogUtil.kt:533)",
                    )
                }
                // The permission's friendlyName is the single format value for the title.
                val title = MNString.fromStringRes(2131953758, permission.friendlyName)
                smallDialogScope.Title(title, composer, changed shl 3 and 0x70)
                val cancelText = MNString.fromStringRes(2131951890)
                var onCancel = composer.rememberedValue()
                // Neither callback captures anything, so each is remembered once with no key, in
                // two consecutive slots.
                if (onCancel === Composer.Empty) {
                    onCancel = DismissCallback(2)
                    composer.updateRememberedValue(onCancel)
                }
                val okText = MNString.fromStringRes(2131952532)
                var onOk = composer.rememberedValue()
                if (onOk === Composer.Empty) {
                    onOk = DismissCallback(3)
                    composer.updateRememberedValue(onOk)
                }
                // changed shl 15 and 0x70000 places the scope bits at 16-18, past five explicit
                // arguments; e.g. 4 becomes 0x40000. These bits are combined with a fixed
                // constant.
                smallDialogScope.GutterActions(
                    cancelText,
                    onCancel as () -> Unit,
                    okText,
                    onOk as () -> Unit,
                    SecondGutterStyle.Primary,
                    composer,
                    changed shl 15 and 0x70000 or 0x6c30,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        11 -> {
            // Dialog telling that the plan cannot be toggled during a trial
            val plan = target as PlanData
            val smallDialogScope = p1 as SmallDialogScope
            val composer = p2 as Composer
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(smallDialogScope)) 4 else 2
            }
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1528604283, changed, -1,
                        "com.syrino.android.ui.utils.DialogUtil.showNoPlanToggleDuringTrialDialog.<anonymous> (DialogUtil.kt:3065)",
                    )
                }
                val title = MNString.fromStringRes(2131951704)
                smallDialogScope.Title(title, composer, changed shl 3 and 0x70)
                // The plan's interval text is lowercased before it becomes the subtitle's only
                // format value.
                val subtitleArg = plan.intervalText.withLowerCase()
                val subtitle = MNString.fromStringRes(2131951705, subtitleArg)
                val actionFlags = changed shl 6 and 0x380
                smallDialogScope.Subtitle(subtitle, false, composer, actionFlags, 2)
                val actionText = MNString.fromStringRes(2131953692)
                var onAction = composer.rememberedValue()
                if (onAction === Composer.Empty) {
                    // Created once with no key; the callback captures nothing from the plan.
                    onAction = DismissCallback(6)
                    composer.updateRememberedValue(onAction)
                }
                smallDialogScope.GutterActions(actionText, onAction as () -> Unit, composer, actionFlags or 0x30)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        12 -> {
            // Layout that measures the child with a minimum size taken from the packed width/height
            val data = target as SizedLayoutData
            val measureScope = p1 as MeasureScope
            val measurable = p2 as Measurable
            val constraints = p3 as Constraints
            // packedSize holds two 32-bit values, width in the high half and height in the low
            // half. For example, (120L shl 32) or 48 yields width 120 and height 48.
            val sizePacked = data.packedSize
            val width = (sizePacked shr 32).toInt()
            // toInt on the masked low half keeps its top bit as a sign, so a low half at or above
            // 0x80000000 becomes negative; coerceIn below then lifts it to minHeight.
            val height = (sizePacked and 0xffffffffL).toInt()
            // Only the minimums change, and coerceIn keeps each within the incoming bounds. Width
            // 120 under 0..100 gives minWidth 100, while width 30 under 50..200 gives 50 and
            // leaves room up to the max.
            val childConstraints = constraints.copy(
                minWidth = width.coerceIn(constraints.minWidth, constraints.maxWidth),
                minHeight = height.coerceIn(constraints.minHeight, constraints.maxHeight),
            )
            // The child is measured once, and this layout takes the child's exact size, so the
            // packed size acts as a floor rather than a fixed size.
            val placeable = measurable.measure(childConstraints)
            val pw = placeable.width
            val ph = placeable.height
            // The placement block receives the measured placeable, and the MeasureResult built
            // here is the branch's return value.
            measureScope.layout(
                pw,
                ph,
                placementBlock = PlaceableLambda(placeable, 10) as Placeable.PlacementScope.() -> Unit,
            )
        }

        13 -> {
            // Marketing banner click: opens the primary URL, with the fallback URL as backup
            val fragment = target as MainFragment
            // p1 is ignored. p2 and p3 carry the primary string and the nullable fallback, and
            // string concatenation logs a null fallback as the text null.
            val primaryKey = p2 as String
            val fallbackKey = p3 as String?
            Timber.Forest.d("handleMarketingBannerClick primary=" + primaryKey + " fallback=" + fallbackKey)
            // The third argument is true only when there is no fallback. The final callback holds
            // both the fallback and the fragment, so handleUrl can hand them on later.
            UrlUtil.handleUrl(
                primaryKey,
                true,
                fallbackKey == null,
                fragment,
                FeatureCallbackDispatcher(fallbackKey, fragment, 8),
            )
            Unit
        }

        14 -> {
            // System message row in a chat thread header
            val model = target as ChatMessageTypeModel
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -672680260, changed, -1,
                        "com.syrino.android.features.chat.compose.threadHeader.<anonymous> (ChatConversationComponent.kt:648)",
                    )
                }
                // Narrows the model to the SystemMessage subtype; any other ChatMessageTypeModel
                // arriving here makes the cast throw ClassCastException.
                val systemMessage = model as ChatMessageTypeModel.SystemMessage
                val htmlText = systemMessage.htmlText
                SystemMessageRow(htmlText, null, composer, 0, 2)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        15 -> {
            // Reply count label inside the chat replies bar button
            val chatRepliesBarModel = target as ChatRepliesBarModel
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        983460723, changed, -1,
                        "com.syrino.android.features.chat.compose.ChatRepliesBar.<anonymous>.<anonymous>.<anonymous> (ChatMessageComponent.kt:633)",
                    )
                }
                // For example, replyCount 3 gives the target state "3 ". AnimatedContent compares
                // successive targets, so only a changed count starts a transition.
                val countText = chatRepliesBarModel.replyCount.toString() + " "
                var transitionSpec = composer.rememberedValue()
                // The transition spec captures nothing and is remembered once with no key.
                if (transitionSpec === Composer.Empty) {
                    transitionSpec = PostLinkClickHandler(20)
                    composer.updateRememberedValue(transitionSpec)
                }
                AnimatedContent(
                    countText,
                    null,
                    transitionSpec as AnimatedContentTransitionScope<String>.() -> ContentTransform,
                    null,
                    String.empty(),
                    null,
                    `ComposableSingletons$ChatMessageComponentKt`.`lambda$-696994019`,
                    composer,
                    1573248,
                    42,
                )
                val theme = MNTheme
                // The label passes replyCount twice to the plural lookup. It is held to one line
                // and cut with an ellipsis when it does not fit.
                TextComponent(
                    TextModel(
                        MNString.fromPluralStringRes(
                            2131820562,
                            chatRepliesBarModel.replyCount,
                            chatRepliesBarModel.replyCount,
                        ),
                        color = ThemeColors.textColor(theme, composer, 6),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    ),
                    theme.getTypography(composer, 6).labelMediumBold,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    0,
                    60,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        16 -> {
            // Overflow menu dialog of CommentThreadFragment
            val fragment = target as CommentThreadFragment
            val smallDialogScope = p1 as SmallDialogScope
            val composer = p2 as Composer
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(smallDialogScope)) 4 else 2
            }
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1567673617, changed, -1,
                        "com.syrino.android.features.detail.comments.compose.CommentThreadFragment.showOverflowMenu.<anonymous> (CommentThreadFragment.kt:528)",
                    )
                }
                val actionText = MNString.fromStringRes(2131954377)
                // The single action captures the fragment, so it is rebuilt whenever the fragment
                // instance changes.
                val changedInstance = composer.changedInstance(fragment)
                var onAction = composer.rememberedValue()
                if (changedInstance || onAction === Composer.Empty) {
                    onAction = CommentActionHandler(fragment, 6)
                    composer.updateRememberedValue(onAction)
                }
                smallDialogScope.Action(actionText, onAction as () -> Unit, composer, changed shl 6 and 0x380)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        17 -> {
            // Replies header item of the comment thread list
            val threadState = target as CommentThreadState
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1867810460, changed, -1,
                        "com.syrino.android.features.detail.comments.compose.CommentThreadScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommentThreadScreen.kt:163)",
                    )
                }
                // The header receives the thread state's replyCount, and a fixed vertical spacer
                // follows it.
                RepliesHeader(null, threadState.replyCount, composer, 0, 1)
                VerticalSpacer100(null, composer, 0, 1)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        18 -> {
            // Marketing banner shown in the main screen
            val bannerModel = target as MarketingBannerModel?
            val composer = p2 as Composer
            val changed = p3 as Int
            // Unlike most branches, this one has no skip check, so its body runs on every call.
            if (isTraceInProgress()) {
                traceEventStart(
                    -715463649, changed, -1,
                    "com.syrino.android.app.navigation.bottom.screens.MainScreen.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:75)",
                )
            }
            // Null and non-null models use different group keys, so the banner's slots are
            // discarded when the model turns null and rebuilt when it returns.
            if (bannerModel == null) {
                composer.startReplaceGroup(1545167919)
            } else {
                composer.startReplaceGroup(1545167920)
                MarketingBannerComponent(null, bannerModel, true, composer, 384, 1)
            }
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            Unit
        }

        19 -> {
            // Welcome checklist shown in the main screen
            val composite = target as WelcomeChecklistComposite
            val composer = p2 as Composer
            val changed = p3 as Int
            if (isTraceInProgress()) {
                traceEventStart(
                    -1639853496, changed, -1,
                    "com.syrino.android.app.navigation.bottom.screens.MainScreen.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:93)",
                )
            }
            // The whole composite is handed to ViewComponentWrapper. This branch has no skip check
            // either, so it rewraps the composite on every call.
            ViewComponentWrapper(composite, null, null, null, null, composer, 0, 30)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            Unit
        }

        20 -> {
            // Live gallery shown in the main screen
            val component = target as GlobalLiveGalleryComponent
            val composer = p2 as Composer
            val changed = p3 as Int
            if (isTraceInProgress()) {
                traceEventStart(
                    1735335847, changed, -1,
                    "com.syrino.android.app.navigation.bottom.screens.MainScreen.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:101)",
                )
            }
            // Wraps the gallery the same way as the checklist branch, again with no skip check.
            ViewComponentWrapper(component, null, null, null, null, composer, 0, 30)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            Unit
        }

        21 -> {
            // Space filter actions dialog of SearchFragment
            val actions = target as ArrayList<ActionWithTitle>
            val smallDialogScope = p1 as SmallDialogScope
            val composer = p2 as Composer
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(smallDialogScope)) 4 else 2
            }
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1466746457, changed, -1,
                        "com.syrino.android.features.search.screens.SearchFragment.setupSpaceFilterActions.<anonymous>.<anonymous>.<anonymous> (SearchFragment.kt:338)",
                    )
                }
                // Each action consumes one changedInstance slot and one remembered slot, in list
                // order. The callback at position i is rebuilt whenever a different object
                // occupies that position, for example after items shift.
                val iterator = actions.iterator()
                while (iterator.hasNext()) {
                    val filter = iterator.next()
                    val title = filter.title
                    val changedInstance = composer.changedInstance(filter)
                    var onAction = composer.rememberedValue()
                    if (changedInstance || onAction === Composer.Empty) {
                        onAction = TitledActionRunner(3, filter)
                        composer.updateRememberedValue(onAction)
                    }
                    // Every action receives the same shifted scope flags, and an empty list emits
                    // no actions at all.
                    smallDialogScope.Action(title, onAction as () -> Unit, composer, changed shl 6 and 0x380)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        22 -> {
            // Makes the activity text clickable
            val activityTextModel = target as ActivityTextModel
            val modifier = p1 as Modifier
            val composer = p2 as Composer
            val changed = p3 as Int
            // The replace group opened here closes just before the return, giving this modifier's
            // remembered click callback a slot region of its own.
            composer.startReplaceGroup(1099156250)
            if (isTraceInProgress()) {
                traceEventStart(
                    1099156250, changed, -1,
                    "com.syrino.android.features.feed.compose.cards.components.activitytext.ActivityTextComponent.<anonymous> (ActivityTextComponent.kt:72)",
                )
            }
            // Uses changed, which compares the model by equality rather than identity, so a new
            // but equal model keeps the old callback.
            val changedModel = composer.changed(activityTextModel)
            var onClick = composer.rememberedValue()
            if (changedModel || onClick === Composer.Empty) {
                onClick = ClickActionDispatcher(activityTextModel, 8)
                composer.updateRememberedValue(onClick)
            }
            val clickableModifier = modifier.clickable(onClick = onClick as () -> Unit)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceGroup()
            // Returns the clickable Modifier instead of Unit; no change flags are checked, so the
            // body always runs.
            clickableModifier
        }

        23 -> {
            // Confirmation dialog for declining the account transfer
            val popup = target as MigrationAuthorizationPopup
            val smallDialogScope = p1 as SmallDialogScope
            val composer = p2 as Composer
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(smallDialogScope)) 4 else 2
            }
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1739926752, changed, -1,
                        "com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup.showDecliningAccountTransferDialog.<anonymous> (MigrationAuthorizationPopup.kt:239)",
                    )
                }
                val title = MNString.fromStringRes(2131952197)
                smallDialogScope.Title(title, composer, changed shl 3 and 0x70)
                val subtitle = MNString.fromStringRes(2131952198)
                smallDialogScope.Subtitle(subtitle, false, composer, changed shl 6 and 0x380, 2)
                // The state starts false on first composition and then persists across
                // recompositions. Reading state.value below subscribes this group, so a change
                // redraws the confirm action's loading flag.
                var rememberedState = composer.rememberedValue()
                if (rememberedState === Composer.Empty) {
                    rememberedState = mutableStateOf(false)
                    composer.updateRememberedValue(rememberedState)
                }
                val state = rememberedState as MutableState<Boolean>
                val okText = MNString.fromStringRes(2131951810)
                val confirmLabel = MNString.fromStringRes(2131952196)
                val style = SecondGutterStyle.Warning
                val confirmLoading = state.value
                // The first gutter action captures nothing and is created once with no key.
                var gutterOnOk = composer.rememberedValue()
                if (gutterOnOk === Composer.Empty) {
                    gutterOnOk = EmptyCallback(14)
                    composer.updateRememberedValue(gutterOnOk)
                }
                // (changed and 0xe) == 4 means the scope was reported changed. Either that or a
                // new popup instance rebuilds the confirm callback, which captures the popup, the
                // state and the scope.
                val confirmChanged = ((changed and 0xe) == 4) or composer.changedInstance(popup)
                var confirmClicked = composer.rememberedValue()
                if (confirmChanged || confirmClicked === Composer.Empty) {
                    confirmClicked = DispatchAction(popup, state, 19, smallDialogScope)
                    composer.updateRememberedValue(confirmClicked)
                }
                // changed shl 27 and 0x70000000 moves the scope bits to 28-30, past nine explicit
                // arguments; e.g. 4 becomes 0x20000000. These bits are combined with a fixed
                // constant.
                smallDialogScope.GutterActions(
                    okText,
                    gutterOnOk as () -> Unit,
                    true,
                    false,
                    confirmLabel,
                    confirmClicked as () -> Unit,
                    style,
                    false,
                    confirmLoading,
                    composer,
                    changed shl 27 and 0x70000000 or 0xd80db0,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        24 -> {
            // Confirmation dialog of SettingsAppearanceFragment
            val action = target as AppearanceConfirmation
            val smallDialogScope = p1 as SmallDialogScope
            val composer = p2 as Composer
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(smallDialogScope)) 4 else 2
            }
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1565864009, changed, -1,
                        "com.syrino.android.features.settings.fragments.SettingsAppearanceFragment.showConfirmationDialog.<anonymous> (SettingsAppearanceFragment.kt:187)",
                    )
                }
                val title = MNString.fromStringRes(2131953999)
                smallDialogScope.Title(title, composer, changed shl 3 and 0x70)
                val cancelText = MNString.fromStringRes(2131951890)
                var gutterOnOk = composer.rememberedValue()
                if (gutterOnOk === Composer.Empty) {
                    gutterOnOk = EmptyCallback(16)
                    composer.updateRememberedValue(gutterOnOk)
                }
                val okText = MNString.fromStringRes(2131953944)
                // Only the OK callback captures state, namely the action, so it alone is keyed;
                // the cancel callback above is remembered once.
                val changedInstance = composer.changedInstance(action)
                var okClicked = composer.rememberedValue()
                if (changedInstance || okClicked === Composer.Empty) {
                    okClicked = ClickActionDispatcher(action, 24)
                    composer.updateRememberedValue(okClicked)
                }
                smallDialogScope.GutterActions(
                    cancelText,
                    gutterOnOk as () -> Unit,
                    okText,
                    okClicked as () -> Unit,
                    SecondGutterStyle.Primary,
                    composer,
                    changed shl 15 and 0x70000 or 0x6030,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        25 -> {
            // Title bar save button of SettingsPrivateResponsesFragment
            val fragment = target as SettingsPrivateResponsesFragment
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        596746566, changed, -1,
                        "com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment.TitleComponentSlot.<anonymous>.<anonymous> (SettingsPrivateResponsesFragment.kt:86)",
                    )
                }
                val text = fragment.resolveString(2131953969)
                // isSaving is read on every run and becomes the button's spinner flag. The click
                // callback is keyed on the fragment instance.
                val saving = fragment.viewModel.isSaving
                val changedInstance = composer.changedInstance(fragment)
                var onClick = composer.rememberedValue()
                if (changedInstance || onClick === Composer.Empty) {
                    onClick = ViewModelClickCallback(fragment, 1)
                    composer.updateRememberedValue(onClick)
                }
                SimpleButtonComponent(
                    SimpleButtonModel(
                        label = text,
                        showSpinner = saving,
                        onClick = onClick as () -> Unit,
                    ),
                    SimplePrimaryButtonStyle(SimpleButtonSize.Small),
                    null,
                    null,
                    composer,
                    0,
                    12,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        26 -> {
            // Attaches the collapsing toolbar's nested scroll connection
            val connection = target as NestedScrollConnection
            val modifier = p1 as Modifier
            val composer = p2 as Composer
            val changed = p3 as Int
            composer.startReplaceGroup(-428163329)
            if (isTraceInProgress()) {
                traceEventStart(
                    -428163329, changed, -1,
                    "com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayout.<anonymous> (CollapsingToolbarLayout.kt:82)",
                )
            }
            // Returns the incoming modifier with the connection attached; the body checks no
            // flags, so it always runs.
            val scrollModifier = modifier.nestedScroll(connection)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceGroup()
            scrollModifier
        }

        27 -> {
            // Forwards the collapsing toolbar scope to the given content
            val content = target as Function3<Any?, Any?, Any?, Any?>
            val scope = p1 as CollapsingToolbarScope
            val composer = p2 as Composer
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                // Bit 8 of changed selects the comparison: clear uses changed (equality), set uses
                // changedInstance (identity). Either result fills bits 1-2 with 4 or 2.
                val scopeChanged = if ((changed and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)
                changed = changed or if (scopeChanged) 4 else 2
            }
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1298859505, changed, -1,
                        "com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayout.<anonymous>.<anonymous> (CollapsingToolbarLayout.kt:72)",
                    )
                }
                // The wrapped content receives the same scope and only the scope's three bits, so
                // it can skip its own work when the scope is unchanged.
                content.invoke(scope, composer, changed and 0xe)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        28 -> {
            // Optional icon inside the overflow item's icon container
            val iconRes = target as Int?
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -706067405, changed, -1,
                        "com.syrino.android.features.drawer.components.collections.overflowItem.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SolmeBexCollectionItem.kt:197)",
                    )
                }
                // A null icon id opens a group with another key and shows nothing. Otherwise a
                // small icon appears, tinted with the theme's icon color and given an empty
                // description.
                if (iconRes != null) {
                    composer.startReplaceGroup(-1999152957)
                    val iconModel = IconModel(
                        iconRes,
                        MNTheme.getColors(composer, 6).icon,
                        MNString.EMPTY,
                    )
                    IconComponent(
                        iconModel,
                        Modifier.size(SMALL_ICON_SIZE),
                        composer,
                        48,
                        0,
                    )
                } else {
                    composer.startReplaceGroup(-2007368081)
                }
                composer.endReplaceGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        else -> {
            // Overflow row (explore, see more, create a space) of a space collection
            val item = target as SolmeBexCollectionOverflowItem?
            val composer = p2 as Composer
            val changed = p3 as Int
            if (isTraceInProgress()) {
                traceEventStart(
                    -1165947182, changed, -1,
                    "com.syrino.android.features.drawer.components.collections.overflowItem.<anonymous>.<anonymous> (SolmeBexCollectionItem.kt:169)",
                )
            }
            // A null item yields an empty group. A non-null item uses the neighbouring key, so the
            // row's slots are discarded whenever the item turns null.
            if (item == null) {
                composer.startReplaceGroup(-1331882775)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1331882774)
                // Maps each overflow kind to an optional icon id and a label. SeeMore has no icon
                // and an uppercased label, and any subtype not listed throws
                // NoWhenBranchMatchedException.
                val pair = when (item) {
                    is SolmeBexCollectionOverflowItem.Explore -> Pair(
                        2131232078,
                        MNString.fromStringRes(2131952465),
                    )

                    is SolmeBexCollectionOverflowItem.SeeMore -> Pair(
                        null,
                        MNString.fromStringRes(2131954004).withUpperCase(),
                    )

                    is SolmeBexCollectionOverflowItem.CreateASpace -> Pair(
                        2131231953,
                        MNString.fromStringRes(2131952164),
                    )

                    else -> throw NoWhenBranchMatchedException()
                }
                val iconResId = pair.component1()
                val labelString = pair.component2()
                // The click supplier captures the item and is rebuilt once the item is no longer
                // equal to the last one seen.
                val changedItem = composer.changed(item)
                var onClick = composer.rememberedValue()
                if (changedItem || onClick === Composer.Empty) {
                    onClick = DispatchingSupplier(item, 1)
                    composer.updateRememberedValue(onClick)
                }
                val modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = DRAWER_CONTENT_START_PADDING)
                var onSemantics = composer.rememberedValue()
                // The semantics block captures nothing, so it is remembered once with no key.
                if (onSemantics === Composer.Empty) {
                    onSemantics = EventHandlerLambda(18)
                    composer.updateRememberedValue(onSemantics)
                }
                // rememberComposableLambda keeps one lambda instance in its slot and swaps in the
                // new OverflowItemRowContent, built from label, icon id and item, on every run.
                ButtonRowComponent(
                    onClick as () -> Unit,
                    modifier.semantics(properties = onSemantics as SemanticsPropertyReceiver.() -> Unit),
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    rememberComposableLambda(
                        -926338721,
                        true,
                        OverflowItemRowContent(labelString, iconResId, 12, item),
                        composer,
                        54,
                    ),
                    composer,
                    100663296,
                    252,
                )
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            Unit
        }
    }
}
