/*
 * Wraps several unrelated zero-argument actions in one Function0, where an integer kind picks the
 * branch and four untyped slots carry that branch's arguments. Creating an instance only stores
 * the arguments. The work happens on each invoke(). Some branches fire side effects and return
 * Unit: sign-in or sign-up coroutines, network requests, sheet and tooltip changes, navigation.
 * Others build and return a Compose state holder. Callers must fill the slots in the exact order
 * and with the exact types each kind casts to, because a mismatch only shows up as a
 * ClassCastException when the instance is invoked.
 */
package app.callbacks

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.ExternalUserSignIn
import com.syrino.android.app.managers.TokenUserSignUp
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.models.Person
import com.syrino.android.features.about.screens.HtmlBreakoutFragment
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.reactions.data.Emoji
import com.syrino.android.features.reactions.services.EmojiService
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.utils.HtmlDrivenContent

import app.actions2.DispatchAction
import app.actions2.SwitchCallback
import app.callbacks.dispatch.FeatureCallbackDispatcher
import app.consumers.ErrorHandlingConsumer
import ui.dialog.actions.PersonActions

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * kind selects the branch in invoke(). The meaning of first through fourth depends entirely on
 * kind, and some slots are cast to nullable types, such as the third and fourth slots of kind 4.
 */
