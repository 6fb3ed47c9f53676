// The checkbox branch reaches a member that the library keeps private.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.c
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.util.lerp
import app.compose.drawing.AnimationCancelledException
import app.content.ConversationOptionsContent
import app.sections.ConversationSectionContent
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.screens.`ComposableSingletons$ConversationSettingsScreenKt`
import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel
import com.syrino.android.features.feed.screens.compose.`PostDetailScreenKt$PostDetailScreen$lambda$6$0$$inlined$items$default$1`
import com.syrino.android.features.feed.screens.compose.`PostDetailScreenKt$PostDetailScreen$lambda$6$0$$inlined$items$default$2`
import com.syrino.android.features.feed.screens.compose.`PostDetailScreenKt$PostDetailScreen$lambda$6$0$$inlined$items$default$3`
import com.syrino.android.features.feed.screens.compose.`PostDetailScreenKt$PostDetailScreen$lambda$6$0$$inlined$items$default$4`
import kotlin.math.max

/**
 * A one-argument callable whose meaning depends on stateSelector: the eight untyped slots are cast
 * to different types in each branch, and p1 is the scope (a LazyListScope or a DrawScope) that the
 * branch writes into. A mismatch between slots and selector fails with ClassCastException at
 * invocation, not at construction. stateSelector sits between seventh and eighth in the parameter
 * list.
 */
class ConversationListBuilder(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?, val sixth: Any?, val seventh: Any?, val stateSelector: Int, val eighth: Any?) : (Any?) -> Unit {

    /**
     * Maps comment-thread arguments into the slots: model goes to first, onImageClick to eighth,
     * and the remaining five callbacks and contrastStyle shift into second through seventh. The
     * selector is 2, which reaches the final branch.
     */
    constructor(model: CommentThreadPageableModel, onImageClick: (Any?)->Unit, onEditSendClick: (Any?, Any?)->Unit,
                onCancelEditClick: (Any?, Any?)->Unit, onAutocompleteMention: (Any?)->Unit,
                onLikeIconClick: (Any?)->Unit, onTitleStringClick: (Any?)->Unit, contrastStyle: ContrastStyle) : this(model, onEditSendClick, onCancelEditClick,
        onAutocompleteMention, onLikeIconClick,
        onTitleStringClick, contrastStyle, 2, onImageClick)

