/*
 * Packs many unrelated single-argument callbacks into one Function1: view binding for a preview
 * card, lazy-list builders, drawing, DisposableEffect registrations for animations and
 * transitions, drag and transform deltas, completing futures from coroutine Deferreds, debounced
 * calls and reporting image load errors. Each instance holds two captured objects and a case
 * number. invoke casts the captures and its argument to the types that case expects, runs that
 * body, and returns Unit, a disposable effect result or a new SurfaceView. The casts are
 * unchecked, so a case number paired with the wrong captures fails with ClassCastException only
 * when invoked.
 */
package app.composer.listeners

import android.content.Context
import android.view.SurfaceView
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.Drag2DScope
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.Draggable2DNode
import androidx.compose.foundation.gestures.DraggableNode
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.TransformScope
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.gestures.toFloat
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.Placeable
import coil.compose.AsyncImagePainter
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.managers.GiftTransactionsPageableModel
import com.syrino.android.features.gamification.screens.GiftTransactionsItemsDefault1
import com.syrino.android.features.gamification.screens.GiftTransactionsItemsDefault2
import com.syrino.android.features.gamification.screens.GiftTransactionsItemsDefault3
import com.syrino.android.features.gamification.screens.GiftTransactionsItemsDefault4
import com.syrino.android.features.profile.components.StreakCalendarModel
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.compose.components.pulsar.PulsarState
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle
import com.syrino.android.ui.compose.components.zoomableimage.ZoomableImageModel
import com.syrino.android.ui.views.CustomTextView
import bravenex.ComposeContentLambda2
import app.compose.ItemLambda
import app.concurrent.CancelledResult
import app.concurrent.FutureHolder
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import common.ItemKeyFunction
import common.TransitionCollector
import handlers.PendingRunnable
import widgets.MarqueeMeasureScope
import widgets.SurfaceCallback
import app.compose.gestures.ComposeLambdaDispatcher
import app.compose.gestures.TransformState
import math.FloatRounding

