// Some branches reach members that Compose keeps internal to its modules.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.lambda

import android.content.res.Resources
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.SnackbarData
import androidx.compose.material3.AppBarMenuState
import androidx.compose.material3.ClickableAppBarItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ModalWideNavigationRailOverrideScope
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.ToggleableAppBarItem
import androidx.compose.material3.WideNavigationRailStateImpl
import androidx.compose.material3.WideNavigationRailValue
import androidx.compose.material3.hasGreaterOrEqualPriorityThan
import androidx.compose.material3.isExpanded
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.navigation.commands.NavigateToCreateSolmeBex
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentModel
import com.syrino.android.features.lanritor.screens.HistoryItem
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.drawer.components.networkswitcher.NetworkItemModel
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.drawer.pages.NetworkSwitcherViewModel
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActions
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsModel
import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalNetworkCreationPrimeStrategy
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.body.CreateWalletBody

import actions.WalletsListAction
import app.callbacks.DismissHandler
import app.lanritor.chat.ConversationRefresher
import app.compose.lambdas8.AnimatableLaunchAction
import app.compose.lambdas8.SnackbarStateHolder
import app.compose.lambdas8.WideNavigationRailExpandCollector
import drawer2.DrawerAction
import androidx.lifecycle.LifecycleObserver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Runs one deferred action, chosen by [actionId], over the two captured values [arg1] and [arg2].
 */
class DeferredActionRunner(val arg1: Any?, val arg2: Any?, val actionId: Int) : () -> Any? {

    /**
     * The Long is not stored. The id is fixed at 8, so a runner built this way always takes the
     * create-SolmeBex navigation branch.
     */
    constructor(model: NavigationDrawerViewModel, collection: SolmeBexCollection, marker: Long) : this(model as Any?, collection, 8)

