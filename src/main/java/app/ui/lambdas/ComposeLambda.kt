/*
 * Runs one of many unrelated callbacks through a single two-argument function object, choosing the
 * branch from the integer kind fixed at construction. The callbacks include Compose content
 * bodies, a flow-layout measure step, an alignment offset, the handling of an app-update check
 * result, drag-and-drop text insertion, a pointer-drag handler and a comparator for selectables.
 * The target field holds the object that the chosen branch works on. invoke casts target, p1 and
 * p2 to the types that branch expects, so pairing a kind with a target or arguments of another
 * type fails with ClassCastException. Most composable branches follow one pattern: ask the
 * composer from the changed flags whether to run, wrap the body in optional tracing, emit content,
 * and otherwise skip to the group end. Some branches emit layout nodes by hand, and their start
 * and end calls must stay balanced.
 */
package app.ui.lambdas

import android.graphics.RectF
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.content.TransferableContent
import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt
import androidx.compose.foundation.content.readPlainText
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ContextualFlowItemIterator
import androidx.compose.foundation.layout.FlowLayoutKt
import androidx.compose.foundation.layout.FlowLayoutOverflow
import androidx.compose.foundation.layout.LayoutOrientation
import androidx.compose.foundation.layout.OrientationIndependentConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.breakDownItems
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.s_2
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.TextContextMenuItems
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.Selectable
import androidx.compose.foundation.text.selection.SelectionRegistrar
import androidx.compose.foundation.text.selection.SelectionRegistrarKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.ClipMetadata
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ui.compose.buttons.ButtonContentLambda
import app.chat.compose.CallbackSelector
import coil.compose.SingletonAsyncImageKt
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.MNThemeKt
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.AnyKt
import com.syrino.android.extensions.MNStringKt
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.extensions.SegmentKt
import com.syrino.android.features.chat.screens.ConversationSettingsFragment
import com.syrino.android.features.chat.screens.ConversationSettingsScreenKt
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import com.syrino.android.features.feed.compose.cards.components.coursework.NextLessonModel
import com.syrino.android.features.feed.compose.cards.components.eventcontent.EventContentComponentKt
import com.syrino.android.features.feed.compose.cards.components.eventcontent.EventContentModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.HotColdPollContentKt
import com.syrino.android.features.feed.compose.cards.components.pollcontent.HotColdPollContentModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.MultipleChoicePollContentKt
import com.syrino.android.features.feed.compose.cards.components.pollcontent.MultipleChoicePollContentModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PercentagePollContentKt
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PercentagePollContentModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PollContentComponentKt
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PollContentModel
import com.syrino.android.features.feed.compose.cards.components.questioncontent.QuestionContentComponentKt
import com.syrino.android.features.feed.compose.cards.components.questioncontent.QuestionContentModel
import com.syrino.android.features.feed.compose.cards.components.eldenex.EldeNexCardKt
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.models.SearchResultSegmentModel
import com.syrino.android.features.search.models.SearchResultSegmentModelAdapter
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.ui.components.recycler.BaseComposeRecyclerComponent
import com.syrino.android.ui.components.recycler.PageableComposeRecyclerComponent
import com.syrino.android.ui.components.recycler.SimpleComposeRecyclerComponent
import com.syrino.android.ui.components.search.SearchComponentKt
import com.syrino.android.ui.components.search.SearchModel
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentModel
import com.syrino.android.ui.compose.components.button.SimpleButtonComponentKt
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleCautionButtonStyle
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleWarningButtonStyle
import com.syrino.android.ui.compose.components.icon.IconComponentKt
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponentKt
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.title.NavigationTitleComponentKt
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment
import com.syrino.android.ui.fragments.compose.FullComposeFragment
import com.syrino.android.ui.screens.announcement.AnnouncementFragment
import com.syrino.android.ui.screens.announcement.AnnouncementFragmentModel
import com.syrino.android.ui.screens.announcement.AnnouncementScreenKt
import comparison.ValueComparisons
import content.ComponentContentLambda
import helpers.ComposeHelpers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import org.bouncycastle.math.ec.c_2
import previews.DefaultCallback
import references.FragmentActionReference
import textmenu.ContextMenuLaunch
import timber.log.Timber
import java.util.Locale

/**
 * Both properties are immutable and invoke reads them on every call, so one instance always runs
 * the same branch against the same target. Code that constructs these objects must keep the kind
 * number and the target type matched, because nothing checks the pairing until the cast inside
 * invoke fails.
 */
