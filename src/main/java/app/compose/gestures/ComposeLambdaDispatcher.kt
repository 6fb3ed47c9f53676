package app.compose.gestures

import actions.CapturedAction
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.DragGestureNode
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getCurrentCompositeKeyHashCode
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.components.BadgeListComponent
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.components.drilldownselection.DefaultItemRenderer
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.dialogs.compose.ImageViewerImageModel
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.dialogs.compose.ViewImageGalleryDialogModel
import dismissalert.DismissHandler
import gallery.GalleryAction
import kotlinx.coroutines.channels.Channel
import app.ui.lambdas.CallbackDispatcher
import layout.LayoutHelpers
import org.bouncycastle.math.ec.c_2
import submitalert.SubmitHandler

// Runs one of several drag and composable lambda bodies, picked by id, with the two captured values.
class ComposeLambdaDispatcher(val dispatcher: Any, val primaryArg: Any, val id: Int) : Function3<Any?, Any?, Any?, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (id) {
            // drag start
            0 -> {
                // The casts fix what each id expects. Id 0 needs a DragGestureNode, a
                // VelocityTracker, two PointerInputChange values and an Offset. A wrong type
                // throws ClassCastException before any state is touched.
                val thisNode = dispatcher as DragGestureNode
                val velocityTracker = primaryArg as VelocityTracker
                val change = p1 as PointerInputChange
                val overSlop = p2 as PointerInputChange
                val delta = p3 as Offset

                // x is reset on every call, before the canDrag check, so it is cleared even when
                // this drag is refused.
                thisNode.x = Offset.Zero

                if (thisNode.canDrag(change)) {
                    if (!thisNode.isListeningForEvents) {
                        // The channel is created lazily, only once, and is kept across later
                        // drags.
                        if (thisNode.channel == null) {
                            // With unlimited capacity, trySend never fails because the channel is
                            // full, so the result can be ignored while the channel is open.
                            thisNode.channel = Channel(capacity = Channel.UNLIMITED)
                        }
                        thisNode.startListeningForEvents()
                    }

                    // The first change is recorded before DragStarted is sent, so velocity
                    // tracking covers the drag from its start.
                    velocityTracker.addPointerInputChange(change)
                    // The start point is the position after slop minus the slop delta. For
                    // example, a position of (30, 0) and a delta of (8, 0) give (22, 0).
                    val postSlopOffset = overSlop.position - delta
                    val channel = thisNode.channel
                    channel?.trySend(DragEvent.DragStarted(postSlopOffset))
                }
            }

