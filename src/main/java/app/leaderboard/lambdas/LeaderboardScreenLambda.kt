/*
 * Bundles three two-argument callbacks into one Function2, with kind set by the public constructor
 * used. Each constructor packs its captured values into the generic first to fourth slots plus
 * flag, and invoke casts them back in the same slot order, so the two must change together. Kind 0
 * is a composable body that emits a Box holding LeaderboardScreen, remembering click callbacks per
 * fragment. Kind 1 handles drag deltas for a text selection handle, accumulating the drag in
 * LongRefs held by the caller and updating the field's selection. Kind 2 forwards a context,
 * conversation push data and two bitmaps to IntercomNotificationHandler.
 */
package app.leaderboard.lambdas

import android.app.TaskStackBuilder
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.leaderboard.models.LeaderboardState
import com.syrino.android.features.leaderboard.screens.LeaderboardFragment
import com.syrino.android.features.leaderboard.screens.LeaderboardScreen
import io.intercom.android.sdk.m5.push.IntercomNotificationHandler
import io.intercom.android.sdk.m5.push.IntercomPushData
import io.intercom.android.sdk.utilities.commons.TimeProvider
import kotlin.jvm.internal.Ref
import app.ui.lambdas.ThemeModifiers
import ui.dialog.actions.DismissCallback

/**
 * Two-argument lambdas.
 *
 * [kind] discriminates which lambda this instance represents:
 *   0 = leaderboard screen content
 *   1 = selection handle drag
 *   2 = Intercom conversation notification from the loaded bitmaps
 */
class LeaderboardScreenLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flag: Boolean,
    val fourth: Any?,
) : Function2<Any, Any, Any?> {

    /**
     * Slot order differs from parameter order: timeProvider goes to third and notificationBuilder
     * to fourth, matching the casts in the last branch of invoke.
     */
    constructor(
        context: Context,
        data: IntercomPushData.ConversationPushData,
        notificationBuilder: TaskStackBuilder,
        flag: Boolean,
        timeProvider: TimeProvider,
    ) : this(2, context, data, timeProvider, flag, notificationBuilder)

    /**
     * dragTotal goes to first, selectionState to second, handle to third and dragStart to fourth.
     * Both LongRefs are mutable holders, so the drag total written during one invocation is seen
     * by the next.
     */
    constructor(
        handle: Handle,
        selectionState: TextFieldSelectionState,
        dragTotal: Ref.LongRef,
        dragStart: Ref.LongRef,
        flag: Boolean,
    ) : this(1, dragTotal, selectionState, handle, flag, dragStart)

    /**
     * screenName goes to first, title to second, fragment to third and stateHolder to fourth. The
     * single flag is later passed to four separate LeaderboardScreen parameters.
     */
    constructor(
        screenName: String?,
        flag: Boolean,
        title: String?,
        fragment: LeaderboardFragment,
        stateHolder: State<*>,
    ) : this(0, screenName, title, fragment, flag, stateHolder)

    /**
     * The arguments depend on kind: a Composer and change bits for 0, a pointer change and drag
     * delta for 1, and two bitmaps otherwise.
     */
    override fun invoke(arg1: Any, arg2: Any): Any? {
        when (kind) {
            0 -> {
                val screenName = first as String?
                val title = second as String?
                val fragment = third as LeaderboardFragment
                val stateHolder = fourth as State<*>
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // When the low two bits of changed equal 2 (for example changed = 2), the first
                // argument is false and the composer may skip. Otherwise, for example changed = 1,
                // the body runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        // The trace start is paired with traceEventEnd after endNode; both run
                        // only while tracing is active.
                        traceEventStart(
                            1423054153, changed, -1,
                            "com.syrino.android.features.leaderboard.screens.LeaderboardFragment.Screen.<anonymous> (LeaderboardFragment.kt:92)"
                        )
                    }
                    // Box laid out below the navigation bar insets
                    val modifier = Modifier.navigationBarsPadding()
                    // Children align to the top start, and minimum constraints are not propagated
                    // to them.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val constructor = ComposeUiNode.Constructor
                    // The node operations below need an applier, so a missing one is reported
                    // before any node is created.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // startReusableNode must pair with endNode below. A new node is created only
                    // while inserting; otherwise the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setKeyHash = org.bouncycastle.math.ec.c_2.w(
                        ComposeUiNode.Companion, composer, measurePolicy, composer, localMap
                    )
                    // The key hash is written only on insertion or when the remembered value
                    // differs from the current hash.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.bouncycastle.math.ec.c_2.z(keyHash, composer, keyHash, setKeyHash)
                    }
                    // The materialized modifier, which includes the navigation bar padding, is set
                    // on the node.
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val backgroundColor = ThemeModifiers.themeColor(MNTheme, composer, 6)
                    // Reading the state value here ties this composition to changes of the
                    // leaderboard state.
                    val value = stateHolder.value as LeaderboardState
                    val accentColor = Color(4285222655L)

                    // Each fragment-dependent callback is rebuilt only when the fragment instance
                    // changed or on first composition (Composer.Empty); otherwise the remembered
                    // instance is reused. Remembered slots are read positionally, so these reads
                    // must keep their order.
                    val changedForTap = composer.changedInstance(fragment)
                    var tapHandler = composer.rememberedValue()
                    if (changedForTap || tapHandler == Composer.Empty) {
                        tapHandler = LeaderboardTapHandler(fragment, 0)
                        composer.updateRememberedValue(tapHandler)
                    }
                    val changedForFirstAction = composer.changedInstance(fragment)
                    var firstAction = composer.rememberedValue()
                    if (changedForFirstAction || firstAction == Composer.Empty) {
                        firstAction = LeaderboardFragmentAction(fragment, 0)
                        composer.updateRememberedValue(firstAction)
                    }
                    // The dismiss callback does not depend on the fragment, so it is created once
                    // and kept for the life of this composition.
                    var dismiss = composer.rememberedValue()
                    if (dismiss == Composer.Empty) {
                        dismiss = DismissCallback(27)
                        composer.updateRememberedValue(dismiss)
                    }
                    val changedForSecondAction = composer.changedInstance(fragment)
                    var secondAction = composer.rememberedValue()
                    if (changedForSecondAction || secondAction == Composer.Empty) {
                        secondAction = LeaderboardFragmentAction(fragment, 1)
                        composer.updateRememberedValue(secondAction)
                    }
                    val changedForSecondTap = composer.changedInstance(fragment)
                    var secondTapHandler = composer.rememberedValue()
                    if (changedForSecondTap || secondTapHandler == Composer.Empty) {
                        secondTapHandler = LeaderboardTapHandler(fragment, 1)
                        composer.updateRememberedValue(secondTapHandler)
                    }
                    val changedForThirdAction = composer.changedInstance(fragment)
                    var thirdAction = composer.rememberedValue()
                    if (changedForThirdAction || thirdAction == Composer.Empty) {
                        thirdAction = LeaderboardFragmentAction(fragment, 2)
                        composer.updateRememberedValue(thirdAction)
                    }

                    // Arguments are positional: the tap handlers, the three fragment actions and
                    // dismiss must stay in these places, and flag fills four slots.
                    LeaderboardScreen(
                        null, value, accentColor, backgroundColor, screenName, flag, flag, flag, flag, title,
                        tapHandler as Function1<*, *>, firstAction as Function0<*>, dismiss as Function0<*>, null,
                        secondAction as Function0<*>, secondTapHandler as Function1<*, *>, thirdAction as Function0<*>,
                        composer, 384, 384, 8193
                    )
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipped, the previously emitted Box and screen are left as they are.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val dragTotal = first as Ref.LongRef
                val selectionState = second as TextFieldSelectionState
                val handle = third as Handle
                val dragStart = fourth as Ref.LongRef
                arg1 as PointerInputChange
                val delta = arg2 as Offset
                // Offsets are stored packed in a Long. A total of (3, 4) plus a delta of (1, -2)
                // is stored back as the packed value of (4, 2).
                dragTotal.element = (Offset(dragTotal.element) + delta).packedValue
                val layoutState = selectionState.textLayoutState
                val fieldState = selectionState.textFieldState
                // Without a layout result there is nothing to hit-test, so the branch returns
                // after only accumulating the drag.
                val layoutResult = layoutState.layoutResult ?: return Unit
                // The handle's position is its drag start plus everything accumulated so far.
                selectionState.updateHandleDragging(handle, Offset(dragStart.element) + Offset(dragTotal.element))
                // A true flag means the start handle is being dragged. It takes its offset from
                // the drag position and keeps the current end; otherwise the end moves and the
                // start is kept. For example, dragging the start of 5..10 to offset 2 gives 2..10.
                val isStartHandle = flag
                val start = if (isStartHandle) {
                    layoutResult.getOffsetForPosition(selectionState.handleDragPosition)
                } else {
                    fieldState.visualText.selection.start
                }
                val end = if (isStartHandle) {
                    fieldState.visualText.selection.end
                } else {
                    layoutResult.getOffsetForPosition(selectionState.handleDragPosition)
                }
                val previousSelection = fieldState.visualText.selection
                // Character-level adjustment that accelerates to whole words during the drag.
                val newSelection = selectionState.updateSelection(
                    fieldState.visualText, start, end, isStartHandle,
                    SelectionAdjustment.CharacterWithWordAccelerate, false, false
                )
                // Keep an existing range unless the new selection is also a range
                if (previousSelection.collapsed || !newSelection.collapsed) {
                    // For example, if the previous selection 5..10 is a range and the new result
                    // 7..7 is collapsed, nothing is applied and 5..10 stays.
                    fieldState.selectCharsIn(newSelection)
                }
                return Unit
            }
            else -> {
                // Every kind other than 0 or 1 lands here, with both arguments expected to be
                // Bitmaps; the handler's result is returned as is.
                val context = first as Context
                val data = second as IntercomPushData.ConversationPushData
                val timeProvider = third as TimeProvider
                val notificationBuilder = fourth as TaskStackBuilder
                return IntercomNotificationHandler.c(context, data, timeProvider, flag, notificationBuilder, arg1 as Bitmap, arg2 as Bitmap)
            }
        }
    }
}
