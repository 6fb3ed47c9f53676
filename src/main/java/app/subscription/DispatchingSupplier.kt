package app.subscription

import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.text.input.internal.CursorAnchorInfoController
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.foundation.text.input.internal.TextLayoutState
import androidx.compose.foundation.text.input.internal.selection.calculateSelectionMagnifierCenterAndroid
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.DrawerState
import androidx.compose.material.SwipeableState
import androidx.compose.material.b
import androidx.compose.material.c
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.node.invalidateSemantics
import androidx.lifecycle.lifecycleScope
import app.lanritor.chat.FragmentConversationRefresher
import app.realtime.UserActivityCoroutine
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.features.chat.screens.CustomizeConversationFragment
import com.syrino.android.features.chat.viewmodels.CustomizeConversationFragmentModel
import com.syrino.android.features.chat.viewmodels.MemberPickerFragmentModel
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragment
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentModel
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.marketingbanner.components.MarketingBannerModel
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedProComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashProComponent
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.launch
import okhttp3.WebSocket

/** [Function0] that runs one of several actions on [target], chosen by [dispatch]. */
@Suppress("unused")
class DispatchingSupplier(val target: Any?, val dispatch: Int) : Function0<Any?> {
  /**
   * Each dispatch value expects target to be of the type cast in its case. A mismatch throws
   * ClassCastException. Any value not listed falls to the final branch, which binds a membership
   * status step.
   */
  override fun invoke(): Any? = when (dispatch) {
    // Returns target unchanged, only cast.
    0 -> target as WebSocket.Factory
    // Cases that exist only for their side effect return Unit.
    1 -> {
      (target as SolmeBexCollectionOverflowItem).clickHandler.invoke()
      Unit
    }
    2 -> (target as CursorAnchorInfoController).a()
    // "input_method" is the name of the platform's input method service.
    3 -> (target as InputMethodManagerImpl).a.context.getSystemService("input_method") as InputMethodManager
    4 -> {
      val request = target as LegacyTextInputMethodRequest
      // false means this connection is not a full editor.
      BaseInputConnection(request.a, false)
    }
    5 -> (target as TextLayoutState).a.value
    6 -> {
      val fragment = target as CustomizeConversationFragment
      // Falls back to 0 when the argument is missing.
      CustomizeConversationFragmentModel.Factory(fragment.getArgumentSafe("conversation_id", 0L))
    }
    7 -> ComponentNetworkListItemBinding.bind((target as ExternalAddANetworkComponent).rootView)
    8 -> ComponentNetworkListItemBinding.bind((target as ExternalNetworkListItemComponent).rootView)
    9 -> {
      val impl = target as TextFieldMagnifierNodeImpl28
      // Gives no magnifier position unless t is set or the drag began by touch.
      if (!impl.t && impl.r.directDragGestureInitiator != TextFieldSelectionState.InputType.Touch) {
        Offset.Unspecified
      } else {
        calculateSelectionMagnifierCenterAndroid(impl.q, impl.r, impl.s, impl.magnifierSize)
      }
    }
    // Falls back to an empty broadcast when the argument is missing.
    10 -> (target as LiveBroadcastSettingsFragment).getArgumentSafe("live_broadcast", LiveBroadcast.empty())
    11 -> (target as LiveSpaceParticipantsFragment).getArgumentSafe("live_broadcast", LiveBroadcast.empty())
    12 -> {
      sendNavigationCommand(NavigateToProfile((target as LiveAttendeeAvatar).person.id))
      Unit
    }
    // Clears the substitution, then invalidates semantics, measurement and draw so the node shows
    // its original text again. Returns true.
    13 -> {
      val node = target as TextAnnotatedStringNode
      node.clearSubstitution()
      node.invalidateSemantics()
      node.invalidateMeasurement()
      node.invalidateDraw()
      true
    }
    14 -> {
      val node = target as TextStringSimpleNode
      // Follows the same invalidation order as case 13 after clearing z.
      node.z = null
      node.invalidateSemantics()
      node.invalidateMeasurement()
      node.invalidateDraw()
      true
    }
    15 -> {
      val event = target as UserActivityEvent
      // Runs in the event's own scope.
      event.scope.launch(block = UserActivityCoroutine(event, null))
      Unit
    }
    16 -> {
      val model = target as MemberPickerFragmentModel
      // The current user counts as a member even when not listed
      val includesCurrentUser = model.memberIds.contains(User.current().id)
      // If the current user is not listed, one is added. With 3 listed ids that exclude the
      // current user and 2 selected members, the total is 2 + 4 = 6, so a maximum of 6 gives true.
      val memberCount = model.memberIds.size + if (includesCurrentUser) 0 else 1
      model.selectedMembers.size + memberCount >= AppConfig.getMaxGroupConversationMembers()
    }
    17 -> SplashFragmentBrandedMightyBinding.bind((target as ExternalSplashBrandedMightyComponent).rootView)
    18 -> SplashFragmentBrandedBinding.bind((target as ExternalSplashBrandedProComponent).rootView)
    19 -> SplashFragmentMightyBinding.bind((target as ExternalSplashMightyComponent).rootView)
    20 -> SplashFragmentBinding.bind((target as ExternalSplashProComponent).rootView)
    21 -> (target as BackdropScaffoldState).a().run { b.toPx() }
    // requireOffset throws if the sheet offset has not been set yet.
    22 -> (target as BottomSheetScaffoldState).bottomSheetState.requireOffset()
    23 -> (target as DrawerState).a().run { c.toPx() }
    24 -> (target as SwipeableState<*>).anchors
    25 -> {
      val fragment = target as LanritorConversationDetailFragment
      // Unregisters the realtime channel and re-registers the receiver, then refreshes in the
      // fragment's lifecycle scope, which cancels the refresh when the fragment is destroyed.
      Realtime.unregister(fragment.conversation.realtimeChannel)
      fragment.conversation.registerReceiver()
      fragment.lifecycleScope.launch(block = FragmentConversationRefresher(fragment, null))
      Unit
    }
    26 -> {
      (target as LanritorHistoryFragment).viewModel.onNewChatClicked()
      Unit
    }
    27 -> {
      (target as LanritorHistoryFragmentModel).onNewChatClicked()
      Unit
    }
    28 -> {
      (target as MarketingBannerModel).onDismiss.invoke()
      Unit
    }
    else -> ComponentMembershipStatusStepBinding.bind((target as ExternalMembershipStatusStepComponent).rootView)
  }
}