            // badge list screen content
            1 -> {
                val screenModel = dispatcher as BadgeListScreenModel
                val backTapped = primaryArg as (Any?) -> Unit
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int

                // Bits 0b0110 hold this parameter's state. When both bits are 0 the caller left
                // the state open, so it is worked out here: 0b0100 if paddingValues changed,
                // 0b0010 if not. For example, changed = 0 with a new value gives 4.
                if ((changed and 0b0110) == 0) {
                    changed = changed or if (composer.changed(paddingValues)) 0b0100 else 0b0010
                }
                // The body may be skipped only when the masked bits equal exactly 18 (0b10010):
                // parameter unchanged, the 0b10000 bit set and bit 1 clear. Any other value, such
                // as 0b10100, forces it to run.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -58870478, changed, -1, "com.syrino.android.features.badges.screens.BadgeListScreen.<anonymous> (BadgeListFragment.kt:209)"
                        )
                    }
                    val companion = Modifier
                    val modifier = companion.padding(paddingValues).fillMaxSize().background(MNTheme.getColors(composer, 6).background)
                    val policy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    // The key hash is read before the node starts, while the composer is still at
                    // this group's position.
                    val hashCode = getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    // A missing applier throws here, before any node is created.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // The node is built only on first insertion. On recomposition the existing
                    // node is reused.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    val setCompositeKeyHash = c_2.w(nodeCompanion, composer, policy, composer, currentCompositionLocalMap)
                    // The key hash is written on insertion, or when the value in the slot differs
                    // from the current hash. Otherwise the write is skipped.
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        c_2.z(hashCode, composer, hashCode, setCompositeKeyHash)
                    }
                    updater.set(materialized, nodeCompanion.SetModifier)
                    val listModifier = companion.fillMaxSize()
                    val badgeListModel = screenModel.badgeListModel
                    val callbackChanged = composer.changed(backTapped)
                    // The rememberedValue and updateRememberedValue calls read and write slots in
                    // call order. Reordering them, or calling them conditionally, would mix up the
                    // stored values.
                    var onItemTapped = composer.rememberedValue()
                    // The wrapper is rebuilt only when backTapped differs by equals. Otherwise the
                    // same instance is handed to BadgeListComponent across recompositions.
                    if (callbackChanged || onItemTapped === Composer.Companion.Empty) {
                        onItemTapped = CallbackDispatcher(backTapped, 26)
                        composer.updateRememberedValue(onItemTapped)
                    }
                    BadgeListComponent(badgeListModel, listModifier, null, onItemTapped as (Any?) -> Unit, composer, 48, 4)
                    // This must pair with startReusableNode above, or the node tree goes out of
                    // step.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // badge list screen title action
            2 -> {
                val callback = dispatcher as () -> Unit
                val startIcon = primaryArg as IconModel
                val composer = p2 as Composer
                val changed = p3 as Int

                // With no stable parameter bits checked here, only exactly 16 (0b10000) under mask
                // 0x11 allows skipping.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1956384684, changed, -1, "com.syrino.android.features.badges.screens.BadgeListScreenTitle.<anonymous> (BadgeListFragment.kt:264)"
                        )
                    }
                    val companion = Modifier
                    // The spacer is emitted before the Box, so it sits beside the icon, not inside
                    // the clickable area.
                    LayoutHelpers.spacer(12, companion, composer, 6)
                    // Clip comes before clickable, so the click ripple stays inside the rounded
                    // 32dp box.
                    val modifier = companion.size(32.dp).clip(shape = RoundedCornerShape(4.dp)).clickable(onClick = callback)
                    val policy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val hashCode = getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    val setCompositeKeyHash = c_2.w(nodeCompanion, composer, policy, composer, currentCompositionLocalMap)
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        c_2.z(hashCode, composer, hashCode, setCompositeKeyHash)
                    }
                    updater.set(materialized, nodeCompanion.SetModifier)
                    IconComponent(startIcon, companion.size(24.dp), composer, 48, 0)
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // submit quiz alert
            3 -> {
                val submissionType = dispatcher as String
                val confirmCallback = primaryArg as SubmitHandler
                val dialogScope = p1 as SmallDialogScope
                val composer = p2 as Composer
                var changed = p3 as Int
                val quizCompanion = QuizFragment.Companion

                // The scope's state is filled in the same way as above. Note the inverted test:
                // unchanged gives 0b0010, changed gives 0b0100.
                if ((changed and 0b0110) == 0) {
                    changed = changed or if (!composer.changed(dialogScope)) 0b0010 else 0b0100
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -919911286, changed, -1, "com.syrino.android.features.quiz.screens.QuizFragment.showSubmitQuizAlert.<anonymous> (QuizFragment.kt:374)"
                        )
                    }
                    // The scope's bits are shifted into the next slot. For example, changed = 4
                    // gives (4 shl 3) and 0b01110000 = 32.
                    dialogScope.Title(MNString.fromStringRes(R.string.quiz_you_are_answering_multi, submissionType), composer, (changed shl 3) and 0b01110000)
                    val cancelText = MNString.fromStringRes(R.string.quiz_back)
                    // The cancel action has no keys, so it is created once and kept for the life
                    // of this group.
                    var cancelAction = composer.rememberedValue()
                    if (cancelAction === Composer.Companion.Empty) {
                        cancelAction = StatelessAction(20)
                        composer.updateRememberedValue(cancelAction)
                    }
                    val confirmText = MNString.fromStringRes(R.string.quiz_submit)
                    // changedInstance compares by identity. A new SubmitHandler instance, even an
                    // equal one, rebuilds the confirm action.
                    val callbackChanged = composer.changedInstance(confirmCallback)
                    var confirmAction = composer.rememberedValue()
                    if (callbackChanged || confirmAction === Composer.Companion.Empty) {
                        confirmAction = CapturedAction(confirmCallback, 23)
                        composer.updateRememberedValue(confirmAction)
                    }
                    // The scope bits move up 15 places. For example, changed = 4 gives 131072,
                    // which lies within the mask 458752.
                    dialogScope.GutterActions(cancelText, cancelAction as () -> Unit, confirmText, confirmAction as () -> Unit, SecondGutterStyle.Primary, composer, 24624 or ((changed shl 15) and 458752))
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // dismiss quiz alert
            4 -> {
                val submissionType = dispatcher as String
                val dismissCallback = primaryArg as DismissHandler
                val dialogScope = p1 as SmallDialogScope
                val composer = p2 as Composer
                var changed = p3 as Int
                val quizCompanion = QuizFragment.Companion

                if ((changed and 0b0110) == 0) {
                    changed = changed or if (!composer.changed(dialogScope)) 0b0010 else 0b0100
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            841094406, changed, -1, "com.syrino.android.features.quiz.screens.QuizFragment.showDismissQuizAlert.<anonymous> (QuizFragment.kt:333)"
                        )
                    }
                    dialogScope.Title(MNString.fromStringRes(R.string.quiz_warning_attempt_is_unsubmitted_multi, submissionType), composer, (changed shl 3) and 0b01110000)
                    // The shift by 6 places the scope's bits in the Subtitle's slot. For example,
                    // changed = 4 gives 256.
                    dialogScope.Subtitle(MNString.fromStringRes(R.string.quiz_warning_attempt_is_unsubmitted_subtitle), false, composer, (changed shl 6) and 0b01110000000, 2)
                    val cancelText = MNString.fromStringRes(R.string.quiz_back)
                    // Each remember call uses its own slot in the same order as in the submit
                    // alert, so the cancel and confirm actions never share a slot.
                    var cancelAction = composer.rememberedValue()
                    if (cancelAction === Composer.Companion.Empty) {
                        cancelAction = StatelessAction(19)
                        composer.updateRememberedValue(cancelAction)
                    }
                    val confirmText = MNString.fromStringRes(R.string.quiz_submit)
                    val callbackChanged = composer.changedInstance(dismissCallback)
                    var confirmAction = composer.rememberedValue()
                    if (callbackChanged || confirmAction === Composer.Companion.Empty) {
                        // The confirm button runs the dismiss handler here, even though its label
                        // is the submit string.
                        confirmAction = CapturedAction(dismissCallback, 22)
                        composer.updateRememberedValue(confirmAction)
                    }
                    dialogScope.GutterActions(cancelText, cancelAction as () -> Unit, confirmText, confirmAction as () -> Unit, SecondGutterStyle.Primary, composer, 24624 or ((changed shl 15) and 458752))
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // drilldown list item
            5 -> {
                val renderer = dispatcher as (DrilldownRendererData, Composer, Int) -> Unit
                val rendererData = primaryArg as DrilldownRendererData
                val composer = p2 as Composer
                val changed = p3 as Int
                // p1 is not read. The renderer gets flags 0, so it always works out its own change
                // state.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1558097029, changed, -1, "com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DrilldownSelectionComponent.kt:148)"
                        )
                    }
                    renderer(rendererData, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // drilldown default item renderer
            6 -> {
                val actionCallback = dispatcher as (DrilldownRendererData) -> Unit
                val model = primaryArg as DrilldownSelectionModel
                val renderModel = p1 as DrilldownRendererData
                val composer = p2 as Composer
                var changed = p3 as Int

                if ((changed and 0b0110) == 0) {
                    changed = changed or if (composer.changed(renderModel)) 0b0100 else 0b0010
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1022865469, changed, -1, "com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponent.<anonymous> (DrilldownSelectionComponent.kt:85)"
                        )
                    }
                    // The item callback has no keys and is created once for this group.
                    var itemCallback = composer.rememberedValue()
                    if (itemCallback === Composer.Companion.Empty) {
                        itemCallback = StatelessCallback(25)
                        composer.updateRememberedValue(itemCallback)
                    }
                    // Only renderModel's bits (mask 14) are passed on, combined with the fixed
                    // bits 3072.
                    DefaultItemRenderer(renderModel, actionCallback, model, itemCallback as (DrilldownRendererData) -> Unit, composer, (changed and 14) or 3072)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // image gallery options dialog
            else -> {
                val viewModel = dispatcher as ViewImageGalleryDialogModel
                val imageModel = primaryArg as ImageViewerImageModel
                val gutterCallbackScope = p1 as SmallDialogScope
                val composer = p2 as Composer
                var changed = p3 as Int
                val galleryCompanion = ViewImageGalleryDialogModel.Companion

                if ((changed and 0b0110) == 0) {
                    changed = changed or if (!composer.changed(gutterCallbackScope)) 0b0010 else 0b0100
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            227798353, changed, -1, "com.syrino.android.ui.dialogs.compose.ViewImageGalleryDialogModel.showImageOptionsDialog.<anonymous> (ViewImageGalleryDialogModel.kt:361)"
                        )
                    }
                    val text = MNString.fromStringRes(R.string.view_image_save_photo)
                    // The action is rebuilt when either model instance changes. The `or` evaluates
                    // both checks, so both inputs are recorded in every pass.
                    val modelsChanged = composer.changedInstance(viewModel) or composer.changedInstance(imageModel)
                    var onClick = composer.rememberedValue()
                    if (modelsChanged || onClick === Composer.Companion.Empty) {
                        onClick = GalleryAction(viewModel, imageModel, 25)
                        composer.updateRememberedValue(onClick)
                    }
                    // For example, changed = 4 gives (4 shl 6) and 896 = 256.
                    gutterCallbackScope.Action(text, onClick as () -> Unit, composer, (changed shl 6) and 896)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch, including a refused drag, returns Unit.
        return Unit
    }

}