    /**
     * Each branch casts arg1 and arg2 to the types it expects, so a runner built with the wrong
     * pair for its id throws ClassCastException here. The result is a new state object, a Boolean,
     * a Float or Unit, depending on the branch. Any id without its own branch, including
     * negatives, reaches the final branch and must then carry invite-request data.
     */
    override fun invoke(): Any? {
        return when (actionId) {
            0 -> {
                val value = arg1 as DrawerValue
                val confirmStateChange = arg2 as (DrawerValue) -> Boolean

                // The result is a new material DrawerState built from the captured initial value
                // and veto callback; this branch changes nothing already existing.
                DrawerState(value, confirmStateChange)
            }
            1 -> {
                val drawerState = arg1 as BottomDrawerState
                val scope = arg2 as CoroutineScope

                // The close is launched only when the drawer's own confirm callback accepts
                // Closed. The branch returns true either way, whether or not a close was started.
                if (drawerState.confirmStateChange(BottomDrawerValue.Closed)) {
                    scope.launch(block = BottomDrawerCloseAction(drawerState))
                }

                true
            }
            2 -> {
                val drawerState = arg1 as DrawerState
                val scope = arg2 as CoroutineScope

                // This asks the drawer's draggable-state veto callback the same question before
                // launching the close, and it also returns true in both cases.
                val confirmValueChange = drawerState.anchoredDraggableState.confirmValueChange
                if (confirmValueChange(DrawerValue.Closed)) {
                    scope.launch(block = DrawerCloseAction(drawerState))
                }

                true
            }
            3 -> {
                val data = arg1 as SnackbarData
                val queueState = arg2 as SnackbarQueueState

                // An entry is removed only when it is not the snackbar being shown. Every queued
                // item whose key equals data is dropped, and then invalidate is called on the
                // stored scope if one is set. When scope is null, nothing is invalidated.
                if (data != queueState.current) {
                    queueState.items.removeAll { it.key == data }
                    queueState.scope?.invalidate()
                }
                Unit
            }
            4 -> {
                val value = arg1 as DismissValue
                val confirmStateChange = arg2 as (DismissValue) -> Boolean

                DismissState(value, confirmStateChange)
            }
            5 -> {
                val conversation = arg1 as Conversation
                val fragment = arg2 as LanritorConversationDetailFragment

                // The existing realtime channel is unregistered before the conversation registers
                // its receiver again. The refresh then runs in the fragment's lifecycleScope, so
                // it is cancelled if that lifecycle is destroyed first.
                Realtime.unregister(conversation.realtimeChannel)
                conversation.registerReceiver()

                fragment.lifecycleScope.launch { ConversationRefresher(conversation)() }
                Unit
            }
            6 -> {
                val fragment = arg1 as LanritorConversationDetailFragment
                val body = arg2 as TypingEventData

                // The indicator's model must be a ChatTypingModel or this cast throws. After the
                // event is applied, the indicator is hidden when nobody is typing. For example,
                // when the last typer stops, anyUsersTyping is false and toggleGone receives true.
                val typingModel = fragment.indicator.model as ChatTypingModel
                typingModel.processTypingEvent(body)
                typingModel.toggleGone(!typingModel.anyUsersTyping)
                typingModel.markDirty()
                Unit
            }
            7 -> {
                val model = arg1 as LanritorHistoryFragmentModel
                val item = arg2 as HistoryItem

                // The model receives only the conversation id taken from the selected history
                // item.
                model.onConversationSelected(item.conversationId)
                Unit
            }
            8 -> {
                val model = arg1 as NavigationDrawerViewModel
                val collection = arg2 as SolmeBexCollection

                // The navigation command carries the collection plus a DrawerAction built with id
                // 26 as its callback.
                model.dispatchCommand(NavigateToCreateSolmeBex(collection, DrawerAction(model, 26)))
                ObjectType.MEMBER_FUNNEL
                Unit
            }
            9 -> {
                val model = arg1 as NavigationDrawerViewModel
                val link = arg2 as CustomLinkData

                // The flow's value is overwritten directly with a custom-link side effect that
                // holds the link's url and a DrawerAction built with id 21.
                model.sideEffectFlow.value = SideEffect.ShowCustomLink(link.url, DrawerAction(model, 21))
                ObjectType.MEMBER_FUNNEL
                Unit
            }
            10 -> {
                val sideEffect = arg1 as SideEffect?
                val sideEffectFlow = (arg2 as NavigationDrawerViewModel).sideEffectFlow

                // Both arms leave the flow holding arg1, so passing null clears any pending side
                // effect.
                if (sideEffect != null) {
                    sideEffectFlow.update { sideEffect }
                } else {
                    sideEffectFlow.update { null }
                }
                Unit
            }
            11 -> {
                val model = arg1 as NetworkSwitcherViewModel
                val item = arg2 as NetworkItemModel

                // The network is removed from the list first, and only then is the side-effect
                // state cleared to null.
                model.removeNetworkFromList(item.networkId)
                model.sideEffectState.update { null }
                Unit
            }
            12 -> {
                val model = arg1 as ExternalProfilePhotoFragmentModel
                val button = arg2 as ButtonModel

                // A prime network-creation strategy routes the button to the retry handler; every
                // other strategy routes it to the refresh handler. Anything thrown by acceptThrows
                // propagates out of invoke.
                val handler = if (model.strategy is ExternalNetworkCreationPrimeStrategy) model.retryHandler else model.refreshHandler
                handler.acceptThrows(button)
                Unit
            }
            13 -> {
                val model = arg1 as ExternalProfilePhotoFragmentModel
                val avatar = arg2 as StackedAvatarModel

                // The first argument is true for every strategy except the prime network-creation
                // one. The DismissHandler is built with id 4 over the model and avatar.
                model.launchProfilePhotoCamera(model.strategy !is ExternalNetworkCreationPrimeStrategy, DismissHandler(model, avatar, 4))
                Unit
            }
            14 -> {
                val composite = arg1 as WalletsListComposite
                val body = arg2 as CreateWalletBody

                // The add-wallet component is marked busy before the handler is looked up. The
                // handler is optional, so when it is null the component is still marked busy. The
                // completion action passed to the handler is a WalletsListAction with id 15.
                composite.addWalletComponent.model.markBusy()
                val onAddWalletHandler: MNBiConsumer<CreateWalletBody, MNAction>? = composite.walletsModel.onAddWalletHandler
                onAddWalletHandler?.accept(body, WalletsListAction(composite, 15))
                Unit
            }
            15 -> {
                val actions = arg1 as SmallPostCardsActions
                val model = arg2 as SmallPostCardsModel

                // The header's see-more callback receives only the card model's id.
                actions.onHeaderSeeMoreClick.invoke(model.id)
                Unit
            }
            // case 16: library-internal lambda body (material3 app-bar overflow item), never constructed by the app
            19 -> {
                val scope = arg1 as CoroutineScope
                val animatable = arg2 as Animatable<*, *>

                // The animation work runs as a coroutine launched in the captured scope; this
                // branch returns Unit without waiting for it.
                scope.launch(block = AnimatableLaunchAction(animatable))
                Unit
            }
            // cases 17, 18, 20, 23, 25, 26: library-internal lambda bodies (material3 wide navigation rail, exposed-dropdown
            // anchor priority, snackbar holder, app-bar toggle item), never constructed by the app
            21 -> {
                val value = arg1 as androidx.compose.material3.DrawerValue
                val confirmStateChange = arg2 as (androidx.compose.material3.DrawerValue) -> Boolean

                // Same as id 0, but this builds the material3 DrawerState type instead of the
                // material one.
                androidx.compose.material3.DrawerState(value, confirmStateChange)
            }
            22 -> {
                val drawerState = arg1 as androidx.compose.material3.DrawerState
                // minValue is the closed offset, which is negative. The result is how far the
                // drawer has moved from minValue toward 0, clamped to 0..1. For example, with
                // minValue −300: an offset of −300 gives 0, an offset of −150 gives (−150+300)/300
                // = 0.5, and an offset of 0 gives 1.
                val minValue = (arg2 as MutableFloatState).floatValue

                ((drawerState.requireOffset() - minValue) / (0f - minValue)).coerceIn(0f, 1f)
            }
            24 -> {
                // The density comes from the system resources' display metrics, not from a context
                // tied to the current screen configuration.
                val value = arg1 as SwipeToDismissBoxValue
                val confirmValueChange = arg2 as (SwipeToDismissBoxValue) -> Boolean

                // The state now also takes a density and a positional threshold; half the swipe
                // distance is used for the threshold.
                SwipeToDismissBoxState(value, Density(Resources.getSystem().displayMetrics.density), confirmValueChange) { it * 0.5f }
            }
            27 -> {
                val lifecycle = arg1 as Lifecycle
                val lifecycleObserver = arg2 as LifecycleObserver

                // Only the one captured observer is detached from the captured lifecycle.
                lifecycle.removeObserver(lifecycleObserver)
                Unit
            }
            28 -> {
                val counter = arg1 as MutableIntState
                val items = arg2 as Array<*>

                // The counter steps through the array's indices and wraps to the start. With 3
                // items, 2 becomes 0. An empty array makes the modulus divide by zero and throw
                // ArithmeticException.
                counter.intValue = (counter.intValue + 1) % items.size
                Unit
            }
            else -> {
                val data = arg1 as InviteRequestUpdateData
                // The status is matched exactly against the lowercase strings. Any other value,
                // including a different case, only logs a warning and calls nothing on the host
                // model.
                val hostModel = arg2 as BaseInternalOnboardingFragmentModel

                when (data.status) {
                    "approved" -> {
                        Timber.d("Invite Request Realtime Update: Approved!")

                        hostModel.onInviteRequestAccepted(data)
                    }
                    "rejected" -> {
                        Timber.d("Invite Request Realtime Update: Rejected!")

                        hostModel.onInviteRequestRejected()
                    }
                    else -> Timber.w("Unexpected Realtime Status for Invite Request: ${data.status}")
                }
                Unit
            }
        }
    }
}
