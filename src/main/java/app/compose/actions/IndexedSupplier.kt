/*
 * Wraps one target object and an index into a no-argument function that does the index's work on
 * that object when called. Each branch first casts the object to the type it needs, so pairing an
 * index with an object of another type throws ClassCastException at call time, not at
 * construction. Branches either return a value, such as a view binding, a fragment argument, a
 * model factory or a size, or run a side effect and return Unit. Indices outside 0 to 28 fall
 * through to the text field state branch.
 */
package app.compose.actions

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Event
import com.syrino.android.databinding.ComponentActionBarBinding
import com.syrino.android.databinding.ComponentChatAttributionBinding
import com.syrino.android.databinding.ComponentChatFileBinding
import com.syrino.android.databinding.ComponentChatLinkBinding
import com.syrino.android.databinding.ComponentChatSeparatorBinding
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.databinding.ComponentChatThumbnailBinding
import com.syrino.android.databinding.ComponentChatTypingBinding
import com.syrino.android.databinding.ComponentComposerBarDisabledBinding
import com.syrino.android.databinding.ComponentEventRsvpBinding
import com.syrino.android.databinding.ComponentTagBinding
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.ChatSeparatorComponent
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.message.ChatEmojiComponent
import com.syrino.android.features.chat.component.detail.message.ChatFileComponent
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import com.syrino.android.features.debug.bugreporter.screens.LogsFragmentModelFactory
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.events.EventRSVPComponent
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.leaderboard.models.LeaderboardState
import com.syrino.android.features.leaderboard.screens.TopRecognizersPopup
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.dialogs.MBDialog
import toggle.ToggleState
import coursework.CourseworkActionRunner
import ui.dialog.actions.PostMuteToggleAction
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.hashCodeImpl

// Supplies a value or runs an action for the target object, chosen by index.
class IndexedSupplier(val i: Any, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        // The when is the returned expression, so every branch gives the supplier's result;
        // side-effect branches end in Unit explicitly.
        return when (index) {
            0 -> {
                with (i as SplashChooserTransitionFragment) {
                    // goForward runs only for the multi-tenant launch strategy, and only while the
                    // strategy's current screen is still this fragment's screen; in any other
                    // state the call does nothing.
                    if (viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT
                        && viewModel.strategy.currentScreenType == viewModel.screen
                    ) {
                        viewModel.strategy.goForward()
                    }
                }
                Unit
            }
            // The argument is the descriptor's own k field, used as it stands.
            1 -> (i as SerialDescriptorImpl).hashCodeImpl(i.k)
            // Binding branches wrap the component's existing rootView in its generated view
            // binding instead of inflating a new layout.
            2 -> ComponentActionBarBinding.bind((i as ActionBarComponent).rootView)
            3 -> ComponentTagBinding.bind((i as TagComponent).rootView)
            // getArgumentSafe is given a fresh MemberData as its fallback value.
            4 -> (i as ReferredUserJoinedFragment).getArgumentSafe("user", MemberData())
            // The space argument, with the current network id as fallback, is read as a Number and
            // widened with toLong, so an Int or a Long argument both give a Long; a non-numeric
            // value throws on the cast.
            5 -> ((i as UserLevelFragment).getArgumentSafe("space", Network.current().id) as Number).toLong()
            6 -> {
                (i as ExternalSignInFragment).updateVisibility()
                Unit
            }
            // Branches 7 and 27 return the object itself, checked only by the cast.
            7 -> i as Rect
            8 -> ComponentComposerBarDisabledBinding.bind((i as ComposerBarDisabledComponent).rootView)
            // The safe cast yields null instead of throwing when the parent fragment is missing or
            // is not an MBDialog.
            9 -> (i as BugReporterFragment).getParentFragment() as? MBDialog
            // The factory gets the view lifecycle's scope. Calling this before the fragment's view
            // exists, or after it is destroyed, makes getViewLifecycleOwner throw
            // IllegalStateException.
            10 -> LogsFragmentModelFactory(((i as LogsFragment).getViewLifecycleOwner()).lifecycleScope)
            // The new value is the inverse of checked: a checked toggle is passed false, an
            // unchecked one true.
            11 -> {
                (i as ToggleState).onToggle(!(i.checked))
                Unit
            }
            12 -> ComponentChatAttributionBinding.bind((i as ChatAttributionComponent).rootView)
            13 -> ComponentChatSeparatorBinding.bind((i as ChatSeparatorComponent).rootView)
            14 -> ComponentChatTypingBinding.bind((i as ChatTypingComponent).rootView)
            // Branches 15, 18 and 26 return whatever run or retry returns.
            15 -> (i as CourseworkActionRunner).run()
            // The calendar action uses the navigator's shared subscription handler.
            16 -> (i as Event).addToCalendar(FragmentNavigator.subscriptionHandler)
            17 -> {
                // Opens the billing upgrade page only if the callback agreed
                if (MNCallback.safeInvoke(i as MNResult<Boolean>, true)) {
                    WebUiNavigator.inNetwork().settingsBillingUpgrade().show()
                }
                Unit
            }
            18 -> (i as PostMuteToggleAction).run()
            19 -> ComponentChatTextBinding.bind((i as ChatEmojiComponent).rootView)
            20 -> ComponentChatFileBinding.bind((i as ChatFileComponent).rootView)
            21 -> ComponentChatLinkBinding.bind((i as ChatLinkComponent).rootView)
            22 -> ComponentChatTextBinding.bind((i as ChatTextComponent).rootView)
            23 -> ComponentChatThumbnailBinding.bind((i as ChatThumbnailComponent).rootView)
            24 -> ComponentEventRsvpBinding.bind((i as EventRSVPComponent).rootView)
            // Returns the number of gift leaderboards, which is 0 when the list is empty.
            25 -> (i as LeaderboardState).giftLeaderboards.size
            26 -> (i as TopRecognizersPopup).viewModel.retry()
            27 -> i as AnnotatedString
            // Each call builds a new scroller position for the given orientation; nothing is
            // cached here.
            28 -> TextFieldScrollerPosition(i as Orientation)
            else -> (i as LegacyTextFieldState).layoutResult
        }
    }
}
