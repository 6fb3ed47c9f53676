/*
 * Adapts many unrelated one-argument callbacks to a single Function1 type. Each instance holds one
 * captured target and a fixed index, and invoke runs the branch for that index, casting the target
 * and argument to the types that branch expects. A target or argument of the wrong type for its
 * index fails with a ClassCastException. Return values differ by branch: most return Unit, but
 * some return a Float, a Boolean or an IntOffset. Branch 24 builds a second instance with index
 * 25, so one drawing callback passes work on to another.
 */
package app.settings.handlers

import android.webkit.WebView
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.contextmenu.modifier.translateRootToDestination
import androidx.compose.foundation.text.input.internal.RecordingInputConnection
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.DismissState
import androidx.compose.material.SnackbarData
import androidx.compose.material.SwipeableState
import androidx.compose.material.c
import androidx.compose.material3.BottomAppBarScrollBehavior
import androidx.compose.material3.BottomAppBarState
import androidx.compose.material3.ClockDialNode
import androidx.compose.material3.DrawerDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.IndicatorLineNode
import androidx.compose.material3.LocalShapes
import androidx.compose.material3.SingleRowTopAppBarOverrideScope
import androidx.compose.material3.TwoRowsTopAppBarOverrideScope
import androidx.compose.material3.fromToken
import androidx.compose.material3.n_2
import androidx.compose.material3.tokens.FilledTextFieldTokens
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.chat.compose.MultiActionLambda
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.realtime.RealtimeChannel
import com.syrino.android.app.realtime.constants.PusherSubscriptionType
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.dialogs.showMemberActionMenu
import com.syrino.android.features.chat.screens.ConversationSettingsFragment
import com.syrino.android.features.lanritor.screens.ArtifactFlyoutFragment
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.pages.NetworkSwitcherDrawerItems1
import com.syrino.android.features.drawer.pages.NetworkSwitcherDrawerItems2
import com.syrino.android.features.drawer.pages.NetworkSwitcherDrawerItems3
import com.syrino.android.features.drawer.pages.NetworkSwitcherState
import com.syrino.android.features.emailverification.models.EmailVerificationViewModel
import com.syrino.android.features.emailverification.screens.EmailVerificationFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.ui.components.semantics.semanticPosition
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.pusher.client.Pusher
import app.compose.lambdas5.ComposeLambda
import drawer2.DrawerSemanticsLambda
import kotlinx.coroutines.launch
import material.ClockDialTapLambda
import material.LayerRecordLambda
import okhttp3.WebSocket
import timber.log.Timber
import ui.ContentDrawLambda
import ui.SnackbarItem
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The pairing of target and index is fixed at construction and chooses the branch for every later
 * call, so a new behavior needs both a new index here and a caller that builds the instance with
 * that index.
 */