class ComposeLambda(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The return type depends on the kind. Composable bodies return Unit. Kind 0 returns a
     * MeasureResult, kind 1 an alignment offset, kinds 5 and the fallback a captured theme value,
     * kind 15 a Long or null, kinds 21 and 24 a Boolean, and kind 28 an Int comparison result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 0 through 28 are matched explicitly. Any other value, negative or too large,
        // reaches the final branch and casts target to ThemeData.
        when (kind) {
            0 -> {
                // Reads the policy's one-letter fields without interpreting them. They are
                // checked, used for sizing the breakdown and handed back into breakDownItems, so
                // their meaning is defined by the type of the policy.
                val measurePolicy = target as s_2
                val scope = p1 as SubcomposeMeasureScope
                val constraints = p2 as Constraints
                // The same overflow-state object is mutated below and then passed as the last
                // argument to breakDownItems, so its item count and overflow measurables have to
                // be written before the breakdown call.
                val overflowState = measurePolicy.j
                val itemCount = measurePolicy.g
                val result: MeasureResult
                // Measurement runs only when there is at least one item, fields h and i are both
                // non-zero, and either the maximum height is non-zero or the overflow type is
                // Visible. For example, five items with a max height of 0 and Clip overflow fall
                // to the else branch and give an empty 0 by 0 result, while the same input with
                // Visible overflow is still measured.
                if (itemCount > 0 && measurePolicy.h != 0 && measurePolicy.i != 0 &&
                    (constraints.maxHeight != 0 || overflowState.type == FlowLayoutOverflow.OverflowType.Visible)
                ) {
                    // The iterator is sized to itemCount and gets its items from a FlowItemLambda
                    // built from the scope and the policy.
                    val iterator = ContextualFlowItemIterator(itemCount, FlowItemLambda(scope, measurePolicy))
                    overflowState.itemCount = itemCount
                    // This FlowItemLambda gets the same two objects in the reverse order from the
                    // one passed to the iterator. Which behaviour each order selects is decided
                    // inside FlowItemLambda, so swapping them here changes what is measured.
                    overflowState.setOverflowMeasurables(measurePolicy, constraints, FlowItemLambda(measurePolicy, scope))
                    // The policy itself is the first argument to breakDownItems. The constraints
                    // are re-expressed in main and cross axis form, with the horizontal
                    // orientation used when field a is true and the vertical orientation
                    // otherwise.
                    result = scope.breakDownItems(
                        measurePolicy,
                        iterator,
                        measurePolicy.d,
                        measurePolicy.f,
                        OrientationIndependentConstraints(
                            constraints,
                            if (measurePolicy.a) LayoutOrientation.Horizontal else LayoutOrientation.Vertical,
                        ),
                        measurePolicy.i,
                        measurePolicy.h,
                        measurePolicy.j,
                    )
                } else {
                    // The fallback result has zero width and height, and its placement is
                    // delegated to PlacementLambda kind 4.
                    result = scope.layout(0, 0, placementBlock = PlacementLambda(4))
                }
                return result
            }

            1 -> {
                // Computes where an item of zero size lands inside the given space under this
                // alignment.
                val alignment = target as Alignment
                val size = p1 as IntSize
                val direction = p2 as LayoutDirection
                // Alignment.align takes the item size, the available space and the layout
                // direction. For example, Center inside IntSize(100, 40) returns IntOffset(50,
                // 20). Start alignments mirror horizontally when the direction is Rtl.
                return alignment.align(
                    IntSize.Zero,
                    size,
                    direction,
                )
            }

            2 -> {
                // Content lambda for a recycler component that delegates the whole body to the
                // component's own ComposeContent.
                val component = target as BaseComposeRecyclerComponent
                val composer = p1 as Composer
                val changed = p2 as Int
                // The low two bits of changed decide whether the parameters count as changed. For
                // example, 6 (binary 110) masks to 2, which lets shouldExecute skip when the
                // composer allows it, while 1 or 3 mask to other values and force the body to run.
                // Bit 0 is also passed through as the flags argument.
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    // Tracing is optional. traceEventStart and traceEventEnd are only called while
                    // a trace is in progress, and the two calls must pair up inside the executed
                    // body.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1659633394,
                            changed,
                            -1,
                            "com.syrino.android.ui.components.recycler.BaseComposeRecyclerComponent.onInitializeLayout.<anonymous> (BaseComposeRecyclerComponent.kt:55)",
                        )
                    }
                    // Passing 0 as the changed flags tells the callee that nothing is known about
                    // its parameters, so it decides on its own whether to skip.
                    component.ComposeContent(composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // On the skip path the composer keeps the previously emitted content for this
                    // group instead of running the body again.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                // Wraps the pageable component's content in its pull-to-refresh container.
                val component = target as PageableComposeRecyclerComponent
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1389703397,
                            changed,
                            -1,
                            "com.syrino.android.ui.components.recycler.PageableComposeRecyclerComponent.ComposeContent.<anonymous> (PageableComposeRecyclerComponent.kt:18)",
                        )
                    }
                    // rememberComposableLambda keeps one lambda instance per call site across
                    // recompositions and updates the block it wraps. The inner
                    // ComponentContentLambda kind 0 is the content shown inside the refresh
                    // container.
                    component.PullToRefreshContainer(
                        ComposableLambdaKt.rememberComposableLambda(
                            1838733039,
                            true,
                            ComponentContentLambda(component, 0),
                            composer,
                            54,
                        ),
                        composer,
                        6,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                // Same structure as the pageable variant, but the inner content comes from
                // ComponentContentLambda kind 1 under its own remember key.
                val component = target as SimpleComposeRecyclerComponent
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1234410221,
                            changed,
                            -1,
                            "com.syrino.android.ui.components.recycler.SimpleComposeRecyclerComponent.ComposeContent.<anonymous> (SimpleComposeRecyclerComponent.kt:17)",
                        )
                    }
                    // Each call site uses a different remember key so the two recycler variants do
                    // not share remembered lambda state.
                    component.PullToRefreshContainer(
                        ComposableLambdaKt.rememberComposableLambda(
                            -684154851,
                            true,
                            ComponentContentLambda(component, 1),
                            composer,
                            54,
                        ),
                        composer,
                        6,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                // Supplies the onboarding theme as a value rather than emitting UI.
                val fragment = target as BaseExternalOnboardingComposeFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                // A composable that returns a value cannot be skipped, so this branch opens a
                // replace group directly instead of going through shouldExecute.
                composer.startReplaceGroup(-958184332)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -958184332,
                        changed,
                        -1,
                        "com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment.Theme.<anonymous> (BaseExternalOnboardingComposeFragment.kt:21)",
                    )
                }
                // Throws ClassCastException if the fragment's view model is not an
                // ExternalOnboardingFragmentModel. The theme is read from its contextual network
                // on every call, with no remembering.
                val theme =
                    (fragment.viewModel as ExternalOnboardingFragmentModel).contextualNetwork.theme
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // The group has to be closed before returning so that the composer's group stack
                // stays balanced for the caller.
                composer.endReplaceGroup()
                return theme
            }

            6 -> {
                // Renders the fragment's footer as slot content of its screen.
                val fragment = target as FullComposeFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1386100491,
                            changed,
                            -1,
                            "com.syrino.android.ui.fragments.compose.FullComposeFragment.Screen.<anonymous>.<anonymous> (FullComposeFragment.kt:36)",
                        )
                    }
                    // The changed flag 0 leaves the skipping decision to Footer.
                    fragment.Footer(composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            7 -> {
                // Builds the title bar for the custom-field drilldown screen.
                val fragment = target as CustomFieldsDrilldownFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1034179038,
                            changed,
                            -1,
                            "com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment.TitleComponentSlot.<anonymous> (CustomFieldsDrilldownFragment.kt:132)",
                        )
                    }
                    // The title text comes from the view model's custom field. Only the second
                    // argument and the trailing composable slot are set, and the slot is filled by
                    // ComponentContentLambda kind 3 over the same fragment.
                    NavigationTitleComponentKt.NavigationTitleComponent(
                        null,
                        fragment.viewModel.customField.title.toMNString(),
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposableLambdaKt.rememberComposableLambda(
                            223092139,
                            true,
                            ComponentContentLambda(fragment, 3),
                            composer,
                            54,
                        ),
                        composer,
                        12582912,
                        125,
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
                // Preview body in which the captured modifier is applied to the search component,
                // not to the surrounding box.
                val modifier = target as Modifier
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1560703024,
                            changed,
                            -1,
                            "com.syrino.android.ui.components.search.SearchComponentPreview.<anonymous> (SearchComponent.kt:165)",
                        )
                    }
                    // The box centres its single child and is padded with the theme's spacing200
                    // horizontally and spacing100 vertically.
                    val center = Alignment.Center
                    val companion = Modifier.Companion
                    val theme = MNTheme
                    val boxModifier = companion.padding(
                        horizontal = theme.getSpaces(composer, 6).spacing200,
                        vertical = theme.getSpaces(composer, 6).spacing100,
                    )
                    // The box's measure policy is fetched for centre alignment with the second
                    // argument false.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
                    // The composite key hash identifies this position in the composition. It is
                    // stored on the node below and rewritten only when it differs from the
                    // remembered one.
                    val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val boxLocalMap = composer.currentCompositionLocalMap
                    val boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val boxConstructor = nodeCompanion.constructor
                    // Node emission needs an applier, so the invalidApplier path is taken if none
                    // is attached.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // On first insertion a new layout node is created from the node constructor.
                    // On recomposition the existing node is reused, so the updater calls below
                    // only write values that changed.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(boxConstructor)
                    } else {
                        composer.useNode()
                    }
                    // Runs the updater steps in a fixed order: measure policy and composition
                    // locals through c_2.w, then the key hash through c_2.z, then the materialised
                    // modifier.
                    val boxUpdater = Updater.constructor_impl(composer)
                    // c_2.w receives the node companion, the updater, the measure policy and the
                    // composition local map, and returns the setter that c_2.z is given below.
                    val setBoxKeyHash = c_2.w(nodeCompanion, boxUpdater, boxPolicy, boxUpdater, boxLocalMap)
                    // The key hash is written on insertion and whenever the remembered value no
                    // longer matches, for example when this node is reused at a different
                    // position.
                    if (boxUpdater.inserting || boxUpdater.rememberedValue() != boxKeyHash) {
                        c_2.z(boxKeyHash, boxUpdater, boxKeyHash, setBoxKeyHash)
                    }
                    Updater.set_impl(boxUpdater, boxMaterialized, nodeCompanion.setModifier)
                    // The default SearchModel gives the preview a fixed initial state. The two
                    // zero flags leave skipping and default handling to the callee.
                    SearchComponentKt.SearchComponent(SearchModel(), modifier, composer, 0, 0)
                    // endNode closes the box opened by startReusableNode, so the search component
                    // is emitted as its child.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            9 -> {
                // Completion handler for an app-update check. It receives whether an update is
                // available and the update info, which may be null.
                val consumer = target as MNConsumer<Any?>
                val updateAvailable = p1 as Boolean
                val info = p2 as AppUpdateInfo?
                if (updateAvailable) {
                    if (info == null) {
                        Timber.e("App update is available, but AppUpdateInfo was null!")
                    } else {
                        // The staleness is measured in days and may be null, in which case no
                        // prompt is shown.
                        val appStalenessInDays = info.clientVersionStalenessDays()
                        if (appStalenessInDays == null) {
                            Timber.d("App update is available, but appStalenessInDays is null!")
                        } else if (appStalenessInDays >= AppConfig.getMinimumDaysBeforeStaleAppUpdatePrompt()) {
                            Timber.d("App update is available, app is $appStalenessInDays days old (threshold is ${AppConfig.getMinimumDaysBeforeStaleAppUpdatePrompt()}). Launching update prompt...")
                            // The prompt is launched from the application's main activity with the
                            // update info.
                            AppUtil.launchUpdatePrompt(MBApplication.getMainActivity(), info, 0)
                        } else {
                            Timber.d("App update available, but app is $appStalenessInDays old. Skipping update prompt for now (threshold is ${AppConfig.getMinimumDaysBeforeStaleAppUpdatePrompt()} days)...")
                        }
                    }
                } else {
                    Timber.d("App is up-to-date, no need to prompt for update")
                }
                // Every path above ends here, so progress is reported as complete and the consumer
                // receives a success result whether the prompt was launched, skipped, or the info
                // was missing.
                AppConfig.reportProgress(100)
                // MNCallback.safeInvoke hands the success result to the consumer.
                MNCallback.safeInvoke(consumer, AppConfigResult.success())
                return Unit
            }

            10 -> {
                // Screen content for the external splash fragment.
                val fragment = target as ExternalSplashComposeFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -235842220,
                            changed,
                            -1,
                            "com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment.Screen.<anonymous> (ExternalSplashComposeFragment.kt:43)",
                        )
                    }
                    // The body receives zero padding on both axes, so any insets have to be
                    // handled inside Body.
                    fragment.Body(
                        PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                        composer,
                        6,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            11 -> {
                // Forwards a scroll-scope callback to the pager, updating its target page to the
                // given index. Nothing is returned.
                val p = target as PagerState
                p.updateTargetPage(p1 as ScrollScope, p2 as Int)
                return Unit
            }

            12 -> {
                // Image content for an image attachment, loaded asynchronously from the model's
                // URL.
                val model = target as ImageAttachmentModel
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -325324713,
                            changed,
                            -1,
                            "com.syrino.android.ui.compose.components.attachments.ImageAttachmentComponent.<anonymous> (ImageAttachmentComponent.kt:67)",
                        )
                    }
                    val url = model.url
                    val fillWidth = ContentScale.FillWidth
                    // The image fills the available size and is scaled with FillWidth, so its
                    // width matches the container and its height follows the aspect ratio, which
                    // may crop or leave space vertically.
                    SingletonAsyncImageKt.AsyncImage_gl8XCv8(
                        url,
                        null,
                        Modifier.fillMaxSize(),
                        null,
                        null,
                        null,
                        fillWidth,
                        0.0f,
                        null,
                        0,
                        false,
                        null,
                        composer,
                        1573296,
                        0,
                        4024,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            13 -> {
                // Screen content for the logs fragment, passing in the fragment's own view model.
                val fragment = target as LogsFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -940572950,
                            changed,
                            -1,
                            "com.syrino.android.features.debug.bugreporter.screens.LogsFragment.Screen.<anonymous> (LogsFragment.kt:66)",
                        )
                    }
                    fragment.LogsScreen(fragment.viewModel, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            14 -> {
                // Announcement screen content with back and dismiss actions that are remembered
                // across recompositions.
                val fragment = target as AnnouncementFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1383714040,
                            changed,
                            -1,
                            "com.syrino.android.ui.screens.announcement.AnnouncementFragment.Screen.<anonymous> (AnnouncementFragment.kt:98)",
                        )
                    }
                    val viewModel: AnnouncementFragmentModel = fragment.viewModel
                    val scrollState: ScrollState = fragment.scrollState
                    // The back action is rebuilt only when the fragment instance changes or on the
                    // first composition, when the slot still holds Composer.Empty. This keeps a
                    // stable lambda, so AnnouncementScreen can skip.
                    val backChanged = composer.changedInstance(fragment)
                    // Remembered slots are read by position. The back slot has to be read before
                    // the dismiss slot on every composition, otherwise each action would pick up
                    // the other's stored value.
                    var onBack = composer.rememberedValue()
                    if (backChanged || onBack == Composer.Empty) {
                        onBack = FragmentActionReference(fragment, 1)
                        composer.updateRememberedValue(onBack)
                    }
                    // Same rule as for the back action, with a separate slot holding
                    // FragmentActionReference kind 2.
                    val dismissChanged = composer.changedInstance(fragment)
                    var onDismiss = composer.rememberedValue()
                    if (dismissChanged || onDismiss == Composer.Empty) {
                        onDismiss = FragmentActionReference(fragment, 2)
                        composer.updateRememberedValue(onDismiss)
                    }
                    // The casts to () -> Unit rely on FragmentActionReference being a function
                    // type. The view model and scroll state are passed exactly as the fragment
                    // holds them.
                    AnnouncementScreenKt.AnnouncementScreen(
                        viewModel,
                        onBack as () -> Unit,
                        onDismiss as () -> Unit,
                        scrollState,
                        composer,
                        0,
                        0,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            15 -> {
                // Maps a selectable id to itself when the registrar has a selection for it, and to
                // null otherwise. p1 is not used.
                val registrar = target as SelectionRegistrar
                val selectableId = p2 as Long
                return if (SelectionRegistrarKt.hasSelection(registrar, selectableId)) {
                    selectableId
                } else {
                    null
                }
            }

            16 -> {
                // Opens the text context menu from a coroutine in the given scope.
                val scope = target as CoroutineScope
                val state = p1 as TextFieldSelectionState
                val items = p2 as TextContextMenuItems
                // With UNDISPATCHED, the coroutine body starts running immediately on the calling
                // thread and only moves to the scope's dispatcher at its first suspension. The
                // menu work therefore begins before invoke returns.
                BuildersKt.`launch$default`(
                    scope,
                    null,
                    CoroutineStart.UNDISPATCHED,
                    ContextMenuLaunch(items, state, null),
                    1,
                    null,
                )
                return Unit
            }

            17 -> {
                // Search-result segment content that turns the adapter's segment into a display
                // model and renders it under the app theme.
                val component = target as SearchResultSegmentComponent
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            486225824,
                            changed,
                            -1,
                            "com.syrino.android.features.search.components.SearchResultSegmentComponent.onInitializeLayout.<anonymous> (SearchResultSegmentComponent.kt:65)",
                        )
                    }
                    // Throws ClassCastException if the component's model is not a
                    // SearchResultSegmentModelAdapter.
                    val segment = (component.model as SearchResultSegmentModelAdapter).segment
                    // A null segment still opens and closes an empty replace group. Its key
                    // differs from the non-null branch, so the composer can tell the two branches
                    // apart when the segment appears or disappears.
                    if (segment == null) {
                        composer.startReplaceGroup(-1771056697)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1771056696)
                        val category = TextModel(
                            (component.model as SearchResultSegmentModelAdapter).customFieldName.toMNString(),
                            null, null, false, false, false, 0, false, false, false, 0, 2046, null,
                        )
                        // memberCount is passed both as the plural quantity and as the format
                        // argument. For example, 1 selects the singular form and shows "1", while
                        // 12 selects the plural form and shows "12".
                        val members = TextModel(
                            MNString.fromPluralStringRes(2131820556, segment.memberCount, segment.memberCount),
                            null, null, false, false, false, 0, false, false, false, 0, 2046, null,
                        )
                        val title = TextModel(
                            segment.title.toMNString(),
                            null, null, false, false, false, 0, false, false, false, 0, 2046, null,
                        )
                        // Badge segments carry an avatar derived from the segment. Every other
                        // response type gets the member-category model with the same three text
                        // models and no avatar.
                        val segmentModel: SearchResultSegmentModel =
                            when (segment.responseType) {
                                ResponseType.BADGE -> {
                                    SearchResultSegmentModel.BadgeSegmentModel(
                                        title,
                                        category,
                                        members,
                                        SegmentKt.toAvatarModel(segment),
                                    )
                                }

                                else -> {
                                    SearchResultSegmentModel.MemberCategorySegmentModel(title, category, members)
                                }
                            }
                        // Only the content slot of MNTheme is supplied. CommentClickHandler kind 8
                        // receives both the display model and the raw segment.
                        MNThemeKt.MNTheme(
                            null, null, null, null, null, null, null, null, null,
                            ComposableLambdaKt.rememberComposableLambda(
                                1798725406, true,
                                CommentClickHandler(segmentModel, segment, 8),
                                composer, 54,
                            ),
                            composer,
                            805306368,
                            511,
                        )
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            18 -> {
                // The captured target is the button's click action. The branch renders one large
                // full-width tertiary button under theme padding.
                val s = target as () -> Unit
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1658132536, changed, -1,
                            "com.syrino.android.features.onboarding.external.screens.compose.ChooserScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChooserScreen.kt:196)",
                        )
                    }
                    val label = MNStringKt.get(MNString.fromStringRes(2131953707), composer, 0)
                    // The click action goes into the model unchanged, so each press calls the
                    // captured function directly.
                    val buttonModel = SimpleButtonModel(label, false, null, null, false, s, 30, null)
                    val style = SimpleTertiaryButtonStyle(SimpleButtonSize.Large)
                    val theme = MNTheme
                    // The padding is applied before fillMaxWidth, so the button fills the width
                    // that is left after the horizontal spacing200 inset.
                    SimpleButtonComponentKt.SimpleButtonComponent(
                        buttonModel,
                        style,
                        Modifier.Companion.padding(
                            horizontal = theme.getSpaces(composer, 6).spacing200,
                            vertical = theme.getSpaces(composer, 6).spacing100,
                        ).fillMaxWidth(),
                        null,
                        composer,
                        0,
                        8,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            19 -> {
                // Preview of every button style for the captured size, laid out in a column.
                val size = target as SimpleButtonSize
                val composer = p1 as Composer
                val changed = p2 as Int
                // The same icon resource id is used for every icon variant in this preview.
                val iconResourceId: Int? = 2131231946
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -781521590,
                            changed,
                            -1,
                            "com.syrino.android.ui.compose.components.button.PreviewSimpleButtonComponent.<anonymous> (SimpleButtonComponent.kt:146)",
                        )
                    }
                    val companion = Modifier.Companion
                    // Emits the column node in the same insert-or-reuse sequence as the other
                    // hand-built nodes. The materialised modifier is the plain companion, with no
                    // padding.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnMaterialized = ComposedModifierKt.materializeModifier(composer, companion)
                    val nodeCompanion = ComposeUiNode.Companion
                    val columnConstructor = nodeCompanion.constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(columnConstructor)
                    } else {
                        composer.useNode()
                    }
                    val columnUpdater = Updater.constructor_impl(composer)
                    val setColumnKeyHash = c_2.w(nodeCompanion, columnUpdater, columnPolicy, columnUpdater, columnLocalMap)
                    if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
                        c_2.z(columnKeyHash, columnUpdater, columnKeyHash, setColumnKeyHash)
                    }
                    Updater.set_impl(columnUpdater, columnMaterialized, nodeCompanion.setModifier)
                    // The label is the simple class name of the size, so every button text begins
                    // with the size's type name.
                    val label = AnyKt.simpleName(size)
                    // The shared click handler is created on the first composition only, with no
                    // key. It therefore stays the same object for the lifetime of this slot.
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        onClick = DefaultCallback(25)
                        composer.updateRememberedValue(onClick)
                    }
                    val baseModel = SimpleButtonModel(label, false, null, null, false, onClick as () -> Unit, 30, null)
                    composer.startReplaceGroup(-1923726265)
                    // Five styles are built for the same size, and each produces three entries in
                    // the loop below.
                    val styles = listOf<SimpleButtonStyle>(
                        SimplePrimaryButtonStyle(size),
                        SimpleSecondaryButtonStyle(size),
                        SimpleTertiaryButtonStyle(size),
                        SimpleWarningButtonStyle(size),
                        SimpleCautionButtonStyle(size),
                    )
                    // For each style, two full-width buttons are emitted, each with iconResourceId
                    // in one model argument, followed by a flow row of further button content.
                    // Five styles therefore emit ten buttons and five flow rows.
                    for (style in styles) {
                        // The copy keeps the base click handler and replaces the label with the
                        // size name plus " Full Width". The icon id goes in the third model
                        // argument.
                        val leadingIconModel = SimpleButtonModel.`copy$default`(
                            baseModel,
                            ComposeHelpers.concat(baseModel.label, " Full Width"),
                            false, iconResourceId, null, false, null, 58, null,
                        )
                        val fullWidthCompanion = Modifier.Companion
                        SimpleButtonComponentKt.SimpleButtonComponent(
                            leadingIconModel,
                            style,
                            fullWidthCompanion.fillMaxWidth(),
                            null,
                            composer,
                            384,
                            8,
                        )
                        // Differs from the previous button only in that the icon id goes in the
                        // fourth model argument instead of the third.
                        SimpleButtonComponentKt.SimpleButtonComponent(
                            SimpleButtonModel.`copy$default`(
                                baseModel,
                                ComposeHelpers.concat(baseModel.label, " Full Width"),
                                false, null, iconResourceId, false, null, 54, null,
                            ),
                            style,
                            fullWidthCompanion.fillMaxWidth(),
                            null,
                            composer,
                            384,
                            8,
                        )
                        // The row's content is ButtonContentLambda kind 1 over the base model and
                        // the current style, remembered under one key that is reused on every loop
                        // pass.
                        FlowLayoutKt.FlowRow(
                            null,
                            null,
                            null,
                            null,
                            0,
                            0,
                            ComposableLambdaKt.rememberComposableLambda(
                                -505074233, true, ButtonContentLambda(baseModel, style, 1), composer, 54,
                            ),
                            composer,
                            1572864,
                            63,
                        )
                    }
                    // The result of c_2.D(composer) decides whether the trace end runs.
                    if (c_2.D(composer)) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            20 -> {
                // Next-lesson card body: a row holding a weighted text column, a spacer and a
                // fixed-size icon box.
                val model = target as NextLessonModel
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1022242291,
                            changed,
                            -1,
                            "com.syrino.android.features.feed.compose.cards.components.coursework.NextLessonCard.<anonymous> (NextLessonCard.kt:71)",
                        )
                    }
                    val companion = Modifier.Companion
                    val fullWidth = companion.fillMaxWidth()
                    val theme = MNTheme
                    // The row fills the width and is inset horizontally by the theme's spacing200.
                    val rowModifier = fullWidth.padding(horizontal = theme.getSpaces(composer, 6).spacing200)
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val rowConstructor = nodeCompanion.constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowConstructor)
                    } else {
                        composer.useNode()
                    }
                    val rowUpdater = Updater.constructor_impl(composer)
                    val setRowKeyHash = c_2.w(nodeCompanion, rowUpdater, rowPolicy, rowUpdater, rowLocalMap)
                    if (rowUpdater.inserting || rowUpdater.rememberedValue() != rowKeyHash) {
                        c_2.z(rowKeyHash, rowUpdater, rowKeyHash, setRowKeyHash)
                    }
                    Updater.set_impl(rowUpdater, rowMaterialized, nodeCompanion.setModifier)

                    // weight(1.0f) makes the column take all the row width left after the spacer
                    // and the icon box. Its children are aligned to the end.
                    val columnModifier = with(RowScopeInstance) { companion.weight(1.0f) }
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.End, composer, 48)
                    val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                    val columnConstructor = nodeCompanion.constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(columnConstructor)
                    } else {
                        composer.useNode()
                    }
                    val columnUpdater = Updater.constructor_impl(composer)
                    val setColumnKeyHash = c_2.w(nodeCompanion, columnUpdater, columnPolicy, columnUpdater, columnLocalMap)
                    if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
                        c_2.z(columnKeyHash, columnUpdater, columnKeyHash, setColumnKeyHash)
                    }
                    Updater.set_impl(columnUpdater, columnMaterialized, nodeCompanion.setModifier)

                    val string = StringResources_androidKt.stringResource(2131953616, composer, 6)
                        .uppercase(Locale.ROOT)
                    TextComponentKt.TextComponent(
                        TextModel(
                            string.toMNString(),
                            null,
                            ThemeColorHelper.labelColor(theme, composer, 6),
                            false, false, false, 0, false, false, false, 0, 2042, null,
                        ),
                        theme.getTypography(composer, 6).labelSmall,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0,
                        60,
                    )
                    val title = model.title.toMNString()
                    // Locked lessons show the title in the tertiary text colour and unlocked ones
                    // in the primary colour. Each colour read sits in its own replace group
                    // because it is a composable call under a condition.
                    val titleColor = if (model.isLocked) {
                        composer.startReplaceGroup(-1048376356)
                        val color = theme.getColors(composer, 6).textTertiary
                        composer.endReplaceGroup()
                        color
                    } else {
                        composer.startReplaceGroup(-1048288099)
                        val color = theme.getColors(composer, 6).textPrimary
                        composer.endReplaceGroup()
                        color
                    }
                    TextComponentKt.TextComponent(
                        TextModel(title, null, titleColor, false, false, false, 2, false, false, false, 0, 1978, null),
                        theme.getTypography(composer, 6).bodyBold,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0,
                        60,
                    )
                    // The unlock-date line is shown only when a date is present.
                    val unlockDate = model.unlockDate
                    // Both branches open a replace group with adjacent keys, and the single
                    // endReplaceGroup after the if closes whichever one was opened.
                    if (unlockDate == null) {
                        composer.startReplaceGroup(-1048027979)
                    } else {
                        composer.startReplaceGroup(-1048027978)
                        TextComponentKt.TextComponent(
                            TextModel(
                                unlockDate.toMNString(),
                                null,
                                c_2.i(theme, composer, 6),
                                false, false, false, 0, false, false, false, 0, 2042, null,
                            ),
                            theme.getTypography(composer, 6).labelSmall,
                            null,
                            null,
                            null,
                            null,
                            composer,
                            0,
                            60,
                        )
                    }
                    composer.endReplaceGroup()
                    // endNode closes the weighted column, so the spacer and the icon box become
                    // siblings of it inside the row.
                    composer.endNode()
                    com.syrino.android.ui.compose.components.spacer.SpacerKt.HorizontalSpacer150(
                        null,
                        composer,
                        0,
                        1,
                    )

                    // The icon box is a square with the theme's spacing300 as its side and centres
                    // its icon.
                    val boxModifier = companion.size(theme.getSpaces(composer, 6).spacing300)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val boxLocalMap = composer.currentCompositionLocalMap
                    val boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier)
                    val boxConstructor = nodeCompanion.constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(boxConstructor)
                    } else {
                        composer.useNode()
                    }
                    val boxUpdater = Updater.constructor_impl(composer)
                    val setBoxKeyHash = c_2.w(nodeCompanion, boxUpdater, boxPolicy, boxUpdater, boxLocalMap)
                    if (boxUpdater.inserting || boxUpdater.rememberedValue() != boxKeyHash) {
                        c_2.z(boxKeyHash, boxUpdater, boxKeyHash, setBoxKeyHash)
                    }
                    Updater.set_impl(boxUpdater, boxMaterialized, nodeCompanion.setModifier)
                    // The lock state picks one of two icon resources. Both use the label colour
                    // and an empty content description.
                    if (model.isLocked) {
                        composer.startReplaceGroup(-721141182)
                        IconComponentKt.IconComponent(
                            IconModel(2131231716, ThemeColorHelper.labelColor(theme, composer, 6), MNString.EMPTY),
                            null,
                            composer,
                            0,
                            2,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-720788836)
                        IconComponentKt.IconComponent(
                            IconModel(2131231097, ThemeColorHelper.labelColor(theme, composer, 6), MNString.EMPTY),
                            null,
                            composer,
                            0,
                            2,
                        )
                        composer.endReplaceGroup()
                    }
                    // The result of ComposeHelpers.endNodesAndCheckTrace(composer) decides whether
                    // the trace end runs.
                    if (ComposeHelpers.endNodesAndCheckTrace(composer)) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            21 -> {
                // Handles a drop onto a text field: it offers the dropped clip to any content
                // receiver and inserts the text that is left over in place of the current
                // selection.
                val node = target as TextFieldDecoratorModifierNode
                val clipEntry = p1 as ClipEntry
                val clipMetadata = p2 as ClipMetadata
                node.e()
                // Any handle drag in progress on the selection state is cleared before the drop
                // changes the text.
                node.s.clearHandleDragging()
                val plainText = clipEntry.readPlainText()
                var text: String? = null
                // When no receive-content configuration is found, the plain text read above is
                // inserted as is.
                val receiveContentConfiguration = ReceiveContentConfigurationKt.getReceiveContentConfiguration(node)
                if (receiveContentConfiguration != null) {
                    // The content is tagged with the DragAndDrop source so the listener can tell
                    // drops apart from other insertions.
                    val content = TransferableContent(
                        clipEntry,
                        clipMetadata,
                        TransferableContent.Source.DragAndDrop,
                    )
                    // The listener returns whatever it did not consume. A null result means it
                    // took everything, so nothing is inserted.
                    val remainingContent = receiveContentConfiguration.receiveContentListener.onReceive(content)
                    // For example, if the listener keeps an image and returns a remainder whose
                    // clip holds "hi", then "hi" replaces the selection. If the remainder has no
                    // clip entry, the text stays null.
                    if (remainingContent != null) {
                        val clipEntry3 = remainingContent.clipEntry
                        if (clipEntry3 != null) {
                            text = clipEntry3.readPlainText()
                        }
                    }
                } else {
                    text = plainText
                }
                // Null text leaves the field unchanged. Any non-null string, including an empty
                // one, replaces the selected text in the state held by node.q.
                if (text != null) {
                    TransformedTextFieldState.`replaceSelectedText$default`(
                        node.q,
                        text,
                        false,
                        null,
                        false,
                        14,
                        null,
                    )
                }
                // The drop is reported as handled in every case, including when no text was
                // inserted.
                return true
            }

            22 -> {
                // Title bar for the conversation settings screen.
                val fragment = target as ConversationSettingsFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -2040230720,
                            changed,
                            -1,
                            "com.syrino.android.features.chat.screens.ConversationSettingsFragment.TitleComponentSlot.<anonymous> (ConversationSettingsFragment.kt:84)",
                        )
                    }
                    // The back callback is created on the first composition only, with no key. It
                    // stays the same object even when the fragment changes.
                    var onBack = composer.rememberedValue()
                    if (onBack == Composer.Empty) {
                        onBack = CallbackSelector(12)
                        composer.updateRememberedValue(onBack)
                    }
                    // Whether the fragment has a popup parent is read on every recomposition and
                    // passed to the title.
                    ConversationSettingsScreenKt.ConversationSettingsTitle(
                        onBack as () -> Unit,
                        fragment.hasPopupParent(),
                        composer,
                        6,
                        0,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            23 -> {
                // Event card body: a header image, then a padded column of optional and required
                // event details.
                val model = target as EventContentModel
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1923249886,
                            changed,
                            -1,
                            "com.syrino.android.features.feed.compose.cards.components.eventcontent.EventContentComponent.<anonymous> (EventContentComponent.kt:106)",
                        )
                    }
                    val companion = Modifier.Companion
                    // The outer column fills the width, so the header image spans the card.
                    val outerModifier = companion.fillMaxWidth()
                    val outerPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 6)
                    val outerKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val outerLocalMap = composer.currentCompositionLocalMap
                    val outerMaterialized = ComposedModifierKt.materializeModifier(composer, outerModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val outerConstructor = nodeCompanion.constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(outerConstructor)
                    } else {
                        composer.useNode()
                    }
                    val outerUpdater = Updater.constructor_impl(composer)
                    val setOuterKeyHash = c_2.w(nodeCompanion, outerUpdater, outerPolicy, outerUpdater, outerLocalMap)
                    if (outerUpdater.inserting || outerUpdater.rememberedValue() != outerKeyHash) {
                        c_2.z(outerKeyHash, outerUpdater, outerKeyHash, setOuterKeyHash)
                    }
                    Updater.set_impl(outerUpdater, outerMaterialized, nodeCompanion.setModifier)
                    EventContentComponentKt.eventHeaderImage(model.imageUrl, model.title, composer, 0)

                    val theme = MNTheme
                    // The inner content is inset by spacing250 on the start, top and end, and by
                    // the larger spacing300 at the bottom.
                    val contentModifier = companion.padding(
                        start = theme.getSpaces(composer, 6).spacing250,
                        top = theme.getSpaces(composer, 6).spacing250,
                        end = theme.getSpaces(composer, 6).spacing250,
                        bottom = theme.getSpaces(composer, 6).spacing300,
                    )
                    val contentPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val contentKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val contentLocalMap = composer.currentCompositionLocalMap
                    val contentMaterialized = ComposedModifierKt.materializeModifier(composer, contentModifier)
                    val contentConstructor = nodeCompanion.constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(contentConstructor)
                    } else {
                        composer.useNode()
                    }
                    val contentUpdater = Updater.constructor_impl(composer)
                    val setContentKeyHash =
                        c_2.w(nodeCompanion, contentUpdater, contentPolicy, contentUpdater, contentLocalMap)
                    if (contentUpdater.inserting || contentUpdater.rememberedValue() != contentKeyHash) {
                        c_2.z(contentKeyHash, contentUpdater, contentKeyHash, setContentKeyHash)
                    }
                    Updater.set_impl(contentUpdater, contentMaterialized, nodeCompanion.setModifier)

                    // The attendee row and the spacer after it appear only when the count is above
                    // zero. A count of 0 or a negative count shows neither.
                    if (model.attendeeCount > 0) {
                        composer.startReplaceGroup(-1825942604)
                        EventContentComponentKt.attendeeRow(
                            model.attendeeAvatarUrls,
                            model.attendeeCount,
                            composer,
                            0,
                        )
                        SpacerKt.Spacer(companion.height(theme.getSpaces(composer, 6).spacing200), composer, 0)
                    } else {
                        composer.startReplaceGroup(-1831294196)
                    }
                    // One endReplaceGroup closes whichever group either branch opened.
                    composer.endReplaceGroup()
                    EventContentComponentKt.eventTitle(model.title, composer, 0)
                    // Blank descriptions are treated as missing. For example, "   " adds neither
                    // the spacer nor the description text.
                    val description = model.description?.takeIf { it.isNotBlank() }
                    if (description == null) {
                        composer.startReplaceGroup(-1825486285)
                    } else {
                        composer.startReplaceGroup(-1825486284)
                        SpacerKt.Spacer(companion.height(theme.getSpaces(composer, 6).spacing100), composer, 0)
                        EventContentComponentKt.eventDescription(description, composer, 0)
                    }
                    composer.endReplaceGroup()
                    SpacerKt.Spacer(companion.height(theme.getSpaces(composer, 6).spacing200), composer, 0)
                    // Recurring events use a different info icon from one-off events. Both are
                    // shown next to the same date and time text.
                    val iconResId = if (model.isRecurring) 2131232021 else 2131231106
                    EventContentComponentKt.eventInfoRow(model.dateTimeText, iconResId, composer, 0)
                    // As with the description, a blank location hides both the spacer and the
                    // location row.
                    val locationText = model.locationText?.takeIf { it.isNotBlank() }
                    if (locationText == null) {
                        composer.startReplaceGroup(-1824875864)
                    } else {
                        composer.startReplaceGroup(-1824875863)
                        SpacerKt.Spacer(companion.height(theme.getSpaces(composer, 6).spacing100), composer, 0)
                        EventContentComponentKt.eventLocationRow(locationText, model.locationIconUrl, composer, 0)
                    }
                    composer.endReplaceGroup()
                    // The RSVP block adds a spacer and a button only when showRsvpButton is true.
                    if (model.showRsvpButton) {
                        composer.startReplaceGroup(-1824513535)
                        SpacerKt.Spacer(companion.height(theme.getSpaces(composer, 6).spacing250), composer, 0)
                        val rsvpButtonText = model.rsvpButtonText
                        var onRsvpClick = model.onRsvpClick
                        // A missing click handler is replaced by a remembered default callback, so
                        // the button always receives a non-null action.
                        if (onRsvpClick == null) {
                            composer.startReplaceGroup(-1824299542)
                            var defaultClick = composer.rememberedValue()
                            if (defaultClick == Composer.Empty) {
                                defaultClick = CallbackSelector(26)
                                composer.updateRememberedValue(defaultClick)
                            }
                            onRsvpClick = defaultClick as () -> Unit
                        } else {
                            composer.startReplaceGroup(356792973)
                        }
                        // Closes the inner group chosen by the handler check. The outer RSVP group
                        // stays open until the later endReplaceGroup.
                        composer.endReplaceGroup()
                        EventContentComponentKt.rsvpButton(rsvpButtonText, onRsvpClick, composer, 0)
                    } else {
                        composer.startReplaceGroup(-1831294196)
                    }
                    // Closes the RSVP group or the empty group opened by the else branch.
                    composer.endReplaceGroup()
                    if (ComposeHelpers.endNodesAndCheckTrace(composer)) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            24 -> {
                // Decides whether a text element's bounds count as included in a content
                // rectangle, using the given inclusion strategy.
                val strategy = target as TextInclusionStrategy
                val self = p1 as RectF
                val contentRect = p2 as RectF
                // Both Android RectF values are converted to Compose Rect before the strategy is
                // asked. The Boolean result is returned as is.
                return strategy.isIncluded(
                    self.toComposeRect(),
                    contentRect.toComposeRect(),
                )
            }

            25 -> {
                // Poll card body: a centred title, content specific to the poll subtype, then a
                // footer.
                val model = target as PollContentModel
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            910854609,
                            changed,
                            -1,
                            "com.syrino.android.features.feed.compose.cards.components.pollcontent.PollContentComponent.<anonymous>.<anonymous> (PollContentComponent.kt:143)",
                        )
                    }
                    // The text colour comes from the EldeNex composition local, so it follows
                    // whatever the enclosing card provides. The same colour is reused for the
                    // footer.
                    val contentColor =
                        composer.consume(EldeNexCardKt.getLocalEldeNexColor())
                    // The title fills the width with centred bold typography, so long titles wrap
                    // and stay centred.
                    TextComponentKt.TextComponent(
                        TextModel(
                            model.pollTitle.toMNString(),
                            null,
                            contentColor,
                            true, false, false, 0, false, false, false, 0, 2034, null,
                        ),
                        MNTheme.getTypography(composer, 6).bodyTallBold.copyWithAlignment(TextAlign.Center),
                        Modifier.fillMaxWidth(),
                        null,
                        null,
                        null,
                        composer,
                        384,
                        56,
                    )
                    com.syrino.android.ui.compose.components.spacer.SpacerKt.VerticalSpacer300(null, composer, 0, 1)
                    // Each supported subtype renders in its own replace group keyed by branch, so
                    // switching poll type replaces that group's content.
                    when (model) {
                        is MultipleChoicePollContentModel -> {
                            composer.startReplaceGroup(-842026791)
                            MultipleChoicePollContentKt.MultipleChoicePollContent(model, null, composer, 0, 2)
                            composer.endReplaceGroup()
                        }

                        is HotColdPollContentModel -> {
                            composer.startReplaceGroup(-842024014)
                            HotColdPollContentKt
                                .HotColdPollContent(model, null, composer, 0, 2)
                            composer.endReplaceGroup()
                        }

                        is PercentagePollContentModel -> {
                            composer.startReplaceGroup(-842021355)
                            PercentagePollContentKt
                                .PercentagePollContent(model, null, composer, 0, 2)
                            composer.endReplaceGroup()
                        }

                        else -> {
                            // A PollContentModel that is none of the three handled subtypes ends
                            // composition with the exception returned by the helper.
                            throw ComposeHelpers.noWhenBranchMatched(composer, -842028719)
                        }
                    }
                    com.syrino.android.ui.compose.components.spacer.SpacerKt.VerticalSpacer200(null, composer, 0, 1)
                    // The footer shows visibility and vote count, and passes the public-responses
                    // click handler through unchanged.
                    PollContentComponentKt.PollFooter(
                        model.isPublic,
                        model.voteCount,
                        contentColor,
                        model.onPublicResponsesClick,
                        composer,
                        0,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            26 -> {
                // Question card body: the question text, then optional answerer avatars and an
                // optional share-answer button.
                val model = target as QuestionContentModel
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1106830255,
                            changed,
                            -1,
                            "com.syrino.android.features.feed.compose.cards.components.questioncontent.QuestionContentComponent.<anonymous> (QuestionContentComponent.kt:102)",
                        )
                    }
                    QuestionContentComponentKt.QuestionText(model.questionText, composer, 0)
                    // The avatar row and its spacer appear only when at least one avatar URL
                    // exists.
                    if (model.answererAvatarUrls.isNotEmpty()) {
                        composer.startReplaceGroup(-1116028159)
                        com.syrino.android.ui.compose.components.spacer.SpacerKt.VerticalSpacer200(null, composer, 0, 1)
                        QuestionContentComponentKt.AnswererAvatarsRow(model.answererAvatarUrls, composer, 0)
                    } else {
                        composer.startReplaceGroup(-1120559119)
                    }
                    composer.endReplaceGroup()
                    // The share button appears only when a click handler is present, so a null
                    // handler hides it entirely.
                    val onShareAnswerClick = model.onShareAnswerClick
                    if (onShareAnswerClick == null) {
                        composer.startReplaceGroup(-1115814074)
                    } else {
                        composer.startReplaceGroup(-1115814073)
                        com.syrino.android.ui.compose.components.spacer.SpacerKt.VerticalSpacer300(null, composer, 0, 1)
                        QuestionContentComponentKt.ShareAnswerButton(onShareAnswerClick, composer, 0)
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

            27 -> {
                // Pointer-drag handler that records the latest drag delta in a shared LongRef.
                val ref = target as Ref.LongRef
                val change = p1 as PointerInputChange
                val dragAmount = p2 as Offset
                // The change is consumed so other pointer handlers see the event as already
                // handled.
                change.consume()
                // Each call overwrites the stored value, so the ref holds only the most recent
                // drag amount, packed into one Long, not a running total.
                ref.element = dragAmount.packedValue
                return Unit
            }

            28 -> {
                // Orders selectables by their vertical position, then by their horizontal position.
                val coordinates = target as LayoutCoordinates
                // Both selectables are compared in the coordinate space of the captured layout.
                val first = p1 as Selectable
                val second = p2 as Selectable
                val firstCoordinates = first.getLayoutCoordinates()
                val secondCoordinates = second.getLayoutCoordinates()
                // A selectable without layout coordinates is treated as sitting at the origin. It
                // therefore sorts before any item with a positive y.
                val firstOffset =
                    if (firstCoordinates != null) coordinates.localPositionOf(firstCoordinates, Offset.Zero) else Offset.Zero
                val secondOffset =
                    if (secondCoordinates != null) coordinates.localPositionOf(secondCoordinates, Offset.Zero) else Offset.Zero
                val firstY = firstOffset.y
                val secondY = secondOffset.y
                // y values are compared for exact equality. For example, first at (10, 50) and
                // second at (200, 50) compare by x and give a negative result, while y values 50.0
                // and 50.001 compare by y.
                return if (firstY == secondY) {
                    ValueComparisons.compareValues(firstOffset.x, secondOffset.x)
                } else {
                    ValueComparisons.compareValues(firstY, secondY)
                }
            }

            else -> {
                // Fallback for every kind not matched above. It returns the captured ThemeData
                // unchanged.
                val data = target as ThemeData
                val composer = p1 as Composer
                val changed = p2 as Int
                // Like kind 5, this value-returning body opens a replace group directly and only
                // uses changed for tracing. The group must be closed before the value is returned.
                composer.startReplaceGroup(651930620)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        651930620, changed, -1,
                        "com.syrino.android.app.scope.MNSpaceScope.<anonymous> (MNSpaceScope.kt:34)",
                    )
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                composer.endReplaceGroup()
                return data
            }
        }
    }
}
