/*
 * Packs up to seven captured values and one int into a single Function2, so several composable
 * calls and a scaffold measure policy can share one class. kind is set by the constructor used and
 * picks the body invoke runs. Every kind except 3 treats p1 as a Composer and re-calls a
 * composable with the stored values. Kind 3 is a layout policy that takes p1 as a
 * SubcomposeMeasureScope and p2 as Constraints, then measures and places scaffold slots. Each
 * constructor stores its arguments in different slots, so each cast in invoke must match the
 * constructor that built the object.
 */
package app.comments.actions

import app.compose.lambda.ScreenSlotLayout
import app.compose.lambda.ScreenSlotLayoutAlt
import app.compose.lambdas8.ScaffoldPlacementScope
import app.compose.lambdas8.ScaffoldSlot
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.material3.FabPlacement
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FabSpacing
import androidx.compose.material3.`ScaffoldKt$ScaffoldLayout$contentPadding$1$1`
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.offset
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.UserRole
import com.syrino.android.features.detail.comments.compose.CommentAuthorHeader
import com.syrino.android.features.detail.comments.compose.CommentAvatarSize
import com.syrino.android.ui.compose.components.avatar.AvatarSize

/**
 * Composable and layout lambdas for the comment and scaffold screens; [kind] selects
 * which body [invoke] runs and how the captured values are read.
 */
@Suppress("UNCHECKED_CAST")
class ComposeActionLambda : Function2<Any?, Any?, Any?> {
    /**
     * The header constructor sets 0, the scaffold one 3 and the ComposableLambdaImpl one 4; the
     * Modifier constructor takes the kind from its caller. Any kind outside 0 to 3 runs the
     * generic branch.
     */
    val kind: Int
    /**
     * Slot contents depend on kind; in kind 0, for example, fourth holds the Modifier and third
     * the third string, so storage order differs from parameter order.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?
    val flags: Int

    /**
     * Scaffold variant: the FAB position is an Int kept in flags, not an object slot.
     */
    constructor(
        insets: WindowInsets,
        topBar: Function2<*, *, *>,
        snackbar: Function2<*, *, *>,
        fab: Function2<*, *, *>,
        fabPosition: Int,
        bottomBar: Function2<*, *, *>,
        contentPadding: `ScaffoldKt$ScaffoldLayout$contentPadding$1$1`,
        content: Function2<*, *, *>
    ) {
        this.kind = 3
        this.first = insets
        this.second = topBar
        this.third = snackbar
        this.fourth = fab
        this.flags = fabPosition
        this.fifth = bottomBar
        this.sixth = contentPadding
        this.seventh = content
    }

    /**
     * Generic variant: stores a ComposableLambdaImpl and six arguments that the else branch
     * replays.
     */
    constructor(
        lambda: ComposableLambdaImpl,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        changed: Int
    ) {
        this.kind = 4
        this.first = lambda
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.flags = changed
    }

    /**
     * The modifier goes into fourth, the slot kinds 1 and 2 read it back from.
     */
    constructor(
        first: Any?,
        modifier: Modifier,
        second: Function2<*, *, *>,
        third: Function2<*, *, *>,
        fifth: Function2<*, *, *>,
        sixth: Function2<*, *, *>,
        seventh: Function2<*, *, *>,
        changed: Int,
        kind: Int
    ) {
        this.kind = kind
        this.first = first
        this.fourth = modifier
        this.second = second
        this.third = third
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.flags = changed
    }

    /**
     * Author-header variant for kind 0; the third string is stored in third, after the Modifier
     * moved to fourth.
     */
    constructor(
        first: String,
        second: String,
        modifier: Modifier,
        role: UserRole,
        third: String,
        style: ContrastStyle,
        action: Function0<*>,
        changed: Int
    ) {
        this.kind = 0
        this.first = first
        this.second = second
        this.fourth = modifier
        this.fifth = role
        this.third = third
        this.sixth = style
        this.seventh = action
        this.flags = changed
    }

