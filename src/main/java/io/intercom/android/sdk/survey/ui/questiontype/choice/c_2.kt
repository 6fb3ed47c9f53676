/*
 * Packs several unrelated one-argument callbacks into one Function1, with the behavior picked by
 * an integer branch code fixed at construction. Each instance holds up to three captured values.
 * invoke casts those values and the call argument to the types its branch expects, so pairing a
 * branch with the wrong values fails with a ClassCastException. The branches cover several jobs:
 * forwarding string input to a and g, filling lazy lists for space and drilldown selection, and
 * attaching fragment view lifecycle observers. Others register saveable state, map image loader
 * states, tint role badges, add a long-click semantics action, and finish scroll and drag
 * gestures. Most branches return Unit; branch 6 returns a possibly rewritten image state and
 * branch 4 returns its dispose result.
 */
package io.intercom.android.sdk.survey.ui.questiontype.choice

import util.MessageFormatter
import android.content.res.ColorStateList
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.DragGestureNode
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.gestures.toValidVelocity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.`SaveableStateHolderImpl$SaveableStateProvider$lambda$7$lambda$6$lambda$5$$inlined$onDispose$1`
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.unit.Velocity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import app.ui.screens.PreviewLambda
import coil.compose.AsyncImagePainter
import coil.request.NullRequestDataException
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.constants.UserRole
import com.syrino.android.features.content.posts.global.components.`ComposableSingletons$SpaceSelectionScreenKt`
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.content.posts.global.components.`SpaceSelectionScreenKt$SpaceSelectionScreen$lambda$0$1$0$$inlined$itemsIndexed$default$1`
import com.syrino.android.features.content.posts.global.components.`SpaceSelectionScreenKt$SpaceSelectionScreen$lambda$0$1$0$$inlined$itemsIndexed$default$2`
import com.syrino.android.features.content.posts.global.components.`SpaceSelectionScreenKt$SpaceSelectionScreen$lambda$0$1$0$$inlined$itemsIndexed$default$3`
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import drilldown.CustomItemLambda
import io.intercom.android.sdk.m5.conversation.states.AttributeData
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.views.compose.g
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.SendChannel
import saveable.SaveableHolder
import actions.PostCardAction

/**
 * Single-argument function that runs one of several unrelated lambdas, chosen by [branch],
 * using up to three captured values.
 */
