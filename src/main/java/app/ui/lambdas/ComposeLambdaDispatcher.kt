package app.ui.lambdas

import androidx.compose.foundation.internal.throwIllegalStateException
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListMeasuredItemProvider
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.runtime.DisposableEffectScope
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
import app.compose.lazy.CachedItemDisposer

import kotlin.math.abs
import kotlin.math.roundToInt

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer

/**
 * Single-argument lambda whose body is selected by [kind] and which works on the captured [target].
 */
@Suppress("unused", "UNCHECKED_CAST")
class ComposeLambdaDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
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
               name = "padding"
               properties["paddingValues"] = paddingValues
           }

           Unit
       }
       2 -> {
           val measurable = target as Measurable
           with(p1 as Placeable.PlacementScope) {
               measurable.measure(Constraints.fixed(0, 0)).place(0, 0)
           }

           Unit
       }
       3 -> {
           val recycler = target as PageableComposeRecyclerComponent

           with(p1 as LazyListScope) {
               with(recycler.model) {
                   when (val pageableModel = pageableModel) {
                          is ListIndexablePageableModel -> {
                              items(pageableModel.items) { item -> recycler.buildView(item) }
                          }
                          else -> {
                              items(
                                  count = pageableModel.count,
                                  itemContent = { recycler.buildView(pageableModel.fetchItem(it)) },
                              )
                          }
                      }
                  }
              }

          Unit
      }
       4 -> {
           val recycler = target as RecyclerComponent
           with(p1 as StickyToastView) {
               val model = recycler.model
               style = model.floatingBadgeStyle

               val titleText = model.floatingBadgeText.get(context)
               title = titleText
               val iconRes = recycler.model.floatingBadgeIconRes
               if (iconRes != null) {
                     rightIcon = iconRes
               } else {
                      clearRightIcon()
               }
               toggleSpinner(recycler.model.showFloatingBadgeSpinner)
           }

           Unit
       }
       5 -> {
           val recycler = target as SimpleComposeRecyclerComponent
           val scope = p1 as LazyListScope

           with(scope) {
               with(recycler.model) {
                   header?.invoke(scope)
                   items(items) { item -> recycler.buildView(item) }
                   footer?.invoke(scope)
               }
           }

           Unit
       }
       6 -> {
           val cachingProvider = target as LazyListMeasuredItemProvider
           cachingProvider.getAndMeasure(
               index = p1 as Int,
           )
      }
       7 -> {
           val state = target as LazyListState
           -state.onScroll(-(p1 as Float))
       }
       8 -> {
           val ctor = target as LazyListPrefetchStrategy
           val pairReturn = (p1 as List<Number>)
           val (first, second) = pairReturn
           LazyListState(
               first.toInt(), second.toInt(), ctor
           )
      }
       9 -> {
           val provider = target as LazyGridSpanLayoutProvider
           provider.getLineIndexOfItem(
               p1 as Int,
           )
      }
       10 -> {
           val state = target as LazyGridState
           -state.onScroll(-(p1 as Float))
      }
       11 -> {
           val ctor = target as LazyGridPrefetchStrategy
           val pairReturn = (p1 as List<Number>)
           val (first, second) = pairReturn
           LazyGridState(
               first.toInt(), second.toInt(), ctor
           )
      }
       12 -> {
           val parentSpace = target as Network
           val space = p1 as Network
           (space.id == parentSpace.id)
      }
       13 -> {
           val cancelToken = target as CancellationTokenSource
           val err = p1 as Throwable
           cancelToken.cancel()
           Unit
      }
       14 -> {
           val cachedItem = target as CachedItemDisposer
           val scope = p1 as DisposableEffectScope

           with(scope) {
               onDispose { cachedItem.dispose() }
           }
      }
       15 -> {
           val item = target as androidx.compose.foundation.lazy.layout.c_2
           val scope = p1 as DisposableEffectScope

           with(scope) {
               onDispose { item.release() }
           }
      }
       16 -> {
           val registry = target as SaveableStateRegistry?
           registry?.canBeSaved(p1 as Any) ?: true
      }
       17 -> {
           val discoveryFragment = target as DiscoveryFragment
           val model = p1 as IconGutterModel

           LiveBroadcastActivity.startForCaster(discoveryFragment.hostActivity())

           Unit
       }
       18 -> {
           val request = target as ExternalRequestAccess
           val item = p1 as MutableMap.MutableEntry<Long, String?>

           (!request.questionsById.contains(item.key))
       }
       19 -> {
           val serializer = target as ContextualSerializer<*>
           val builder = p1 as ClassSerialDescriptorBuilder

           builder.annotations = serializer.b?.descriptor?.annotations ?: emptyList()

           Unit
       }
       20 -> {
           val serializer = target as PolymorphicSerializer<*>
           val builder = p1 as ClassSerialDescriptorBuilder

           builder.element("type", String.serializer().descriptor)
           builder.element(
               elementName = "value",
               descriptor = buildSerialDescriptor(
                   "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + '>',
                   SerialKind.CONTEXTUAL,
               ),
           )

           builder.annotations = serializer.b

           Unit
       }
       21 -> {
           val desc = target as StaggeredGridItemSpan
           p1 as Int
           desc
      }
       22 -> {
           val state = target as LazyStaggeredGridState
           val measureResultState = state.d
           var delta = -(p1 as Float)

           // At either end of the content the delta is dropped to 0f and nothing below runs.
           if (delta < 0f && !state.canScrollForward || delta > 0f && !state.canScrollBackward) {
               // we can't scroll in this direction anymore
               delta = 0f
           } else {
               // Pending scroll must be within 0.5f of zero when a drag starts; a larger carried
               // value is treated as a broken state.
               if (!(abs(state.o) <= 0.5f)) {
                   throwIllegalStateException("entered drag with non-zero pending scroll")
               }
               state.o += delta

               // Changes of 0.5f or less stay pending and cause no layout work.
               if (abs(state.o) > 0.5f) {
                   val preScrollToBeConsumed = state.o
                   // Pixels are whole numbers, so a pending -3.4f is applied as -3 and 2.6f as 3.
                   val intDelta = preScrollToBeConsumed.roundToInt()
                   var scrolledResult = measureResultState.value
                       .copyWithScrollDeltaWithoutRemeasure(intDelta, !state.a)
                   // The shortcut is taken only if the main result and the approach result (when
                   // one exists) can both be shifted without remeasuring; if either cannot, the
                   // full remeasure path runs.
                   if (scrolledResult != null) {
                       val approachResult = state.b
                       if (approachResult != null) {
                           val scrolledApproach = approachResult.copyWithScrollDeltaWithoutRemeasure(intDelta, true)
                           if (scrolledApproach != null) {
                               state.b = scrolledApproach
                           } else {
                               scrolledResult = null
                           }
                       }
                   }

                   if (scrolledResult != null) {
                       state.applyMeasureResult(scrolledResult, state.a, true)
                       state.v.invalidateScope()
                       state.a(preScrollToBeConsumed - state.o, scrolledResult)
                   } else {
                       // Fallback when the shift could not be applied in place; the current
                       // measure result is passed on unchanged.
                       state.h?.forceRemeasure()
                       state.a(preScrollToBeConsumed - state.o, measureResultState.value)
                   }
               }

               // keep only the part of the delta that was actually consumed
               if (!(abs(state.o) <= 0.5f)) {
                   // Whatever is still pending is subtracted from the delta, so the returned value
                   // covers only what was consumed, and pending scroll is reset for the next drag.
                   delta -= state.o
                   state.o = 0f
               }
           }

           -delta
       }
       23 -> {
           val spaceTagFragment = target as ExternalNetworkListSendingFragment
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
           val other = p1 as CurrentUserEmojiReactionData
           (other.targetableId == emojiReaction.targetableId && other.baseEmoji == emojiReaction.baseEmoji)
      }
       25 -> {
           val builder = target as SerialDescriptorImpl
           "${builder.getElementName(p1 as Int)}: ${
               builder.getElementDescriptor(
                   p1,
               ).serialName
           }"
       }
       26 -> {
           val serializer = target as ObjectSerializer<*>
           val builder = p1 as ClassSerialDescriptorBuilder

           builder.annotations = serializer.b

           Unit
       }
       27 -> {
           val descriptor = target as PluginGeneratedSerialDescriptor
           "${descriptor.getElementName(p1 as Int)}: ${
               descriptor.getElementDescriptor(
                   p1,
               ).serialName
           }"
       }
       28 -> {
           val serializer = target as TripleSerializer<*, *, *>
           val builder = p1 as ClassSerialDescriptorBuilder

           builder.element(
               elementName = "first",
               descriptor = serializer.a.descriptor,
           )
           builder.element(
               elementName = "second",
               descriptor = serializer.b.descriptor,
           )
           builder.element(
               elementName = "third",
               descriptor = serializer.c.descriptor,
           )

           Unit
       }
        else -> {
           val event = target as NetworkEventImpl
           val space = p1 as SolmeBex

           // New events are cleared for every space except the event's parent.
           if (space.id != event.parentId) {
               space.eventFeature.clearNewEvents(false);
           }

           Unit
       }
    }
}