    /**
     * p2 is read only by kind 3; every other branch ignores it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val avatarSize: AvatarSize = CommentAvatarSize
                // The recomposition arguments come from flags with bit 1 set by
                // updateChangedFlags.
                CommentAuthorHeader(
                    first as String,
                    second as String,
                    fourth as Modifier,
                    fifth as UserRole,
                    third as String,
                    sixth as ContrastStyle,
                    seventh as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(flags or 1)
                )
                Unit
            }
            // Kind 1 needs fifth to be a ComposableLambda; kind 2 accepts any Function2 there.
            1 -> {
                (first as ScreenSlotLayout).Content(
                    fourth as Modifier,
                    second as Function2<*, *, *>,
                    third as Function2<*, *, *>,
                    fifth as ComposableLambda,
                    sixth as Function2<*, *, *>,
                    seventh as Function2<*, *, *>,
                    p1 as Composer,
                    updateChangedFlags(flags or 1)
                )
                Unit
            }
            2 -> {
                (first as ScreenSlotLayoutAlt).Content(
                    fourth as Modifier,
                    second as Function2<*, *, *>,
                    third as Function2<*, *, *>,
                    fifth as Function2<*, *, *>,
                    sixth as Function2<*, *, *>,
                    seventh as Function2<*, *, *>,
                    p1 as Composer,
                    updateChangedFlags(flags or 1)
                )
                Unit
            }
            3 -> {
                val insets = first as WindowInsets
                val topBar = second as @Composable () -> Unit
                val snackbar = third as @Composable () -> Unit
                val fab = fourth as @Composable () -> Unit
                val bottomBar = fifth as @Composable () -> Unit
                val contentPadding = sixth as `ScaffoldKt$ScaffoldLayout$contentPadding$1$1`
                val content = seventh as @Composable () -> Unit
                val scope = p1 as SubcomposeMeasureScope
                val constraints = p2 as Constraints
                val fabSpacing = FabSpacing
                // The scaffold variant keeps the FAB position in the flags slot.
                val fabPosition = flags
                val layoutWidth = constraints.maxWidth
                val layoutHeight = constraints.maxHeight
                // Zero minimums let each slot measure smaller than the screen while keeping the
                // same maximum.
                val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                // Left and right insets are resolved against the scope's layout direction.
                val leftInset = insets.getLeft(scope, scope.layoutDirection)
                val rightInset = insets.getRight(scope, scope.layoutDirection)
                val bottomInset = insets.getBottom(scope)
                // Only the first measurable each slot emits is measured and placed.
                val topBarPlaceable = scope.subcompose(ScaffoldSlot.TopBar, topBar).first().measure(looseConstraints)
                val snackbarMeasurable = scope.subcompose(ScaffoldSlot.Snackbar, snackbar).first()
                // Negative offsets shrink the snackbar and FAB maximums; for a 1080x2400 max with
                // 24 px side insets and a 48 px bottom inset, they measure within 1032x2352.
                val horizontalOffset = -leftInset - rightInset
                val verticalOffset = -bottomInset
                val snackbarPlaceable = snackbarMeasurable.measure(looseConstraints.offset(horizontalOffset, verticalOffset))
                val fabPlaceable = scope.subcompose(ScaffoldSlot.Fab, fab).first()
                    .measure(looseConstraints.offset(horizontalOffset, verticalOffset))
                // FabPosition wraps an Int and its hashCode() is that Int.
                val start = FabPosition.Start.hashCode()
                val end = FabPosition.End.hashCode()
                val endOverlay = FabPosition.EndOverlay.hashCode()
                // A FAB that measures 0x0 counts as absent, and no placement is made for it.
                val fabPlacement: FabPlacement? = if (fabPlaceable.width == 0 && fabPlaceable.height == 0) {
                    null
                } else {
                    val fabWidth = fabPlaceable.width
                    val fabHeight = fabPlaceable.height
                    // Worked case with FabSpacing rounding to 32 px, width 1080, FAB 112 and no
                    // insets: Start in Ltr gives 32 and End gives 1080-32-112 = 936. Any other
                    // position centres at (1080-112)/2 = 484. Right-to-left mirrors Start and End.
                    val fabLeft = if (fabPosition == start) {
                        if (scope.layoutDirection == LayoutDirection.Ltr) {
                            with(scope) { fabSpacing.roundToPx() } + leftInset
                        } else {
                            layoutWidth - with(scope) { fabSpacing.roundToPx() } - fabWidth - rightInset
                        }
                    } else if (fabPosition != end && fabPosition != endOverlay) {
                        (layoutWidth - fabWidth + leftInset - rightInset) / 2
                    } else if (scope.layoutDirection != LayoutDirection.Ltr) {
                        with(scope) { fabSpacing.roundToPx() } + leftInset
                    } else {
                        layoutWidth - with(scope) { fabSpacing.roundToPx() } - fabWidth - rightInset
                    }
                    FabPlacement(fabLeft, fabWidth, fabHeight)
                }
                val bottomBarPlaceable = scope.subcompose(ScaffoldSlot.BottomBar, bottomBar).first().measure(looseConstraints)
                val isBottomBarEmpty = bottomBarPlaceable.width == 0 && bottomBarPlaceable.height == 0
                // With a 160 px bottom bar, the FAB sits 32+112+160 = 304 px above the bottom.
                // EndOverlay, or a missing bar, uses the bottom inset instead: with 48 px, that
                // gives 32+112+48 = 192.
                val fabOffsetFromBottom: Int? = if (fabPlacement != null) {
                    if (!isBottomBarEmpty && fabPosition != endOverlay) {
                        with(scope) { fabSpacing.roundToPx() } + (fabPlacement.height + bottomBarPlaceable.height)
                    } else {
                        with(scope) { fabSpacing.roundToPx() } + fabPlacement.height + insets.getBottom(scope)
                    }
                } else {
                    null
                }
                val snackbarHeight = snackbarPlaceable.height
                var snackbarOffset = 0
                // The snackbar stacks above the FAB when there is one, else above the bar or
                // bottom inset. A 96 px snackbar over the 304 px FAB gives 400; a zero-height
                // snackbar keeps offset 0.
                if (snackbarHeight != 0) {
                    val offsetBelow = fabOffsetFromBottom
                        ?: if (!isBottomBarEmpty) bottomBarPlaceable.height else insets.getBottom(scope)
                    snackbarOffset = offsetBelow + snackbarHeight
                }
                val insetsPadding = insets.asPaddingValues(scope)
                // An empty top bar leaves only the inset padding; otherwise the bar's pixel height
                // is converted to dp.
                val topPadding = if (topBarPlaceable.width == 0 && topBarPlaceable.height == 0) {
                    insetsPadding.calculateTopPadding()
                } else {
                    with(scope) { topBarPlaceable.height.toDp() }
                }
                val bottomPadding = if (isBottomBarEmpty) {
                    insetsPadding.calculateBottomPadding()
                } else {
                    with(scope) { bottomBarPlaceable.height.toDp() }
                }
                // The padding is written before MainContent is subcomposed below, so that
                // subcomposition sees this pass's values.
                contentPadding.paddingHolder = PaddingValues(
                    insetsPadding.calculateStartPadding(scope.layoutDirection),
                    topPadding,
                    insetsPadding.calculateEndPadding(scope.layoutDirection),
                    bottomPadding
                )
                // The body is measured at full size; the bars reach it only through
                // contentPadding.
                val bodyPlaceable = scope.subcompose(ScaffoldSlot.MainContent, content).first().measure(looseConstraints)
                // The layout takes the full maximum size and hands every placeable and computed
                // offset to ScaffoldPlacementScope for placement.
                scope.layout(
                    layoutWidth,
                    layoutHeight,
                    placementBlock = ScaffoldPlacementScope(
                        bodyPlaceable,
                        topBarPlaceable,
                        snackbarPlaceable,
                        layoutWidth,
                        insets,
                        scope,
                        layoutHeight,
                        snackbarOffset,
                        bottomBarPlaceable,
                        fabPlacement,
                        fabPlaceable,
                        fabOffsetFromBottom
                    )
                )
            }
            else -> {
                (first as ComposableLambdaImpl).invoke(
                    second, third, fourth, fifth, sixth, seventh, p1 as Composer, updateChangedFlags(flags) or 1
                )
                // Here bit 1 is ORed onto the result of updateChangedFlags, while kinds 0 to 2 set
                // it on flags before the call.
                Unit
            }
        }
    }
}