class ActionDispatcher(private val kind: Int,
                                  private val first: Any?,
                                  private val second: Any?,
                                  private val third: Any?,
                                  private val fourth: Any?) : Function0<Any?> {

    /**
     * Builds a kind 1 dispatcher. consumer goes into the third slot and peopleCallback into the
     * fourth, which is the order kind 1 unpacks them in, so the parameter order here differs from
     * the slot order.
     */
    constructor(handler: SubscriptionHandler,
                data: UserTokenData,
                peopleCallback: ConversationCallback,
                consumer: MNConsumer<Any?>) : this(1, handler, data, consumer, peopleCallback)

    /**
     * The slots are cast again on every call, so invoking the same instance twice repeats the
     * action. Kinds 6, 7 and 10 return a fresh state object on each call.
     */
    override fun invoke(): Any? = when (kind) {
        // cases 9, 11, 14, 15, else: library-internal lambda bodies, never constructed by the app
        0 -> {
            val session = first as SubscriptionHandler
            val user = second as UserTokenData
            val callback = third as MNConsumer<Any?>
            val credential = fourth as ExternalUserCredentials
            // The sign-in runs in the handler's lifecycle scope, so invoke() returns before it
            // finishes, and the work stops if that scope is cancelled.
            session.lifecycleScope.launch {
                ExternalUserSignIn(user, session, callback, credential)
            }
            Unit
        }
        1 -> {
            val session = first as SubscriptionHandler
            val user = second as UserTokenData
            val callback = third as MNConsumer<Any?>
            val peopleCallback = fourth as ConversationCallback
            // Unlike kind 0, the handler supplies only the coroutine scope here and is not passed
            // to TokenUserSignUp.
            session.lifecycleScope.launch {
                TokenUserSignUp(user, peopleCallback, callback)
            }
            Unit
        }
        2 -> {
            val emojiService = first as EmojiService
            val emoji = second as Emoji
            val headerPosition = third as MutableState<LayoutCoordinates?>
            val isEmojiVariantSelectionVisible = fourth as MutableState<Pair<Boolean, IntOffset>>

            // The variant picker opens only when the emoji has variants and the header has already
            // been laid out. Otherwise nothing changes, and an already-open picker is not reset.
            if (emojiService.getEmojiVariants(emoji).isNotEmpty() && headerPosition.value != null) {
                val position = headerPosition.value!!.positionInParent()
                // The position is rounded to whole pixels. For example, a header at (12.6, 40.4)
                // in its parent gives IntOffset(13, 40).
                isEmojiVariantSelectionVisible.value = true to IntOffset(position.x.roundToInt(), position.y.roundToInt())
            }
            Unit
        }
        3 -> {
            val member = first as PersonThinData
            val pendingAction = second as MutableState<Boolean>
            val action = third as MNAction
            val dialogScope = fourth as SmallDialogScope
            // pendingAction blocks repeat taps: while it is true, invoking again sends no second
            // request. The same state is handed to both the success and the failure callback.
            if (!pendingAction.value) {
                pendingAction.value = true
                NetworkPresenter.unBlacklistMember(
                    FragmentNavigator.subscriptionHandler,
                    member.id,
                    DispatchAction(action, dialogScope, 7, pendingAction),
                    FeatureCallbackDispatcher(member, pendingAction, 3)
                )
            }
            Unit
        }
        4 -> {
            val targetPerson = first as Person
            val offenseId = second as String
            val reportedMostRecentMessageId = third as Long?
            val reason = fourth as String?
            LoadingDialog.showDark()
            NetworkPresenter.reportMember(
                FragmentNavigator.subscriptionHandler,
                targetPerson.id,
                offenseId,
                reportedMostRecentMessageId,
                reason,
                PersonActions(targetPerson, 0),
                ErrorHandlingConsumer(16)
            )
            Unit
        }
        5 -> {
            val actionModel = first as ButtonModel
            val fragment = second as StrictPrivacyPopup
            val isInProgress = third as MutableState<Boolean>
            val dialogScope = fourth as SmallDialogScope
            // The button, the popup's flag and the progress state are all updated before the
            // request goes out, so the busy UI appears at once. actionModel and isInProgress are
            // shared with both callbacks.
            actionModel.markBusy()
            fragment.acceptedOnce = true
            isInProgress.value = true
            NetworkPresenter.deleteAccount(fragment,
                                           Network.current().id,
                                           BoundTask(4, fragment, actionModel, dialogScope, isInProgress),
                                           SwitchCallback(actionModel, fragment, 21, isInProgress))
            Unit
        }
        6 -> {
            val initialValue = first as BottomSheetValue
            val density = second as Density
            val animationSpec = third as AnimationSpec<Float>
            val animateTo = fourth as Function1<BottomSheetValue, Boolean>
            // Kind 6 expects animationSpec in the third slot and the confirm function in the
            // fourth. Kind 7 reverses these two, so callers must match each kind separately.
            BottomSheetState(
                initialValue,
                density,
                animationSpec,
                animateTo
            )
        }
        7 -> {
            val initialValue = first as BottomDrawerValue
            val density = second as Density
            val confirmStateChange = third as Function1<BottomDrawerValue, Boolean>
            // Here the confirm function comes third and the animation spec fourth, the reverse of
            // kind 6.
            val animationSpec = fourth as AnimationSpec<Float>
            BottomDrawerState(
                initialValue,
                density,
                confirmStateChange,
                animationSpec
            )
        }
        8 -> {
            val state = first as SheetState
            val scope = second as CoroutineScope
            val sheetPeekHeight = third as Animatable<Float, AnimationVector1D>
            val onDismiss = fourth as Function0<Unit>
            // An expanded sheet that can partially expand collapses to its partial state while, in
            // a separate coroutine, the peek height animates to 0. Any other sheet is hidden, and
            // onDismiss runs once the hide job completes, including when that job is cancelled.
            if (state.currentValue == SheetValue.Expanded && state.hasPartiallyExpandedState) {
                scope.launch { sheetPeekHeight.animateTo(0f) }
                scope.launch { state.partialExpand() }
            } else {
                scope.launch { state.hide() }.invokeOnCompletion {
                    onDismiss()
                }
            }
            Unit
        }
        10 -> {
            val initialValue = first as SwipeToDismissBoxValue
            val density = second as Density
            val confirmValueChange = third as (SwipeToDismissBoxValue) -> Boolean
            val positionalThreshold = fourth as (Float) -> Float
            // Each call returns a new state. positionalThreshold maps the total swipe distance to
            // the distance needed to pass the threshold.
            SwipeToDismissBoxState(
                initialValue,
                density,
                confirmValueChange,
                positionalThreshold,
            )
        }
        12 -> {
            val handleClickEvent = first as (() -> Unit)?
            val tooltipState = second as TooltipState
            val coroutineScope = third as CoroutineScope
            val isTooltipVisible = fourth as MutableState<Boolean>
            // A supplied click handler takes precedence. Only without one does a tap dismiss a
            // visible tooltip, and the visibility flag is cleared immediately, not after the
            // dismiss coroutine finishes.
            if (handleClickEvent == null) {
                if (tooltipState.isVisible) {
                    coroutineScope.launch { tooltipState.dismiss() }
                    isTooltipVisible.value = false
                }
            } else {
                handleClickEvent()
            }
            Unit
        }
        13 -> {
            val description = first as String
            val space = second as Space
            val fragment = third as ContextResolver
            val css = fourth as String

            Timber.d("Showing Description Breakout")
            FragmentNavigator.showFragment(
                HtmlBreakoutFragment.create(
                    description,
                    space,
                    fragment.resolveString(R.string.space_description),
                    "<style>body{margin:0;padding:0}</style>" + css
                )
            )
            Unit
        }
        16 -> {
            val baseComponent = first as BaseComponent<*, *>
            val onComment = second as (() -> Unit)?
            val onHeightChange = third as (() -> Unit)?
            val onScrollRedirect = fourth as ((Any)?) -> Unit

            val model = baseComponent.model
            // Only PostCardCompositeModel models get the comment handler, and a null handler
            // becomes a no-op. HtmlDrivenContent models get the height and scroll hooks. A model
            // may receive both sets or neither.
            if (model is PostCardCompositeModel<*, *>) {
                model.onCommentClick = onComment ?: {}
            }
            (baseComponent.model as? HtmlDrivenContent)?.onWebViewWindowLoaded = onHeightChange?.let { ConfirmActionLambda(it, 19) }
            (baseComponent.model as? HtmlDrivenContent)?.onScrollRedirect = onScrollRedirect
            Unit
        }
        else -> Unit
    }
}
