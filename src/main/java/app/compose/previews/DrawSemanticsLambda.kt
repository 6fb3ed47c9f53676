/*
 * Implements a single reusable function object that holds one Long operand and a fixed branch
 * code, and dispatches on that code each time it is called with one argument. Semantics branches
 * set a test tag and a hex background color. Drawing branches draw lines, a pin shape or a tinted
 * handle in the color unpacked from the operand. Model branches compare an id against the operand,
 * and one branch turns the operand into a whole-pixel offset. Each branch casts the argument to
 * the one type it expects, so a caller that pairs a branch with any other argument type gets a
 * ClassCastException.
 */
package app.compose.previews

import android.content.Context
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.foundation.text.selection.createHandleImage
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.toHexString
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.drawer.components.networkswitcher.NetworkItemModel
import com.syrino.android.features.feed.compose.cards.postcard.BottomBorderWidth
import com.syrino.android.features.feed.compose.cards.smallpostcards.CardHorizontalPadding
import com.syrino.android.features.gamification.screens.borderWidth
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.ui.components.semantics.semanticBackgroundColor
import app.compose.lazy.ContentDrawLambda

/**
 * Shared single-argument lambda that captures one [Long] (a packed color, offset or id)
 * and picks its behaviour by [branch].
 */
class DrawSemanticsLambda(
    @JvmField val operand: Long,
    @JvmField val branch: Int,
) : (Any?) -> Any? {
    /**
     * Branches that only set semantics return Unit explicitly, so every non-predicate branch
     * yields Unit rather than the value of its last assignment.
     */
    override fun invoke(value: Any?) = when (branch) {
        // Ignores the argument and returns the captured Long unchanged.
        19 -> operand
        21 -> {
            val semanticsProperty = value as SemanticsPropertyReceiver
            semanticsProperty.testTag = "Number Activity Indicator"
            // toULong keeps the same 64 bits, so Color(ULong) reads the operand as a packed color.
            // The hex string then exposes that color to tests through semantics.
            semanticsProperty.semanticBackgroundColor = Color(operand.toULong()).toHexString()
            Unit
        }
        18 -> {
            val semanticsProperty = value as SemanticsPropertyReceiver
            semanticsProperty.semanticBackgroundColor = Color(operand.toULong()).toHexString()
            Unit
        }
        16 -> {
            val semanticsProperty = value as SemanticsPropertyReceiver
            semanticsProperty.testTag = "Clickable Row"
            semanticsProperty.semanticBackgroundColor = Color(operand.toULong()).toHexString()
            Unit
        }
        6 -> {
            val semanticsProperty = value as SemanticsPropertyReceiver
            semanticsProperty.testTag = "Navigation Header"
            semanticsProperty.semanticBackgroundColor = Color(operand.toULong()).toHexString()
            Unit
        }
        20 -> {
            // The cast only checks the argument's type, and the density plays no part in the
            // conversion.
            value as Density
            // Truncates the packed offset's coordinates to whole pixels
            val offset = Offset(operand)
            // For example, a packed offset of (3.7, -2.9) becomes IntOffset(3, -2), because toInt
            // drops the fraction toward zero.
            IntOffset(
                offset.x.toInt(),
                offset.y.toInt(),
            )
        }
        // Passes the operand and draw scope straight to an outside helper, and the helper's result
        // becomes this branch's result.
        11 -> io.intercom.android.sdk.m5.components.avatar.h(operand, (value as androidx.compose.ui.graphics.drawscope.DrawScope))
        8 -> {
            val drawScope = value as DrawScope
            // Centers the stroke half its width above the bottom edge so the whole line stays
            // inside the bounds. For example, a 2 px stroke on a 40 px tall area runs at y = 39.
            // The y value holds only drawLine's Unit.
            val y = (drawScope.run {
                val strokeWidth = BottomBorderWidth.toPx()
                val half = strokeWidth / 2f
                val bottom = size.height - half
                val start = Offset(0f, bottom)
                val end = Offset(size.width, size.height - half)
                drawLine(Color(operand.toULong()), start, end, strokeWidth)
            })
            y
        }
        3 -> {
            val conversation = value as Conversation
            // Yields a Boolean, true only when the messageId equals the operand, so every
            // conversation sharing that id matches.
            conversation.messageId == operand
        }
        0 -> {
            val drawScope = value as DrawScope
            // Draws an X as two corner-to-corner diagonals, each 2 dp wide in pixels of this
            // scope's density.
            drawScope.size.let { size ->
                val start = Offset(0f, 0f)
                val end = Offset(size.width, size.height)
                drawScope.drawLine(Color(operand.toULong()), start, end, with(drawScope) { 2.dp.toPx() })
                drawScope.drawLine(
                    Color(operand.toULong()),
                    start = Offset(size.width, 0f),
                    end = Offset(0f, size.height),
                    strokeWidth = with(drawScope) { 2.dp.toPx() },
                )
            }
        }
        15 -> io.intercom.android.sdk.survey.block.h(operand, value as DrawScope)
        4 -> {
            val avatars = value as LiveAttendeeAvatar
            avatars.id == operand
        }
        12 -> io.intercom.android.sdk.m5.helpcenter.ui.c(operand, value as Context)
        1 -> {
            val drawScope = value as CacheDrawScope
            // Half the cache area's width sizes the handle image, and the same value goes to the
            // content-draw lambda. The image and tint are built in the cache block and reused
            // until that cache is rebuilt.
            val size = drawScope.size.width / 2f
            val handleImage = drawScope.createHandleImage(size)
            val tint = ColorFilter.tint(Color(operand.toULong()))
            drawScope.onDrawWithContent(ContentDrawLambda(size, handleImage, tint, 1))
        }
        9 -> {
            val drawScope = value as DrawScope
            drawScope.run {
                // Uses the same bottom-border geometry as branch 8, but takes the stroke width
                // from CardHorizontalPadding.
                val strokeWidth = CardHorizontalPadding.toPx()
                val half = strokeWidth / 2f
                val bottom = size.height - half
                val start = Offset(0f, bottom)
                val end = Offset(size.width, size.height - half)
                drawLine(Color(operand.toULong()), start, end, strokeWidth)
            }
        }
        2 -> {
            value as SemanticsPropertyReceiver
            // Publishes a visible cursor handle, anchored at its middle, at the position unpacked
            // from the operand under the selection-handle semantics key.
            value.set(
                SelectionHandleInfoKey,
                SelectionHandleInfo(
                    handle = Handle.Cursor,
                    position = Offset(operand),
                    anchor = SelectionHandleAnchor.Middle,
                    visible = true,
                ),
            )
            Unit
        }
        10 -> {
            val avatars = value as Avatar
            // Matches on the nested person's id, not on a field of the Avatar itself.
            avatars.person.id == operand
        }
        14 -> io.intercom.android.sdk.m5.helpcenter.ui.components.e(operand, value as Modifier)
        17 -> {
            val drawScope = value as DrawScope
            drawScope.run {
                val start = Offset.Zero
                val end = Offset(0f, size.height)
                // The line lies on x = 0, so half of the stroke falls outside the left edge.
                drawLine(Color(operand.toULong()), start, end, borderWidth.toPx())
            }
        }
        5 -> {
            val drawScope = value as DrawScope
            drawScope.size.let { size ->
                val bodyHeight = size.width / 2f
                val topHeight = size.height - bodyHeight
                val tailHeight = 0.55f * topHeight
                val bodyY = bodyHeight + tailHeight
                val pinHeight = 0.18f * topHeight
                val path = Path().apply {
                    moveTo(0f, bodyHeight)
                    // The square of side equal to the width has its 180-degree point at (0,
                    // bodyHeight), the current point. Sweeping 180 degrees traces the upper
                    // half-circle to (width, bodyHeight).
                    arcTo(
                        rect = Rect(0f, 0f, size.width, size.width),
                        startAngleDegrees = 180f,
                        sweepAngleDegrees = 180f,
                        forceMoveTo = false,
                    )
                    // Curves the right side down to the bottom-center tip. The second control
                    // point sits 18% of the width right of center, which narrows the shape near
                    // the tip.
                    cubicTo(
                        x1 = size.width,
                        y1 = bodyY,
                        x2 = size.width / 2f + size.width * 0.18f,
                        y2 = size.height - pinHeight,
                        x3 = size.width / 2f,
                        y3 = size.height,
                    )
                    // Mirrors the right-hand curve to return up the left side to the arc's start
                    // point.
                    cubicTo(
                        x1 = size.width / 2f - size.width * 0.18f,
                        y1 = size.height - pinHeight,
                        x2 = 0f,
                        y2 = bodyY,
                        x3 = 0f,
                        y3 = bodyHeight,
                    )
                    close()
                }
                drawScope.drawPath(path, Color(operand.toULong()))
            }
        }
        7 -> {
            val model = value as NetworkItemModel
            // Yields true only for the model whose networkId equals the operand.
            model.networkId == operand
        }
        13 -> io.intercom.android.sdk.m5.helpcenter.ui.components.d(operand, value as CacheDrawScope)
        else -> {
            // Repeats branch 21 exactly, so any unlisted branch code behaves like that branch.
            val semanticsProperty = value as SemanticsPropertyReceiver
            semanticsProperty.testTag = "Number Activity Indicator"
            semanticsProperty.semanticBackgroundColor = Color(operand.toULong()).toHexString()
            Unit
        }
    }
}