class DispatchLambda(
  @field:JvmField val target: Any?,
  @field:JvmField val index: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {
  /**
   * Any index not matched from 0 through 28 falls through to the final anchors branch.
   */
  override fun invoke(p1: Any?): Any? {
    val i = index
    val captured = target
    return when (i) {
      0 -> {
        // The event is cast but not read, so any PrivateChatEvent triggers the same button
        // refresh.
        captured as SettingsRootFragment
        p1 as PrivateChatEvent
        captured.refreshPrivateChatButton()
        Unit
      }
      1 -> {
        captured as CollapsingToolbarState
        val delta = p1 as Float
        // Clamps the requested delta so the height stays between minHeight and maxHeight, e.g.
        // minHeight 100, height 120 and delta -30 gives max(-20, -30) = -20.
        val remainingDeltaToScroll = when {
            delta < 0.0f -> {
              max(captured.minHeight - captured.height.toFloat(), delta)
            }
            else -> {
              min(captured.maxHeight - captured.height.toFloat(), delta)
            }
        }
        // Adds the fraction left from earlier calls, e.g. remainder 0.4 plus delta 2.7 gives 3.1,
        // so height grows by 3 and 0.1 is kept.
        val curDelta = captured.deltaRemainder + remainingDeltaToScroll
        val intDelta = curDelta.toInt()
        when {
            // With a combined delta of exactly zero, neither the height nor the remainder changes.
            abs(curDelta) > 0f -> {
              captured.heightState.intValue = captured.height + intDelta
              // Carry the fractional part over to the next scroll
              captured.deltaRemainder = curDelta - intDelta
            }
        }
        // Reports the clamped float delta as consumed, even though only its integer part reached
        // the height this time.
        remainingDeltaToScroll
      }
      2 -> {
        captured as SolmeBexItemState
        val receiver = p1 as SemanticsPropertyReceiver
        receiver.semanticPosition = captured.position
        Unit
      }
      3 -> {
        captured as CustomField
        val text = p1 as String
        User.current().updateTextCustomField(captured, text)
        Unit
      }
      4 -> {
        val command = p1 as EditCommand
        captured as RecordingInputConnection
        captured.a(command)
        Unit
      }
      5 -> {
        captured as TextFieldCoreModifierNode
        val coordinates = p1 as LayoutCoordinates
        // With no visible content bounds known yet, the zero rectangle is translated instead.
        val textFieldBounds = captured.u.derivedVisibleContentBounds
            ?: Rect.Zero
        // Unlike the bounds, missing text layout coordinates are an error and throw.
        val textLayoutCoordinates = captured.s.textLayoutNodeCoordinates
            ?: throw IllegalStateException("Required value was null.")
        translateRootToDestination(
            textFieldBounds,
            textLayoutCoordinates,
            coordinates,
        )
      }
      6 -> {
        captured as ConversationSettingsFragment
        val member = p1 as PersonThinData
        // With no loaded conversation, no menu is shown and the call just returns Unit.
        captured.viewModel.conversation
            ?.also {
                // Compares ids so the menu can offer different actions for the signed-in user's
                // own entry.
                val isCurrentUser = member.id == User.current().id
                showMemberActionMenu(
                    member.fullName,
                    isCurrentUser,
                    MultiActionLambda(it, captured, member, isCurrentUser, 0),
                )
            }
        Unit
      }
      7 -> {
        captured as WebSocket
        // The error is only cast, never read; the socket closes with status 1001, the WebSocket
        // going-away code, and no reason text.
        p1 as Throwable?
        captured.close(1001, null)
        Unit
      }
      8 -> {
        captured as RealtimeChannel
        val pusher = p1 as Pusher
        try {
          // Only PRIVATE and PRESENCE subscriptions are handled here, each passing the channel
          // itself as the event listener for all its event names.
          when (captured.subscriptionType) {
            PusherSubscriptionType.PRIVATE -> {
              Timber.d("Subscribing PRIVATE Channel: ${captured.channelName}")
              captured.attachChannelInstance(pusher.subscribePrivate(captured.channelName, captured, *captured.eventNames))
            }
            PusherSubscriptionType.PRESENCE -> {
              Timber.d("Subscribing PRESENCE Channel: ${captured.channelName}")
              captured.attachChannelInstance(pusher.subscribePresence(captured.channelName, captured, *captured.eventNames))
            }
          }
        } catch (error: IllegalArgumentException) {
          // The exception is logged rather than rethrown, so the channel stays without an attached
          // channel instance.
          Timber.e(error, "Subscribing Failed! Channel: ${captured.channelName}")
        }
        Unit
      }
      9 -> {
        captured as BackdropScaffoldState
        p1 as Float
        // The float argument is ignored, and the result is a pixel value converted with the
        // density from captured.a().
        with(captured.a()) { c.toPx() }
      }
      10 -> {
        captured as BottomDrawerState
        // Density is ignored, and only the vertical offset follows the drawer.
        p1 as Density?
        IntOffset(
            x = 0,
            y = captured.requireOffset().roundToInt(),
        )
      }
      11 -> {
        captured as SnackbarData
        (p1 as SnackbarItem).data == captured
      }
      12 -> {
        captured as DismissState
        // Dismiss movement is horizontal only, so y stays 0.
        p1 as Density?
        IntOffset(
            x = captured.offset.value.roundToInt(),
            y = 0,
        )
      }
      13 -> {
        captured as SwipeableState<*>
        val delta = p1 as Float
        // Worked case: g 90 plus delta 20 is 110, clamped into k..l of 0..100 gives 100, and the
        // 10 beyond the bound is passed to the resistance.
        val newOffset = captured.g.floatValue + delta
        val clampedDelta = newOffset.coerceIn(captured.k, captured.l)
        val offsetFromBound = newOffset - clampedDelta
        // With no resistance configured, overshoot adds nothing and the visible value stops at the
        // bound.
        val resistance = captured.resistance?.computeResistance(offsetFromBound) ?: 0.0f
        val toBound = clampedDelta + resistance
        // All three states are written from the same computed values, so they stay consistent
        // after each drag step.
        captured.e.floatValue = toBound
        captured.f.floatValue = offsetFromBound
        captured.g.floatValue = newOffset
        Unit
      }
      14 -> {
        captured as ArtifactFlyoutFragment
        // Stores the WebView the fragment receives through this callback.
        captured.webView = p1 as WebView
        Unit
      }
      15 -> {
        captured as NetworkSwitcherState
        val scope = p1 as LazyListScope
        val networkItems = captured.networkItems
        // Adds one lazy item per network, with keys and content types derived from the same list.
        scope.items(
            count = networkItems.size,
            key = NetworkSwitcherDrawerItems1(DrawerSemanticsLambda(3), networkItems),
            contentType = NetworkSwitcherDrawerItems2(DrawerSemanticsLambda(4), networkItems),
            itemContent = NetworkSwitcherDrawerItems3(networkItems),
        )
        // A single trailing item follows the network rows, with no key or content type.
        scope.item(
            key = null,
            contentType = null,
            content = ComposeLambda(captured, 7),
        )
        Unit
      }
      16 -> {
        captured as EmailVerificationViewModel
        // Passes the command error to the view model's own handling.
        captured.processVerificationError(p1 as CommandError)
        Unit
      }
      17 -> {
        captured as EmailVerificationFragment
        val error = p1 as CommandError
        // Reads the lazy error handler's value on each call and hands it the error.
        captured.errorHandler.value.accept(error)
        Unit
      }
      18 -> {
        captured as BottomAppBarState
        val scope = p1 as AnimationScope<Float, AnimationVector1D>
        // Copies each animation frame's value into the bar's height offset.
        captured.heightOffset = scope.value
        Unit
      }
      19 -> {
        captured as BottomAppBarScrollBehavior
        val delta = p1 as Float
        val state = captured.state
        // The delta is subtracted here, while the top bar branches add it, so the bottom bar moves
        // the opposite way for the same delta.
        state.heightOffset = state.heightOffset - delta
        Unit
      }
      20 -> {
        captured as ClockDialNode
        val offset = p1 as Offset
        // Handles the tap in a coroutine on the node's scope, passing the tap position along.
        captured.coroutineScope.launch(block = ClockDialTapLambda(captured, offset, null))
        Unit
      }
      21 -> {
        captured as Pair<*, *>
        val receiver = p1 as SemanticsPropertyReceiver
        // The first element of the pair must be a String, or the cast throws.
        receiver.contentDescription = captured.first as String
        Unit
      }
      22 -> {
        captured as SingleRowTopAppBarOverrideScope
        val delta = p1 as Float
        val state = captured.scrollBehavior.state
        // Single-row and two-row top bars apply the delta the same way, by adding it to the shared
        // height offset.
        state.heightOffset = state.heightOffset + delta
        Unit
      }
      23 -> {
        captured as TwoRowsTopAppBarOverrideScope
        val delta = p1 as Float
        val state = captured.scrollBehavior.state
        state.heightOffset = state.heightOffset + delta
        Unit
      }
      24 -> {
        captured as ColorProducer?
        val scope = p1 as CacheDrawScope
        // Records into a layer once per cache build, so repeated draws reuse the recording.
        val layer = scope.obtainGraphicsLayer()
        with(scope) {
            layer.record(block = LayerRecordLambda(23))
        }
        // A tint filter is applied only when a color producer was captured, and its color is read
        // at this point.
        if (captured != null) {
          layer.colorFilter = ColorFilter.tint(captured())
        }
        // Drawing is delegated to index 25, which draws the recorded layer in place of the
        // content.
        scope.onDrawWithContent(DispatchLambda(layer, 25) as ContentDrawScope.() -> Unit)
      }
      25 -> {
        captured as GraphicsLayer
        val scope = p1 as ContentDrawScope
        // Draws the layer built in branch 24.
        scope.drawLayer(captured)
        Unit
      }
      26 -> {
        captured as IndicatorLineNode
        val scope = p1 as CacheDrawScope
        // Converts the indicator height to pixels with the cache scope's density.
        val indicatorHeight = with(scope) { captured.A.value.toPx() }
        val cutoutPath = Path()
        // Uses the shape in z when present, otherwise the theme's filled text field container
        // shape, sized to the current draw size.
        cutoutPath.addOutline(
            (captured.z ?: captured.currentValueOf(LocalShapes).fromToken(FilledTextFieldTokens.ContainerShape)).createOutline(
                scope.size,
                scope.layoutDirection,
                scope,
            ),
        )
        // Intersects a strip of indicatorHeight at the bottom with the container outline, so the
        // line is clipped to the container's corners.
        val indicatorPath = with(Path()) {
            addRect(
                Rect(
                    left = 0f,
                    top = scope.size.height - indicatorHeight,
                    right = scope.size.width,
                    bottom = scope.size.height,
                ),
            )
            and(cutoutPath)
        }
        scope.onDrawWithContent(ContentDrawLambda(indicatorPath, captured, 9) as ContentDrawScope.() -> Unit)
      }
      27 -> {
        captured as n_2
        val scope = p1 as DisposableEffectScope
        // Show runs when the effect enters and dismiss runs on dispose, so the two calls stay
        // paired over the composition lifetime.
        captured.show()
        scope.onDispose { captured.dismiss() }
      }
      28 -> {
        captured as DrawerState
        // Density may be null, but it is dereferenced when the offset is NaN and the drawer is
        // closed, so that case needs a non-null density.
        val density = p1 as Density?
        val currentOffset = captured.currentOffset
        IntOffset(
            // Without a measured offset, fall back to the fully open or fully hidden position
            x = if (!currentOffset.isNaN()) {
              currentOffset.roundToInt()
            } else if (captured.isOpen) {
              0
            } else {
              -with(density!!) { DrawerDefaults.MaximumDrawerWidth.roundToPx() }
            },
            y = 0,
        )
      }
      else -> {
        // Used for drawer anchors: Closed sits at the captured float, typically a negative width,
        // and Open at 0.
        captured as MutableFloatState
        val config = p1 as DraggableAnchorsConfig<DrawerValue>
        with(config) {
          DrawerValue.Closed at captured.floatValue
          DrawerValue.Open at 0.0f
        }
        Unit
      }
    }
  }
}