    override fun invoke(p1: Any?) {
        val eighth = eighth
        val seventh = seventh
        val sixth = sixth
        val fifth = fifth
        val fourth = fourth
        val third = third
        val second = second
        val first = first
        // 0 builds conversation settings items, 1 draws the checkbox, and any other selector
        // builds comment thread items.
        when (stateSelector) {
            // Conversation settings items
            0 -> {
                val conversation = first as Conversation
                val onBackPressed = second as ()->Unit
                val fetchMoreMembers = third as ()->Unit
                val updateChannelPermissionsTab = fourth as ()->Unit
                val fetchAttachedFile = fifth as ()->Unit
                val loadAttachmentList = sixth as ()->Unit
                val setUri = seventh as ()->Unit
                val sendMessage = eighth as (Any?)->Unit
                val scope = p1 as LazyListScope
                // The four items are added in this order, which is the order they appear in the
                // list. The first argument of composableLambdaInstance is the key for that
                // lambda's group and must stay stable across recompositions.
                scope.item(content = composableLambdaInstance(-1336636563, true,
                    ConversationItemContent(conversation, 0)) as @Composable LazyItemScope.() -> Unit)
                scope.item(content = composableLambdaInstance(-1378530396, true,
                    ConversationOptionsContent(conversation, onBackPressed, fetchMoreMembers, updateChannelPermissionsTab,
                        fetchAttachedFile, loadAttachmentList, 3)) as @Composable LazyItemScope.() -> Unit)
                // A prebuilt lambda with no captured values, so it is reused rather than wrapped.
                scope.item(content = `ComposableSingletons$ConversationSettingsScreenKt`.`lambda$-545599835`)
                scope.item(content = composableLambdaInstance(287330726, true,
                    ConversationSectionContent(conversation, setUri, 13, sendMessage)) as @Composable LazyItemScope.() -> Unit)
            }

            // Checkbox box and check mark
            1 -> {
                // The states are read inside the draw call, so each frame uses their current
                // animated values.
                val boxColorState = first as State<Color>
                val borderColorState = second as State<Color>
                val borderStroke = third as Stroke
                val checkColorState = fourth as State<Color>
                val checkFractionState = fifth as State<Number>
                val centerFractionState = sixth as State<Number>
                val checkStroke = seventh as Stroke
                val pathCache = eighth as AnimationCancelledException
                val scope = p1 as DrawScope
                val boxColor = boxColorState.value
                val borderColor = borderColorState.value
                val radius = scope.toPx(c)
                // A stroke is centered on its outline, so insetting by half its width keeps the
                // whole border inside the box.
                val strokeInset = borderStroke.width / 2.0f
                // Only the width is used for both dimensions, so the box is a square with side
                // equal to the width.
                val width = scope.size.width
                // When box and border colors match, one filled rounded square covers both.
                if (boxColor == borderColor) {
                    scope.drawRoundRect(
                        color = boxColor,
                        topLeft = Offset.Zero,
                        size = Size(width, width),
                        cornerRadius = CornerRadius(radius, radius),
                        style = Fill
                    )
                } else {
                    // The fill is inset by a full stroke width on every side and its radius
                    // shrinks by the same amount, never below zero. With width 20, stroke 2 and
                    // radius 2: top-left (2,2), size 16x16, radius 0.
                    scope.drawRoundRect(
                        color = boxColor,
                        topLeft = Offset(borderStroke.width, borderStroke.width),
                        size = Size(width - 2f * borderStroke.width, width - 2f * borderStroke.width),
                        cornerRadius = CornerRadius(max(0.0f, radius - borderStroke.width), max(0.0f, radius - borderStroke.width)),
                        style = Fill
                    )
                    // The border is inset by half a stroke. With width 20, stroke 2 and radius 2:
                    // top-left (1,1), size 18x18, radius 1.
                    scope.drawRoundRect(
                        color = borderColor,
                        topLeft = Offset(strokeInset, strokeInset),
                        size = Size(width - borderStroke.width, width - borderStroke.width),
                        cornerRadius = CornerRadius(radius - strokeInset, radius - strokeInset),
                        style = borderStroke
                    )
                }
                val checkColor = checkColorState.value
                val checkFraction = checkFractionState.value.toFloat()
                val centerFraction = centerFractionState.value.toFloat()
                val checkWidth = scope.size.width
                // centerFraction morphs the check into a flat dash. At 0 the points are (0.2,0.5),
                // (0.4,0.7) and (0.8,0.3) of the width. At 1 every y is 0.5 and the middle x is
                // 0.5. At width 20 and fraction 0: (4,10), (8,14), (16,6).
                val middleX = lerp(0.4f, 0.5f, centerFraction)
                val middleY = lerp(0.7f, 0.5f, centerFraction)
                // Both ends are 0.5, so the start point never moves vertically.
                val startY = lerp(0.5f, 0.5f, centerFraction)
                val endY = lerp(0.3f, 0.5f, centerFraction)
                // The cached path is cleared and rebuilt on every draw, so the Path object is
                // reused instead of allocated each frame.
                pathCache.path.rewind()
                pathCache.path.moveTo(0.2f * checkWidth, startY * checkWidth)
                pathCache.path.lineTo(middleX * checkWidth, middleY * checkWidth)
                pathCache.path.lineTo(0.8f * checkWidth, endY * checkWidth)
                // forceClosed is false, so the measured length covers only the two strokes of the
                // check.
                pathCache.pathMeasure.setPath(pathCache.path, false)
                // getSegment appends to its destination, so the segment path must be cleared first
                // or earlier frames would accumulate.
                pathCache.segmentPath.rewind()
                // Takes the first checkFraction of the path's length. At 0 nothing is drawn, and
                // at 0.5 the first half of the check appears, which is how the check animates in.
                pathCache.pathMeasure.getSegment(
                    0f,
                    pathCache.pathMeasure.length * checkFraction,
                    pathCache.segmentPath,
                    true
                )
                scope.drawPath(
                    path = pathCache.segmentPath,
                    color = checkColor,
                    style = checkStroke
                )
            }

            // Comment thread items
            else -> {
                // onImageClick comes from eighth, matching where the secondary constructor stores
                // it.
                val model = first as CommentThreadPageableModel
                val onImageClick = eighth as (Any?)->Unit
                val onEditSendClick = second as (Any?, Any?)->Unit
                val onCancelEditClick = third as (Any?, Any?)->Unit
                val onAutocompleteMention = fourth as (Any?)->Unit
                val onLikeIconClick = fifth as (Any?)->Unit
                val onTitleStringClick = sixth as (Any?)->Unit
                val contrastStyle = seventh as ContrastStyle
                val scope = p1 as LazyListScope
                // The list is taken once, and its size, keys, content types and item content all
                // read this same snapshot.
                val list = model.toList()
                val keyFactory = kotlin.text.r_2(10)
                val contentTypeFactory = `PostDetailScreenKt$PostDetailScreen$lambda$6$0$$inlined$items$default$1`.INSTANCE
                // items receives the count, then index-based key and content-type lambdas, then
                // the item content, which receives the list and all the callbacks.
                scope.items(
                    list.size,
                    `PostDetailScreenKt$PostDetailScreen$lambda$6$0$$inlined$items$default$2`(keyFactory, list),
                    `PostDetailScreenKt$PostDetailScreen$lambda$6$0$$inlined$items$default$3`(contentTypeFactory, list),
                    composableLambdaInstance(802480018, true,
                        `PostDetailScreenKt$PostDetailScreen$lambda$6$0$$inlined$items$default$4`(list, onImageClick,
                            onEditSendClick, onCancelEditClick, onAutocompleteMention, onLikeIconClick,
                            onTitleStringClick, contrastStyle)) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
        }
    }
}
