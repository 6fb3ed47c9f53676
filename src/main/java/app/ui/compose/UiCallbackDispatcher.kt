// Kind 5 reads pull-refresh values that Compose keeps internal to its modules.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.SliderState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.semantics.expanded
import com.syrino.android.ui.components.semantics.semanticPosition
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarSize
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.AsyncShapeableImageView
import app.actions.MultiActionRunnable
import app.compose.lambdas8.SliderStateObserver
import kotlin.math.roundToInt
import timber.log.Timber

// kind selects which UI callback this instance performs
class UiCallbackDispatcher(
    val target: Any,
    val flag: Boolean,
    val kind: Int
) : (Any?) -> Unit {

    /**
     * Takes flag first and forwards to the primary constructor with target and flag in primary
     * order, so both argument orders build the same dispatcher.
     */
    constructor(
        flag: Boolean,
        target: Any,
        kind: Int
    ) : this(target, flag, kind)

    /**
     * Each kind casts target and p1 to the types its branch expects, and a mismatch throws
     * ClassCastException; the meaning of flag differs from branch to branch.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val biStyle = target as BiAvatarSize
                val contentDraw = p1 as ContentDrawScope
                // Dp values are converted with the ContentDrawScope as the Density, so every pixel
                // size below follows the current screen density.
                val avatarSize = with(contentDraw) { biStyle.avatarSize.toPx() }
                // Clip the content to the first avatar's circle
                val avatarOval = Path().apply {
                    addOval(Rect(topLeft = Offset.Zero, bottomRight = Offset(avatarSize, avatarSize)))
                }
                // Intersect keeps only the part of the content inside the avatar oval, which sits
                // at the top-left corner with side avatarSize.
                val joinMode = ClipOp.Intersect
                val drawContext = contentDraw.drawContext
                val contextSize = drawContext.size
                // The canvas is saved before clipping, and the finally block restores the canvas and size even if
                // drawContent throws.
                drawContext.canvas.save()
                try {
                    drawContext.transform.clipPath(avatarOval, joinMode)
                    contentDraw.drawContent()
                } finally {
                    drawContext.canvas.restore()
                    drawContext.size = contextSize
                }
                // Draw a transparent circle on the bottom-end point, clearing anything already drawn over it
                if (flag) {
                    // The cut-out spans one avatar plus spacing at the bottom-end corner. In LTR
                    // with totalSize 40, avatarSize 24 and spacing 4 at density 1, the rect is
                    // (12,12)-(40,40). In RTL, x starts at -(40-24) = -16 and ends at 28 - 16 =
                    // 12, giving (-16,12)-(12,40).
                    val boundsOffsetX: Float
                    val boundsOffsetY: Float
                    (if (contentDraw.layoutDirection == LayoutDirection.Rtl) {
                        boundsOffsetX = -(with(contentDraw) { biStyle.totalSize.toPx() } - avatarSize)
                        boundsOffsetY = with(contentDraw) { (biStyle.totalSize - (biStyle.avatarSize + biStyle.spacing)).toPx() }
                        val endSize = with(contentDraw) { biStyle.spacing.toPx() } + avatarSize
                        val endOffsetX = endSize + boundsOffsetX
                        val endOffsetY = with(contentDraw) { biStyle.totalSize.toPx() }
                        Rect(
                            topLeft = Offset(boundsOffsetX, boundsOffsetY),
                            bottomRight = Offset(endOffsetX, endOffsetY)
                        )
                    } else {
                        boundsOffsetX = with(contentDraw) { (biStyle.totalSize - (biStyle.avatarSize + biStyle.spacing)).toPx() }
                        boundsOffsetY = with(contentDraw) { (biStyle.totalSize - (biStyle.avatarSize + biStyle.spacing)).toPx() }
                        val endOffsetX = with(contentDraw) { biStyle.totalSize.toPx() }
                        val endOffsetY = with(contentDraw) { biStyle.totalSize.toPx() }
                        Rect(
                            topLeft = Offset(boundsOffsetX, boundsOffsetY),
                            bottomRight = Offset(endOffsetX, endOffsetY)
                        )
                    }).also {
                        val overlayOval = Path().apply { addOval(it) }
                        // Under BlendMode.Clear the source colour has no effect, and the covered
                        // pixels become fully transparent.
                        contentDraw.drawPath(overlayOval, Color.Black, blendMode = BlendMode.Clear)
                    }
                }
            }

            1 -> {
                val stackStyle = target as AvatarStackStyle
                val contentDraw = p1 as ContentDrawScope
                val size = with(contentDraw) { stackStyle.size.diameter.toPx() }
                val borderWidth = with(contentDraw) { stackStyle.size.borderSize.toPx() }
                // borderedSize is the diameter plus a border on each side. With diameter 32 and
                // border 2 it is 36, and the clip oval below runs from (2,2) to (34,34).
                val borderedSize = size + borderWidth * 2f
                // Clip the content to the first avatar's circle
                val avatarOval = Path().apply {
                    addOval(Rect(topLeft = Offset(borderWidth, borderWidth), bottomRight = Offset(size + borderWidth, size + borderWidth)))
                }
                val joinMode = ClipOp.Intersect
                val drawContext = contentDraw.drawContext
                val contextSize = drawContext.size
                drawContext.canvas.save()
                try {
                    drawContext.transform.clipPath(avatarOval, joinMode)
                    contentDraw.drawContent()
                } finally {
                    drawContext.canvas.restore()
                    drawContext.size = contextSize
                }
                // Draw a transparent circle in the bounds of the second avatar's border, clearing anything already drawn over it
                if (!flag) {
                    val progressFactor = 1f - stackStyle.spacing.multiplier
                    val translateX = if (contentDraw.layoutDirection == LayoutDirection.Rtl) {
                        -(progressFactor * size + borderWidth * 2f)
                    } else {
                        progressFactor * size + borderWidth * 2f
                    }
                    val rawRect = Rect(topLeft = Offset.Zero, bottomRight = Offset(borderedSize, borderedSize))
                    // Rect.translate returns a new Rect, so rawRect itself stays at the origin.
                    rawRect.translate(translateX, 0f).also {
                        val overlayOval = Path().apply { addOval(it) }
                        contentDraw.drawPath(overlayOval, Color.Black, blendMode = BlendMode.Clear)
                    }
                }
            }

            2 -> {
                val handler = target as (DeepLinkResult) -> Unit
                val result = p1 as DeepLinkResult
                // Reset the deferred Intent
                with(LaunchManager) {
                    Timber.d("Clearing deferred Intent.")
                    deferredIntent = null
                }
                LoadingDialog.close()
                // Only a failed result with flag set goes to the error dialog, which gets a
                // MultiActionRunnable built from the handler and the result. A success, or any
                // result when flag is false, goes straight to the handler.
                if (flag && !result.isSuccess) {
                    DialogUtil.showError(
                        result.originalError,
                        MultiActionRunnable(handler, result, 27)
                    )
                } else {
                    handler.invoke(result)
                }
            }

            3 -> {
                val collectionState = target as SolmeBexCollectionState
                val semantics = p1 as SemanticsPropertyReceiver
                semantics.expanded = flag
                semantics.semanticPosition = collectionState.position
            }

            4 -> {
                val offsetState = target as MutableFloatState
                val offsetPx = (p1 as Float)
                // The offset is written only when flag is true; with flag false every value passed
                // in is ignored and the state keeps its value.
                if (flag) {
                    offsetState.floatValue = offsetPx
                }
            }

            5 -> {
                val pullToRefreshState = target as PullRefreshState
                val scope = p1 as GraphicsLayerScope
                val progressPx = pullToRefreshState.position
                // Subtracting the layer height places the layer fully above its own top at
                // position 0 and slides it down as the pull grows; height 40 and position 25 give
                // translationY -15.
                val progressPxTranslation = -scope.size.height + progressPx
                scope.translationY = progressPxTranslation

                // Scale follows the pull only when flag is set and no refresh is running. The
                // ratio of position to threshold is eased, then clamped to 0..1, and used for both
                // axes.
                if (flag && !pullToRefreshState.refreshing) {
                    val easedPercent = LinearOutSlowInEasing.transform(progressPx / pullToRefreshState.threshold)
                    val clampedPercent = easedPercent.coerceAtLeast(0f).coerceAtMost(1f)
                    scope.scaleX = clampedPercent
                    scope.scaleY = clampedPercent
                }
            }

            6 -> {
                val sliderState = target as SliderState
                val ext = p1 as SemanticsPropertyReceiver
                // The node is marked disabled only when flag is false.
                if (!flag) ext.disabled()
                // The description is the value rounded to two decimals: 0.456 becomes 45.6, rounds
                // to 46 and is written as "0.46".
                ext.stateDescription = ((sliderState.value * 100).roundToInt() / 100f).toString()
                ext.setProgress(action = SliderStateObserver(sliderState, 1))
            }

            7 -> {
                val imageUrl = target as String
                val image = p1 as AsyncShapeableImageView
                val isCircle = flag
                // flag picks the avatar shape, and the shape is set before loading of imageUrl
                // starts.
                val shape = if (isCircle) SingleAvatarShape.CIRCLE else SingleAvatarShape.SQUARE
                image.shape = shape
                image.load(imageUrl)
            }

            8 -> {
                val avatarDetailComponent = target as ComponentAvatarDetailBinding
                val constraints = p1 as ConstraintSet
                // With flag, secondaryButton's right edge is tied to the parent's right and its
                // percent width is 1.0. Otherwise its width becomes 0.5 and its right constraint
                // is removed.
                if (flag) {
                    constraints.connect(
                        avatarDetailComponent.secondaryButton.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT
                    )

                    constraints.constrainPercentWidth(avatarDetailComponent.secondaryButton.id, 1.0f)
                } else {
                    constraints.constrainPercentWidth(avatarDetailComponent.secondaryButton.id, 0.5f)
                    constraints.clear(avatarDetailComponent.secondaryButton.id, ConstraintSet.RIGHT)
                }
            }

            else -> {
                val linkComponent = target as LinkComponent
                val constraints = p1 as ConstraintSet
                val templateConfig = linkComponent.binding
                // flag makes leftImage the anchor, otherwise rightIcon is used. link_text_view is
                // then tied to that view on all four sides, so it is aligned with the anchor on
                // every edge.
                val imgId = if (flag) templateConfig.leftImage.id else templateConfig.rightIcon.id
                val textTop = R.id.link_text_view
                constraints.connect(textTop, ConstraintSet.TOP, imgId, ConstraintSet.TOP)
                constraints.connect(
                    textTop,
                    ConstraintSet.RIGHT,
                    imgId,
                    ConstraintSet.RIGHT
                )
                constraints.connect(
                    textTop,
                    ConstraintSet.BOTTOM,
                    imgId,
                    ConstraintSet.BOTTOM
                )
                constraints.connect(
                    textTop,
                    ConstraintSet.LEFT,
                    imgId,
                    ConstraintSet.LEFT
                )
            }
        }
    }
}
