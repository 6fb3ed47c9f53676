/*
 * Packs many unrelated zero-argument actions into one Function0 type. The dispatch number given at
 * construction picks the branch, and invoke casts target to what that branch needs. Some branches
 * return a value, such as a view binding, a view-model factory, a fragment argument, an offset or
 * a boolean. The others run a side effect and return Unit. Nothing is cached, so each invoke
 * repeats the work, for instance binding the view again.
 */
package app.subscription

import androidx.compose.material.BottomSheetScaffoldState
import androidx.lifecycle.lifecycleScope
import app.lanritor.chat.FragmentConversationRefresher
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
  // cases 2-5, 9, 13, 14, 21, 23, 24: library-internal bodies (Compose text input, text node and material
  // internals), never constructed by the app
  override fun invoke(): Any? = when (dispatch) {
    // Returns target itself, only checked to be a WebSocket.Factory.
    0 -> target as WebSocket.Factory
    1 -> {
      (target as SolmeBexCollectionOverflowItem).clickHandler.invoke()
      Unit
    }
    6 -> {
      val fragment = target as CustomizeConversationFragment
      // Builds the view-model factory for the conversation_id argument, passing 0L as the
      // fallback.
      CustomizeConversationFragmentModel.Factory(fragment.getArgumentSafe("conversation_id", 0L))
    }
    // Branches 7 and 8 bind the same list-item layout to the root views of two different
    // components.
    7 -> ComponentNetworkListItemBinding.bind((target as ExternalAddANetworkComponent).rootView)
    8 -> ComponentNetworkListItemBinding.bind((target as ExternalNetworkListItemComponent).rootView)
    // Branches 10 and 11 read the live_broadcast argument, with LiveBroadcast.empty() as the
    // fallback.
    10 -> (target as LiveBroadcastSettingsFragment).getArgumentSafe("live_broadcast", LiveBroadcast.empty())
    11 -> (target as LiveSpaceParticipantsFragment).getArgumentSafe("live_broadcast", LiveBroadcast.empty())
    12 -> {
      // Opens the profile of the person behind the attendee avatar.
      sendNavigationCommand(NavigateToProfile((target as LiveAttendeeAvatar).person.id))
      Unit
    }
    16 -> {
      val model = target as MemberPickerFragmentModel
      // The current user counts as a member even when not listed
      val includesCurrentUser = model.existingMemberIds.contains(User.current().id)
      val memberCount = model.existingMemberIds.size + if (includesCurrentUser) 0 else 1
      // Worked example: two existing ids that leave out the current user give memberCount 3. With
      // three members selected and a maximum of 6, 3 + 3 >= 6 returns true, so the limit is
      // reached.
      model.selectedMembers.size + memberCount >= AppConfig.getMaxGroupConversationMembers()
    }
    // Branches 17 to 20 bind the four splash layouts, one for each splash component type.
    17 -> SplashFragmentBrandedMightyBinding.bind((target as ExternalSplashBrandedMightyComponent).rootView)
    18 -> SplashFragmentBrandedBinding.bind((target as ExternalSplashBrandedProComponent).rootView)
    19 -> SplashFragmentMightyBinding.bind((target as ExternalSplashMightyComponent).rootView)
    20 -> SplashFragmentBinding.bind((target as ExternalSplashProComponent).rootView)
    // Returns the bottom sheet's current offset via requireOffset.
    22 -> (target as BottomSheetScaffoldState).bottomSheetState.requireOffset()
    25 -> {
      val fragment = target as LanritorConversationDetailFragment
      // Drops the current realtime registration before registering the receiver again. It then
      // refreshes the conversation in a coroutine tied to the fragment's lifecycle, so the refresh
      // is cancelled if the fragment is destroyed.
      Realtime.unregister(fragment.conversation.realtimeChannel)
      fragment.conversation.registerReceiver()
      fragment.lifecycleScope.launch { FragmentConversationRefresher(fragment)() }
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