class c_2(
    val firstArg: Any?,
    val secondArg: Any?,
    val branch: Int,
    val thirdArg: Any?,
) : Function1<Any?, Any?> {

    /**
     * Stores onSuccess in firstArg and onLoading in secondArg, and branch 5 unpacks them in that
     * same order. Changing the order only here or only there would fire the wrong callback.
     */
    constructor(
        onLoading: ((Any?) -> Any?)?,
        onSuccess: ((Any?) -> Any?)?,
        onError: ((Any?) -> Any?)?,
    ) : this(onSuccess, onLoading, 5, onError)

    /**
     * Reorders its arguments so branch 8 finds the scope in firstArg, the tooltip state in
     * secondArg and the label in thirdArg.
     */
    constructor(
        label: String,
        scope: CoroutineScope,
        state: BasicTooltipState,
    ) : this(scope, state, 8, label)

    /**
     * Places the job in secondArg and the nested scroll scope in thirdArg, which are the slots
     * branch 9 reads alongside the node.
     */
    constructor(
        node: ContentInViewNode,
        state: UpdatableAnimationState,
        job: Job,
        scrollScope: NestedScrollScope,
    ) : this(node, job, 9, scrollScope)

    /**
     * Each branch casts the captured values without checks, so a branch code must only be paired
     * with values of the types it casts to. Any code other than 0 through 10 falls through to the
     * drilldown case at the end.
     */
    override fun invoke(input: Any?): Any? = when (branch) {
        // Branches 0 and 1 pass the three captured values plus the input string on, and return
        // whatever the called function returns.
        0 -> a(firstArg as Answer, secondArg as (Any?) -> Any?, thirdArg as String, input as String)
        1 -> g(firstArg as AttributeData, secondArg as MutableState<*>, thirdArg as MutableState<*>, input as String)
        2 -> {
            val model = firstArg as SpaceSelectionModel
            val scope = secondArg as SharedTransitionScope
            val scope1 = thirdArg as AnimatedVisibilityScope
            val scope2 = input as LazyListScope
            // Shows the space rows when the page has entries or a next page is still being
            // fetched. Only a zero count with nothing fetching shows the single empty-state item
            // instead.
            if (model.pageableModel.count != 0 || model.pageableModel.nextPageLoadStrategy.isFetching) {
                val spaces = model.pageableModel.spaces
                val previewLambda = PreviewLambda(26)
                // Emits one row per space, with key and content type computed per index from the
                // spaces list, so the lazy list can keep item identity when the list changes.
                scope2.items(
                    spaces.size,
                    key = `SpaceSelectionScreenKt$SpaceSelectionScreen$lambda$0$1$0$$inlined$itemsIndexed$default$1`(previewLambda, spaces),
                    contentType = `SpaceSelectionScreenKt$SpaceSelectionScreen$lambda$0$1$0$$inlined$itemsIndexed$default$2`(spaces),
                    itemContent = composableLambdaInstance(
                        2039820996,
                        true,
                        `SpaceSelectionScreenKt$SpaceSelectionScreen$lambda$0$1$0$$inlined$itemsIndexed$default$3`(spaces, model, scope, scope1),
                    ),
                )
            } else {
                scope2.item(content = `ComposableSingletons$SpaceSelectionScreenKt`.`lambda$652653999`)
            }
            Unit
        }
        3 -> {
            val navigator = firstArg as FragmentNavigator
            val fragment = secondArg as Fragment
            val entry = thirdArg as NavBackStackEntry
            val owner = input as LifecycleOwner?
            val h = navigator.h
            // i is a flag: it is 1 when some pair in h has a first element equal to this
            // fragment's tag, and 0 otherwise, including when h is null or empty.
            var i = 0
            if (h != null && h.isNotEmpty()) {
                i = if (h.any { (it as Pair<*, *>).first == fragment.tag }) 1 else 0
            }
            // An observer is attached only when an owner is present, no matching pair was found,
            // and the fragment's view lifecycle has reached at least CREATED. A null owner skips
            // the whole step.
            if (owner != null && i == 0) {
                val lifecycle = fragment.viewLifecycleOwner.lifecycle
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    lifecycle.addObserver(navigator.j.invoke(entry) as LifecycleObserver)
                }
            }
            Unit
        }
        4 -> {
            val holder = firstArg as SaveableHolder
            val key = secondArg
            val wrapper = thirdArg as SaveableStateRegistryWrapper
            val scope = input as DisposableEffectScope
            // A key may have only one live registry at a time, so providing the same key from two
            // places at once throws here instead of overwriting the first registry.
            if (holder.registries.contains(key)) {
                val s1 = MessageFormatter.wrap(key, "Key ", " was used multiple times ")
                throw IllegalArgumentException(s1.toString())
            }
            // The saved entry for the key is removed before the wrapper is registered under that
            // same key.
            holder.savedStates.remove(key)
            holder.registries.set(key, wrapper)
            // The returned object is the dispose result built from holder, key and wrapper, which
            // the disposable effect keeps for its cleanup.
            `SaveableStateHolderImpl$SaveableStateProvider$lambda$7$lambda$6$lambda$5$$inlined$onDispose$1`(holder, key, wrapper)
        }
        5 -> {
            val loadingCallback = secondArg as Function1<AsyncImagePainter.State, Unit>?
            val successCallback = firstArg as Function1<AsyncImagePainter.State, Unit>?
            val errorCallback = thirdArg as Function1<AsyncImagePainter.State, Unit>?
            val state = input as AsyncImagePainter.State
            // Each state goes to its own nullable callback. A missing callback, or the Empty
            // state, does nothing.
            when (state) {
                is AsyncImagePainter.State.Loading -> loadingCallback?.invoke(state)
                is AsyncImagePainter.State.Success -> successCallback?.invoke(state)
                is AsyncImagePainter.State.Error -> errorCallback?.invoke(state)
                is AsyncImagePainter.State.Empty -> Unit
            }
            Unit
        }
        6 -> {
            val painter = firstArg as Painter?
            val painter1 = secondArg as Painter?
            val painter2 = thirdArg as Painter?
            val state = input as AsyncImagePainter.State
            // Substitutes painters by state. Loading takes the first painter. An Error caused by
            // NullRequestDataException takes the second, and any other Error takes the third. A
            // null painter, or any other state, returns the state unchanged.
            if (state is AsyncImagePainter.State.Loading) {
                if (painter != null) state.copy(painter = painter) else state
            } else if (state is AsyncImagePainter.State.Error) {
                if (state.result.throwable is NullRequestDataException) {
                    if (painter1 != null) state.copy(painter = painter1) else state
                } else if (painter2 != null) state.copy(painter = painter2) else state
            } else {
                state
            }
        }
        7 -> {
            val pair = firstArg as Pair<*, *>?
            val component = secondArg as AttributionComponent
            val role = thirdArg as UserRole
            val layout = input as FrameLayout
            // Without an icon and description pair, the badge is left as it is.
            if (pair == null) {
                return Unit
            }
            // pair.first is used as a drawable resource for the icon, and pair.second as a string
            // resource for its content description.
            val intValue = (pair.first as Number).toInt()
            val intValue1 = (pair.second as Number).toInt()
            component.binding.roleBadgeIcon.setImageResource(intValue)
            component.binding.roleBadgeIcon.setContentDescription(component.viewContext.getString(intValue1))
            // Only HOST and MODERATOR get a tint. Any other role returns after the icon and
            // description are set, leaving the existing tint in place.
            val argb = when (role) {
                UserRole.HOST -> StaticColors.blue600.toArgb()
                UserRole.MODERATOR -> StaticColors.primaryBrandColor.toArgb()
                else -> return Unit
            }
            component.binding.roleBadgeIcon.setImageTintList(ColorStateList.valueOf(argb))
            Unit
        }
        8 -> {
            // Adds a long-click semantics action labeled with the captured string, whose handler
            // is built from the scope and the tooltip state.
            val s1 = thirdArg as String
            val scope = firstArg as CoroutineScope
            val state = secondArg as BasicTooltipState
            (input as SemanticsPropertyReceiver).onLongClick(s1, PostCardAction(scope, state))
            Unit
        }
        9 -> {
            val node = firstArg as ContentInViewNode
            val job = secondArg as Job
            val scope = thirdArg as NestedScrollScope
            val floatValue = input as Float
            // f is +1 when node.q is true and -1 otherwise. The requested delta is multiplied by f
            // before scrolling, and the consumed amount is multiplied by f again, so f2 comes back
            // in the caller's sign.
            val f = if (node.q) 1.0f else -1.0f
            val f1 = f * floatValue
            val logic = node.p
            // The delta becomes an offset, is reversed if needed, and is scrolled as user input.
            // The consumed offset is then reversed back and reduced to a float, so f2 is how much
            // of f1 was actually used.
            val f2 = logic.toFloat(logic.reverseIfNeeded(scope.scrollBy(logic.reverseIfNeeded(logic.toOffset(f1)), NestedScrollSource.UserInput))) * f
            // Compares absolute values, so direction does not matter. For example, asking for 10f
            // and consuming 4f cancels the job because 4 < 10, while consuming all of a -10f
            // request does not.
            if (Math.abs(f2) < Math.abs(floatValue)) {
                job.cancel("Scroll animation cancelled because scroll was not consumed ($f2 < $floatValue)")
            }
            Unit
        }
        10 -> {
            val tracker = firstArg as VelocityTracker
            val scope = secondArg as PointerInputScope
            val node = thirdArg as DragGestureNode
            tracker.addPointerInputChange(input as PointerInputChange)
            // Caps the computed velocity at the platform's maximum fling velocity on both axes.
            val maximumFlingVelocity = scope.viewConfiguration.maximumFlingVelocity
            val velocity = tracker.calculateVelocity(Velocity(maximumFlingVelocity, maximumFlingVelocity))
            // Tracking is reset after the velocity is read, so the next drag starts from an empty
            // history.
            tracker.resetTracking()
            val channel = node.u as SendChannel<DragEvent>?
            if (channel != null) {
                // trySend does not suspend and its result is ignored, so a full or closed channel
                // drops the DragStopped event. A null channel sends nothing at all.
                channel.trySend(DragEvent.DragStopped(toValidVelocity(velocity)))
            }
            Unit
        }
        else -> {
            val model = firstArg as DrilldownSelectionModel
            val function = secondArg as (Any?) -> Any?
            val function1 = thirdArg as Function3<Any?, Any?, Any?, Any?>
            val scope = input as LazyListScope
            // The current search text decides whether a custom entry is offered.
            val s1 = model.searchModel.textFieldState.text.toString()
            // A custom entry needs custom items to be allowed and non-blank text. For example,
            // typing "abc" qualifies unless some item's label function already returns "abc".
            if (model.allowCustomItems.value && !s1.isBlank()) {
                val pageableModel = model.pageableModel
                if (pageableModel !is Collection<*> || pageableModel.isNotEmpty()) {
                    // An item matching the typed text already exists, so no custom entry is offered.
                    if (pageableModel.any { function(it) == s1 }) {
                        return Unit
                    }
                }
                // The custom row is built from the model, the typed text and function1, and it is
                // added after any rows the list already holds.
                scope.item(content = composableLambdaInstance(-902370895, true, CustomItemLambda(model, s1, function1, 0)))
            }
            Unit
        }
    }
}
