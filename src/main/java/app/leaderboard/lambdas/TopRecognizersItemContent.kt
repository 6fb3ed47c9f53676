package app.leaderboard.lambdas

import androidx.compose.material3.TooltipAnchorPosition
import androidx.compose.material3.TooltipKt
import androidx.compose.material3.w_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Measures the caret content and, when an anchor exists, stores in state a matrix that moves and
 * rotates it toward the side where the tooltip fits. sizeBits holds the window width in the high
 * 32 bits and the height in the low 32 bits.
 */
internal class TopRecognizersItemContent(
  private val sizeBits: Long,
  private val anchor: (MeasureScope) -> LayoutCoordinates?,
  private val density: Density,
  private val provider: PopupPositionProvider,
  private val state: MutableState<Matrix>,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {

  override fun invoke(
    scope: MeasureScope,
    measurable: Measurable,
    constraints: Constraints,
  ): MeasureResult {
    // Content is placed at its measured size, and only the matrix positions it.
    val placeable = measurable.measure(constraints)

    val width = placeable.width
    val offsetX: Float
    // Starts at the content height. Each branch below either keeps it, halves it, or sets it to 0
    // to flip.
    var offsetY = placeable.height.toFloat()

    val popupWidth = width.toFloat()
    val popupHeight = offsetY
    // For example, sizeBits = (1080L shl 32) or 2400 gives width 1080 and height 2400.
    val windowWidth = sizeBits.shr(32).toInt()
    val windowHeight = (sizeBits and 0xFFFFFFFF).toInt()

    // With no anchor, state is left untouched and keeps its previous matrix.
    val layoutCoordinates = anchor(scope)

    if (layoutCoordinates != null) {
      val caretSize = TooltipKt.a
      val caretSizePx = with(density) { caretSize.roundToPx() }
      val anchorBounds = layoutCoordinates.boundsInWindow()
      val anchorTop = anchorBounds.top
      val anchorBottom = anchorBounds.bottom
      val anchorRight = anchorBounds.right
      val anchorLeft = anchorBounds.left

      // Vertical caret offset: halved for side anchors, zero when the tooltip goes below the anchor.
      if (provider is w_2) {
        provider.a.let { anchorPos ->
          when (anchorPos) {
            TooltipAnchorPosition.Left,
            TooltipAnchorPosition.Right,
            TooltipAnchorPosition.Start,
            TooltipAnchorPosition.End,
            -> {
              offsetY /= 2
            }
            // If we overflow beyond the top of the window then place the tooltip below the anchor.
            TooltipAnchorPosition.Above -> {
              // For example, anchorTop 40, popupHeight 30 and caret 12 give -2, which is below 0,
              // so offsetY becomes 0.
              if (anchorTop - popupHeight - caretSizePx < 0) offsetY = 0f
            }
            // If we overflow below the bottom of the window then place the tooltip above the anchor.
            TooltipAnchorPosition.Below -> {
              if (anchorBottom + popupHeight + caretSizePx <= windowHeight) offsetY = 0f
            }
            // Otherwise, place the caret above by default.
            else -> {
              if (anchorTop - popupHeight - caretSizePx < 0) offsetY = 0f
            }
          }
        }
      } else {
        // Place the caret above by default.
        if (anchorTop - popupHeight - caretSizePx < 0) offsetY = 0f
      }

      val layoutDir = scope.layoutDirection
      val isLtr = layoutDir == LayoutDirection.Ltr

      if (provider is w_2) {
        // Start/End directions depend on text direction (Start = Left in LTR, Right in RTL,
        // End = opposite of Start).
        offsetX = when (provider.a) {
          TooltipAnchorPosition.Left -> {
            // For example, anchorLeft 100, caret 10 and popupWidth 120 give -30, so offsetX is 0.
            val leftSide = anchorLeft - caretSizePx - popupWidth
            if (leftSide < 0) 0f else popupWidth
          }
          TooltipAnchorPosition.Right -> {
            val rightSide = anchorRight + caretSizePx + popupWidth
            if (rightSide > windowWidth) popupWidth else 0f
          }
          TooltipAnchorPosition.Start -> when {
            // For LTR, 'Start' maps to left side. Check if it fits or flip to the right side.
            isLtr -> {
              val leftSide = anchorLeft - caretSizePx - popupWidth
              if (leftSide < 0) 0f else popupWidth
            }

            // For RTL, 'Start' maps to the right side. Check if it fits or flip to the left side.
            else -> {
              val rightSide = anchorRight + caretSizePx + popupWidth
              if (rightSide > windowWidth) popupWidth else 0f
            }
          }
          TooltipAnchorPosition.End -> when {
            // For LTR, 'End' maps to the right side. Check if it fits or flip to the left side.
            isLtr -> {
              val rightSide = anchorRight + caretSizePx + popupWidth
              // Same test as the Right case written the other way round: if it fits, the result is
              // 0, otherwise popupWidth.
              if (rightSide <= windowWidth) 0f else popupWidth
            }

            // For RTL, 'End' maps to the left side. Check if it fits or flip to the right side.
            else -> {
              val leftSide = anchorLeft - caretSizePx - popupWidth
              if (leftSide < 0) 0f else popupWidth
            }
          }
          else -> TooltipKt.caretX(popupWidth, windowWidth, anchorBounds)
        }
      } else {
        offsetX = TooltipKt.caretX(popupWidth, windowWidth, anchorBounds)
      }

      val matrix = Matrix()
      matrix.translate(offsetX, offsetY, 0f)

      // The rotation repeats the fit tests used for offsetX, so any change to one set of tests
      // must be made in the other too.
      if (provider is w_2) {
        when (provider.a) {
          TooltipAnchorPosition.Left -> {
            matrix.rotateZ(
              degrees = if (anchorLeft - caretSizePx - popupWidth < 0) 90f else -90f,
            )
          }
          TooltipAnchorPosition.Right -> {
            matrix.rotateZ(
              degrees = if (anchorRight + caretSizePx + popupWidth > windowWidth) -90f else 90f,
            )
          }
          TooltipAnchorPosition.Start -> {
            if (isLtr) {
              matrix.rotateZ(degrees = if (anchorLeft - caretSizePx - popupWidth < 0) 90f else -90f)
            } else {
              matrix.rotateZ(degrees = if (anchorRight + caretSizePx + popupWidth > windowWidth) -90f else 90f)
            }
          }
          TooltipAnchorPosition.End -> {
            if (isLtr) {
              matrix.rotateZ(degrees = if (anchorRight + caretSizePx + popupWidth > windowWidth) -90f else 90f)
            } else {
              matrix.rotateZ(degrees = if (anchorLeft - caretSizePx - popupWidth < 0) 90f else -90f)
            }
          }
          // If offsetY was modified (i.e. flipped on Above/Below),
          // flip upside down (rotate 180 degrees around the x-axis)
          else -> {
            // offsetY is 0f after a flip, and also when the content has zero height, which rotates
            // it as well.
            if (offsetY == 0f) matrix.rotateX(degrees = 180f)
          }
        }
      } else {
        if (offsetY == 0f) matrix.rotateX(degrees = 180f)
      }

      // A new Matrix is assigned on every measure pass that has an anchor.
      state.value = matrix
    }

    return scope.layout(width, placeable.height) {
      placeable.place(IntOffset.Zero)
    }
  }
}