/**
 * Single-argument lambda holding two captured values; [caseIndex] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(
    @JvmField public val firstCapture: Any?,
    @JvmField public val secondCapture: Any?,
    @JvmField public val caseIndex: Int
) : Function1<Any?, Any> {
    /**
     * The argument's type depends on the case, and cases 9, 13, 18 and 20 ignore it. Any index
     * outside 0 to 27, negative ones included, falls through to the image-error body in the else
     * branch.
     */
    public override fun invoke(argument: Any?): Any {
        when (caseIndex) {
            0 -> {
                val model = firstCapture as ItemPreviewCardModel
                val component = secondCapture as ItemPreviewCardComponent
                val view = argument as CustomTextView
                // HTML text wins over plain text. If the model has neither, the view keeps
                // whatever text it had, but strikethrough and alpha are still applied below.
                if (model.hasContentHtmlText()) {
                    // The click listener is attached only in the HTML branch, and to the component
                    // binding's content text view rather than to the view passed in.
                    component.attachViewClickListener(component.binding.contentTextview)
                    view.setTextAsHtml(model.contentHtmlText)
                } else if (model.hasContentText()) {
                    view.setText(model.contentText)
                }
                view.toggleStrikethrough(model.shouldStrikethrough)
                view.alpha = model.alphaFactor
                return Unit
            }
            1 -> {
                val list = firstCapture as List<*>
                val model = secondCapture as StreakCalendarModel
                val scope = argument as LazyListScope
                // Adds one lazy item per list element, with keys taken from the list by
                // ItemLambda. The composable content receives the item index.
                scope.items(
                    list.size,
                    ItemLambda(list, 8),
                    itemContent = composableLambdaInstance(1919710715, true, ComposeContentLambda2(list, model, 4))
                        as LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            2 -> {
                val states = firstCapture as Iterable<PulsarState>
                val style = secondCapture as PulsarStyle
                val scope = argument as DrawScope
                // Draws one circle per pulsar state in the scope's default centre position. The
                // radius is converted from Dp to pixels with the draw scope's density.
                for (state in states) {
                    // Destructuring takes radius from component1 and alpha from component2 of
                    // PulsarState, so their order matters.
                    val (radius, alpha) = state
                    scope.drawCircle(
                        color = style.pulsarColor,
                        radius = with(scope) { radius.toPx() },
                        alpha = alpha
                    )
                }
                return Unit
            }
            3 -> {
                val transition = firstCapture as InfiniteTransition
                val state = secondCapture as InfiniteTransition.TransitionAnimationState<*, *>
                val scope = argument as DisposableEffectScope
                // The animation is registered when the effect enters composition and removed on
                // dispose, so it belongs to the infinite transition only while the effect is
                // active.
                transition.addAnimation(state)
                return scope.onDispose { transition.removeAnimation(state) }
            }
            4 -> {
                val function = firstCapture as (Any?, Any?) -> Any?
                val converter = secondCapture as TwoWayConverter<Any?, AnimationVector>
                val scope = argument as AnimationScope<Any?, AnimationVector>
                // Passes the current value and the velocity converted back from vector space to
                // the typed value space of the captured two-argument callback.
                function(scope.value, converter.convertFromVector(scope.velocityVector))
                return Unit
            }
            5 -> {
                val coroutineScope = firstCapture as CoroutineScope
                val transition = secondCapture as Transition<*>
                val scope = argument as DisposableEffectScope
                // UNDISPATCHED runs the collector on the current thread up to its first suspension
                // point, so collection has started before the effect returns. The job is not
                // cancelled by the empty dispose below and lives as long as the captured coroutine
                // scope.
                coroutineScope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = TransitionCollector(transition, null) as suspend CoroutineScope.() -> Unit
                )
                return scope.onDispose { }
            }
            6 -> {
                val transition = firstCapture as Transition<Any?>
                val childTransition = secondCapture as Transition<*>
                val scope = argument as DisposableEffectScope
                // The child transition is attached for the lifetime of the effect and detached on
                // dispose.
                transition.addTransition(childTransition)
                return scope.onDispose { transition.removeTransition(childTransition) }
            }
            7 -> {
                val transition = firstCapture as Transition<Any?>
                val animation = secondCapture as Transition<Any?>.DeferredAnimation<*, *>
                val scope = argument as DisposableEffectScope
                // Nothing is added here; this case only removes the deferred animation from the
                // transition when the effect is disposed.
                return scope.onDispose { transition.removeAnimation(animation) }
            }
            8 -> {
                val transition = firstCapture as Transition<Any?>
                val state = secondCapture as Transition<Any?>.TransitionAnimationState<*, *>
                val scope = argument as DisposableEffectScope
                transition.addAnimation(state)
                return scope.onDispose { transition.removeAnimation(state) }
            }
            9 -> {
                val context = firstCapture as HandlerContext
                val runnable = secondCapture as PendingRunnable
                // Cancels the runnable if it is still queued on the handler. If it already ran or
                // was never posted, removeCallbacks does nothing.
                context.handler.removeCallbacks(runnable)
                return Unit
            }
            10 -> {
                val function = firstCapture as (SurfaceCallback) -> Unit
                val callback = secondCapture as SurfaceCallback
                val context = argument as Context
                // The view is created first. The captured function then receives the callback, and
                // only after that is the callback added to the surface holder, so the function
                // sees the callback before any surface events can reach it.
                val view = SurfaceView(context)
                function(callback)
                view.holder.addCallback(callback)
                return view
            }
            11 -> {
                val path = firstCapture as Path
                val brush = secondCapture as Brush
                val scope = argument as ContentDrawScope
                // Content is drawn before the path so the brush-filled path paints on top of it.
                scope.drawContent()
                scope.drawPath(path, brush)
                return Unit
            }
            12 -> {
                val outline = firstCapture as Outline.Generic
                val brush = secondCapture as Brush
                val scope = argument as ContentDrawScope
                scope.drawContent()
                scope.drawPath(outline.path, brush)
                return Unit
            }
            13 -> {
                val source = firstCapture as MutableInteractionSource
                val interaction = secondCapture as FocusInteraction
                // tryEmit does not suspend, and its boolean result is not used.
                source.tryEmit(interaction)
                return Unit
            }
            14 -> {
                val placeable = firstCapture as Placeable
                val marquee = secondCapture as MarqueeMeasureScope
                val scope = argument as Placeable.PlacementScope
                // The offset is negated and multiplied by the marquee direction. For example,
                // offset 30 with direction 1 places the content at x = -30, while direction -1
                // places it at 30. The result is rounded to whole pixels and y stays 0.
                val offset = -(marquee.offset.value as Number).toFloat()
                with(scope) {
                    placeable.placeWithLayer(FloatRounding.roundToInt(marquee.direction() * offset), 0)
                }
                return Unit
            }
            15 -> {
                val debouncer = firstCapture as MNDebouncer
                val function = secondCapture as (Any?) -> Any?
                // Ignore calls until the debouncer unlocks again
                if (!debouncer.locked) {
                    // The lock is set before the call, so calls made while the function runs are
                    // dropped too. If the function throws, scheduleUnlock is not reached.
                    debouncer.locked = true
                    function(argument)
                    debouncer.scheduleUnlock()
                }
                return Unit
            }
            16 -> {
                val model = firstCapture as GiftTransactionsPageableModel
                val emptyContent = secondCapture as (LazyListScope) -> Any?
                val scope = argument as LazyListScope
                // Empty content is emitted first, and the transaction items are still added after
                // it.
                if (model.isSourceEmpty()) {
                    emptyContent(scope)
                }
                val transactions: List<GiftTransactionData> = model.items
                // The key and content-type wrappers each capture the transaction list so that they
                // can map an item index to its key and its type.
                val keyFunction = ItemKeyFunction(25)
                val contentType = GiftTransactionsItemsDefault1.INSTANCE
                scope.items(
                    transactions.size,
                    GiftTransactionsItemsDefault2(keyFunction, transactions),
                    GiftTransactionsItemsDefault3(contentType, transactions),
                    composableLambdaInstance(802480018, true, GiftTransactionsItemsDefault4(transactions))
                        as LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            17 -> {
                val function = firstCapture as () -> Any?
                val state = secondCapture as ContextMenuState
                val offset = argument as Offset
                // The callback runs before the menu state switches to Open at the offset where the
                // gesture happened.
                function()
                state.status = ContextMenuState.Status.Open(offset)
                return Unit
            }
            18 -> {
                val future = firstCapture as CompletableFuture<Any?>
                val deferred = secondCapture as Deferred<Any?>
                try {
                    // getCompleted returns the value, throws the Deferred's own exception if it
                    // failed, or throws IllegalStateException if it has not completed. Either
                    // exception completes the future exceptionally.
                    future.complete(deferred.getCompleted())
                } catch (error: Throwable) {
                    future.completeExceptionally(error)
                }
                return Unit
            }
            19 -> {
                val holder = firstCapture as FutureHolder
                val future = holder.future
                val deferred = secondCapture as Deferred<Any?>
                // The argument is the completion cause, which is null on success.
                val error = argument as Throwable?
                if (error == null) {
                    future.set(deferred.getCompleted())
                } else if (error is CancellationException) {
                    // A cancellation becomes a CancelledResult value rather than an exception.
                    // Other errors set failed only when setException returns true.
                    future.set(CancelledResult(error))
                } else if (future.setException(error)) {
                    holder.failed = true
                }
                return Unit
            }
            20 -> {
                val queue = firstCapture as BringIntoViewRequestPriorityQueue
                val request = secondCapture as ContentInViewNode.Request
                // Drops this bring-into-view request from the queue's request collection.
                queue.requests.remove(request)
                return Unit
            }
            21 -> {
                val scope = firstCapture as Drag2DScope
                val node = secondCapture as Draggable2DNode
                val delta = (argument as DragEvent.DragDelta).delta
                // Both axes of the delta are negated when the node is reversed.
                scope.dragBy(if (node.reverseDirection) -delta else delta)
                return Unit
            }
            22 -> {
                val scope = firstCapture as DragScope
                val node = secondCapture as DraggableNode
                // The delta is reversed when the node requires it, then projected onto the node's
                // orientation axis as a single float.
                scope.dragBy(node.reverseIfNeeded((argument as DragEvent.DragDelta).delta).toFloat(node.orientation))
                return Unit
            }
            // Reduces the drag delta to one axis through the scrolling logic and scrolls as user
            // input, passing through overscroll handling.
            23 -> {
                (firstCapture as NestedScrollScope).scrollByWithOverscroll(
                    (secondCapture as ScrollingLogic).singleAxisOffset((argument as DragEvent.DragDelta).delta),
                    NestedScrollSource.UserInput
                )
                return Unit
            }
            24 -> {
                val ref = firstCapture as Ref.ObjectRef<Any?>
                val scope = secondCapture as TransformScope
                val animationScope = argument as AnimationScope<*, *>
                // The ref holds the previous frame's state, so every change is incremental. Zoom
                // is a ratio, for example 2 to 3 gives 1.5, and a previous zoom of 0 gives 1 to
                // avoid dividing by zero. Rotation and offset are differences, for example 10 to
                // 25 degrees gives 15.
                val zoomChange = if ((ref.element as TransformState).zoom == 0.0f) 1.0f
                    else (animationScope.value as TransformState).zoom / (ref.element as TransformState).zoom
                val rotationChange = (animationScope.value as TransformState).rotation - (ref.element as TransformState).rotation
                scope.transformBy(
                    zoomChange,
                    (animationScope.value as TransformState).offset - (ref.element as TransformState).offset,
                    rotationChange
                )
                // Storing this frame's state makes the next frame's changes relative to it, not to
                // the start of the animation.
                ref.element = animationScope.value
                return Unit
            }
            25 -> {
                val ref = firstCapture as Ref.LongRef
                val scope = secondCapture as TransformScope
                val animationScope = argument as AnimationScope<*, *>
                // The ref keeps the previous Offset as its packed Long, and Offset(Long) unpacks
                // it. For example, from (10, 0) to (25, 5) pans by (15, 5).
                scope.transformBy(panChange = (animationScope.value as Offset) - Offset(ref.element))
                ref.element = (animationScope.value as Offset).packedValue
                return Unit
            }
            26 -> {
                val state = firstCapture as UpdatableAnimationState
                val function = secondCapture as (Float) -> Any?
                val delta = state.value
                state.value = 0.0f
                function(delta)
                return Unit
            }
            27 -> {
                val model = firstCapture as DrilldownSelectionModel<*>
                val function = secondCapture as Function3<*, *, *, *>
                val scope = argument as LazyListScope
                // Adds one unkeyed lazy item per selected item, in the order of selectedItems.
                // Each item's content goes through ComposeLambdaDispatcher with the captured
                // three-argument function and that item's data.
                for (data in model.selectedItems) {
                    scope.item(
                        content = composableLambdaInstance(-1558097029, true, ComposeLambdaDispatcher(function, data, 5))
                            as LazyItemScope.() -> Unit
                    )
                }
                return Unit
            }
            else -> {
                val context = firstCapture as Context
                val model = secondCapture as ZoomableImageModel
                val state = argument as AsyncImagePainter.State.Error
                val throwable = state.result.throwable
                // The message comes from the throwable's message, or else from its toString. It is
                // wrapped as a generic client error and handed to the model's onLoadError.
                val message = throwable.message ?: throwable.toString() ?: context.getString(2131952349)
                val error = CommandError.genericClientError(message)
                model.onLoadError.invoke(error!!)
                return Unit
            }
        }
    }
}
