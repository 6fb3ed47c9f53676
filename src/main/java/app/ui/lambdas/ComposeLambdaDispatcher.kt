/*
 * Implements a one-argument function whose behaviour is chosen at construction by an integer kind
 * and which works on one captured target. On invoke, the when expression casts the target and the
 * argument p1 to the types its branch expects, so a mismatched pair fails with ClassCastException
 * when called rather than when built. Some branches return Unit after side effects: placing
 * layouts, filling inspector info, configuring a toast view, scheduling tasks or cancelling a
 * token. Others build lazy list or grid state from a two-number list, or return a Boolean or a
 * value for the caller to use as a predicate or span lookup.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Constraints

import com.google.android.gms.tasks.CancellationTokenSource
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.NetworkEventImpl
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragment
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.ui.components.recycler.PageableComposeRecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.SimpleComposeRecyclerComponent
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.views.StickyToastView

import app.compose.actions.NetworkListSendingTask



/**
 * Single-argument lambda whose body is selected by [kind] and which works on the captured [target].
 */
@Suppress("unused", "UNCHECKED_CAST")
class ComposeLambdaDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    // cases 6, 7, 9, 10, 14, 15, 19, 20, 22, 25-28: library-internal lambda bodies (lazy layout, kotlinx.serialization), never constructed by the app
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
           // Places every child measure result; placeChildren needs the placement scope as
           // receiver, which is why the loop runs inside with(scope).
           val col = target as MutableVector<MeasureResult>
           val scope = p1 as Placeable.PlacementScope

           with(scope) {
               col.forEach { it.placeChildren() }
           }

           Unit
       }
       1 -> {
           val paddingValues = target as PaddingValues
           val inspector = p1 as InspectorInfo

           inspector.apply {
               // Records this modifier for layout inspection under the name padding, exposing the
               // captured PaddingValues as its single property.
               name = "padding"
               properties["paddingValues"] = paddingValues
           }

           Unit
       }
       2 -> {
           val measurable = target as Measurable
           with(p1 as Placeable.PlacementScope) {
               // Measures the target with zero-size fixed constraints and places it at the origin,
               // so it goes through measure and place without occupying any space.
               measurable.measure(Constraints.fixed(0, 0)).place(0, 0)
           }

           Unit
       }
       3 -> {
           val recycler = target as PageableComposeRecyclerComponent<Any>

           with(p1 as LazyListScope) {
               // An indexable pageable model hands its item list straight to items; any other
               // model is exposed by count, and each position is fetched through getItem only when
               // its item content is composed.
               when (val pageableModel = recycler.model.pageableModel) {
                   is ListIndexablePageableModel<*> -> {
                       items(pageableModel.items) { item -> recycler.RenderItem(item as Any) }
                   }
                   else -> {
                       items(
                           count = pageableModel.count,
                           itemContent = { recycler.RenderItem(pageableModel.getItem(it)) },
                       )
                   }
               }
           }

          Unit
      }
       4 -> {
           val recycler = target as RecyclerComponent
           with(p1 as StickyToastView) {
               val model = recycler.model
               // Copies the floating badge settings from the component's model onto the toast
               // view; the text is resolved with the view's context, and a null icon resource
               // clears any right icon set earlier instead of leaving it shown.
               setStyle(model.floatingBadgeStyle)

               val titleText = model.floatingBadgeText.get(context)
               setTitle(titleText)
               val iconRes = recycler.model.floatingBadgeIconRes
               if (iconRes != null) {
                     setRightIcon(iconRes)
               } else {
                      clearRightIcon()
               }
               toggleSpinner(recycler.model.showFloatingBadgeSpinner)
           }

           Unit
       }
       5 -> {
           val recycler = target as SimpleComposeRecyclerComponent<Any?>
           val scope = p1 as LazyListScope

           with(scope) {
               with(recycler.model) {
                   // Emits the optional header, then one entry per model item, then the optional
                   // footer, in that order within the same LazyListScope; a null header or footer
                   // is skipped.
                   header?.invoke(scope)
                   items(items) { item -> recycler.RenderItem(item) }
                   footer?.invoke(scope)
               }
           }

           Unit
       }
       8 -> {
           val ctor = target as LazyListPrefetchStrategy
           // Expects a list of at least two numbers, e.g. [3, 12] gives a state with first visible
           // item index 3 and scroll offset 12 using the captured prefetch strategy; a shorter
           // list throws when destructured.
           val pairReturn = (p1 as List<Number>)
           val (first, second) = pairReturn
           LazyListState(
               first.toInt(), second.toInt(), ctor
           )
      }
       11 -> {
           // Same restore path as the list case but for a grid state; both numbers are truncated
           // by toInt, so 2.9 becomes 2.
           val ctor = target as LazyGridPrefetchStrategy
           val pairReturn = (p1 as List<Number>)
           val (first, second) = pairReturn
           LazyGridState(
               first.toInt(), second.toInt(), ctor
           )
      }
       12 -> {
           val parentSpace = target as Network
           // Predicate that matches a network carrying the same id as the captured one.
           val space = p1 as Network
           (space.id == parentSpace.id)
      }
       13 -> {
           val cancelToken = target as CancellationTokenSource
           val err = p1 as Throwable
           // Any throwable passed in cancels the captured token source, so work tied to its token
           // is signalled to stop.
           cancelToken.cancel()
           Unit
      }
       16 -> {
           // Without a registry every value counts as saveable; otherwise the registry decides.
           val registry = target as SaveableStateRegistry?
           registry?.canBeSaved(p1 as Any) ?: true
      }
       17 -> {
           val discoveryFragment = target as DiscoveryFragment
           val model = p1 as IconGutterModel

           // Starts a live broadcast as caster for the fragment's primary space context, whatever
           // IconGutterModel is passed in.
           LiveBroadcastActivity.startForCaster(discoveryFragment.primarySpaceContext)

           Unit
       }
       18 -> {
           val request = target as ExternalRequestAccess
           // Keeps a map entry only when its key is not among the request's questions; e.g. with
           // questions containing 5, the entry 5 to any text yields false.
           val item = p1 as MutableMap.MutableEntry<Long, String?>

           (!request.questions.contains(item.key))
       }
       21 -> {
           val desc = target as StaggeredGridItemSpan
           // The index is cast only to check its type; every index gets the same captured span.
           p1 as Int
           desc
      }
       23 -> {
           val spaceTagFragment = target as ExternalNetworkListSendingFragment
           // When true, schedules two sending tasks on the fragment, built with 0 and 1, at delays
           // of 2000 and 4000; false schedules nothing.
           if (p1 as Boolean) {
               spaceTagFragment.runWithDelay(
                   2000L,
                   NetworkListSendingTask(spaceTagFragment, 0),
               )
               spaceTagFragment.runWithDelay(
                   4000L,
                   NetworkListSendingTask(spaceTagFragment, 1),
               )
           }

           Unit
       }
       24 -> {
           val emojiReaction = target as CurrentUserEmojiReactionData
           // Two reactions match only when both the targetable id and the base emoji are equal;
           // the same id with a different emoji does not match.
           val other = p1 as CurrentUserEmojiReactionData
           (other.targetableId == emojiReaction.targetableId && other.baseEmoji == emojiReaction.baseEmoji)
      }
        else -> {
           // Handles every kind not listed above: for a space whose id differs from the event's
           // parent id, the space's new events are cleared with false, while the parent space
           // itself is left as it is.
           val event = target as NetworkEventImpl
           val space = p1 as SolmeBex

           if (space.id != event.parentId) {
               space.eventFeature.clearNewEvents(false);
           }

           Unit
       }
    }
}
