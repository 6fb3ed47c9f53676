/*
 * Turns one stored pair of values into one of many unrelated actions, chosen by an integer case
 * number fixed at construction. The object is itself a zero-argument function, so it can be handed
 * to any API that expects a plain callback. On invoke, the selected branch casts target and
 * argument to the types it needs and performs its action, such as showing dialogs, updating
 * models, launching coroutines or forwarding values to consumers. Longer branches delegate to
 * private helpers for about-me states, joining a space, return-to-app navigation and header
 * attribution. Nothing is kept between calls except the two references and the case number.
 */
package app.walletconnect

import android.os.Build

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State


import app.callbacks.BoundTask
import app.callbacks.CallbackDispatcher
import actions.CaseDispatchAction
import app.settings.handlers.DispatchingConsumer
import app.settings.handlers.LegacyButtonCallback
import app.webhooks.HookCallback
import app.webhooks.MultiMenuCancelAction
import onboarding.actions.MembershipStatusAction

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.json.webui.JSReturnToAppData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.EmojiSelectionHandler
import com.syrino.android.features.content.composer.component.AttachmentAction
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.screens.FeedErrorConsumer
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.media.video.players.BasePlayer
import com.syrino.android.features.media.video.players.VimeoPlayerProxy
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.screens.LinkErrorFlagConsumer
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ProfileNavigationActions
import com.syrino.android.features.profile.screens.navigateToSpaceAction
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.fragments.AboutFragmentActions
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogUtil

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import org.walletconnect.Session

import timber.log.Timber

/** Runs one of several callbacks, selected by [caseId], on [target] and [argument]. */
@Suppress("TooManyFunctions")
class ActionDispatcher(private val target: Any?, private val argument: Any?, private val caseId: Int) : () -> Any? {

    /**
     * Each branch casts target and argument to the types it expects. A case number paired with
     * values of other types fails with ClassCastException only when invoked, not when the
     * dispatcher is built.
     */
    override fun invoke(): Any? {
        when (caseId) {
            // Case 0 wraps the argument, which must be a Throwable, in an error status and reports
            // it to the session callback.
            0 -> (target as Session.Callback).onStatus(Session.Status.Error(argument as Throwable))
            // cases 1, 2, 4: library-internal lambda bodies (accessibility listener, anchored drag, tooltip), never constructed by the app
            // trySend does not suspend, so this runs outside a coroutine. Its result is not
            // checked.
            3 -> (target as Channel<RoundedCornerShape>).trySend(argument as RoundedCornerShape)
            // A new handler and picker dialog are created on every invocation, and the handler
            // holds both the fragment and the conversation.
            5 -> EmojiPickerDialog(
                EmojiSelectionHandler(
                    target as BaseConversationDetailFragment,
                    argument as Conversation,
                    1)).show()
            // The fragment is both the owner of the conversation and the first argument to
            // deleteMessage. Follow-up work is passed as new dispatch objects built from the same
            // target and argument with other case numbers.
            6 -> (target as LegacyBaseConversationDetailFragment).conversation
                .deleteMessage(
                    target,
                    (argument as ChatMessageData).id,
                    CaseDispatchAction(target, argument, 19),
                    DispatchingConsumer(argument, 20))
            7 -> {
                val action = argument as MNAction
                (target as BaseFeedFragment).onRefreshComplete()
                // The action runs only after the fragment has been told that the refresh ended.
                action.run()
            }
            // The first cast smart-casts argument to PostData, which lets argument.promptType
            // compile without a second cast.
            8 -> (target as Course<*>).handleCourseworkNavigation((argument as PostData).id, argument.promptType)
            9 -> {
                val fragment = target as PostFragment
                val scope = argument as SmallDialogScope
                // Reads the current flag and stores its negation, so each invocation flips
                // comments on or off. refreshDirtyState follows so the model reflects the change
                // before the dialog is dismissed.
                fragment.postModel().commentsEnabled = !fragment.postModel().commentsEnabled
                fragment.postModel().refreshDirtyState()
                scope.dismiss()
            }
            10 -> {
                val fragment = target as PostFragment
                val state = argument as MutableState<Boolean>
                // The state is cleared before exitScreen runs.
                state.value = false
                fragment.exitScreen()
            }
            11 -> {
                val status = target as String
                val player: BasePlayer = argument as VimeoPlayerProxy
                // Matching is exact and case-sensitive, and any other status string leaves the
                // player state unchanged.
                when (status) {
                    "ended" -> player.updateStatusState(20)
                    "playing" -> player.updateStatusState(11)
                    "paused" -> player.updateStatusState(12)
                }
            }
            12 -> {
                val fragment = target as PersonalLinksEditFragment
                val onNoErrors = argument as () -> Unit
                // The loading dialog is closed first, whatever the validation outcome.
                LoadingDialog.close()
                // Starts as false, and the consumer run over the list items can set it. One
                // flagged link is therefore enough to show the toast instead of calling
                // onNoErrors.
                val hasError = Ref.BooleanRef()
                fragment.listCreator.iterateOnItems(LinkErrorFlagConsumer(hasError, 0))
                if (hasError.element) {
                    ToastUtil.showNeutral(2131952345)
                } else {
                    onNoErrors.invoke()
                }
            }
            // launch returns at once, and onRetry runs later inside the scope, so this branch does
            // not wait for the retry.
            13 -> (target as CoroutineScope).launch { (argument as UserState.Error).onRetry() }
            14 -> handleAboutMe(target as GeneratedAboutMeState, argument as CoroutineScope)
            15 -> (target as CoroutineScope).launch(
                block = navigateToSpaceAction(argument as SolmeBexMicroWithRoleData))
            16 -> (target as CoroutineScope).launch { (argument as PersonState.Error).onRetry() }
            // With a null consumer, the safe call skips accept and the cast of argument is not
            // evaluated either.
            17 -> (target as MNConsumer<MemberData>?)?.accept(argument as MemberData)
            18 -> (target as MNConsumer<PersonThinData>?)?.accept(argument as PersonThinData)
            19 -> handleClick(target as BaseAboutFragment, argument as LegacyButtonModel)
            20 -> {
                val pending = target as AtomicInteger
                val onComplete = argument as BoundTask
                // decrementAndGet is atomic, so concurrent completions each see a distinct count.
                // Example: starting at 2, the first call leaves 1 and does nothing, and the second
                // leaves 0 and runs onComplete. Any later call takes the count below 0 and runs it
                // again.
                if (pending.decrementAndGet() <= 0) {
                    Timber.d("All async operations completed.")
                    MNCallback.safeInvoke(onComplete)
                }
            }
            // The flag is read when the dispatcher is invoked, not when it was built, so changes
            // made to the ref in between are seen.
            21 -> (target as CallbackDispatcher).accept((argument as Ref.BooleanRef).element)
            22 -> (target as (AttachmentAction) -> Unit).invoke(argument as AttachmentAction)
            23 -> (target as (SelectableFeature) -> Unit)(argument as SelectableFeature)
            24 -> {
                // Uses the payment bundle id held by InternalOnboarding at the moment of the call.
                InternalOnboarding.membershipStatus.refreshMembershipStatus(
                    target as SubscriptionHandler,
                    InternalOnboarding.paymentInfo.bundle.id,
                    MembershipStatusAction(argument as InternalMembershipStatusFragmentModel, 17),
                    FeedErrorConsumer(27))
            }
            // The state's value is read once at invocation time and passed on as a plain Boolean.
            25 -> (target as (Boolean) -> Unit).invoke((argument as State<Boolean>).value)
            26 -> handleNavigation((target as JSReturnToAppData), argument as WebJSHooks)
            // Selection goes through a HookCallback and cancellation through a separate action,
            // and both are bound to the same hooks object.
            27 -> DialogUtil.showMultiItemMenuDialog(
                (target as JSMultiItemMenuData),
                HookCallback(argument as WebJSHooks, 6),
                MultiMenuCancelAction(argument as WebJSHooks, 1))
            28 -> updateAttribution((target as WebJSHooks), (argument as JSHeaderAttributionData))
            else -> DialogUtil.showConfirmationDialog(
                (target as JSConfirmDialogData),
                HookCallback(argument as WebJSHooks, 1))
        }
        // Every branch ends here, so the result is Unit whatever action ran.
        return Unit
    }

    /**
     * Default starts its click handler in a new coroutine of the given scope, while Success calls
     * its handler directly on the current thread. Loading and Complete do nothing.
     */
    private fun handleAboutMe(state: GeneratedAboutMeState, scope: CoroutineScope) {
        when (state) {
            is GeneratedAboutMeState.Default -> scope.launch { state.onClick() }
            is GeneratedAboutMeState.Success -> state.onClick.invoke()
            is GeneratedAboutMeState.Loading, is GeneratedAboutMeState.Complete -> Unit
        }
    }

    private fun handleClick(fragment: BaseAboutFragment, model: LegacyButtonModel) {
        // Spaces that are not SolmeBex are ignored, and the button state is left unchanged.
        if (fragment.space is SolmeBex) {
            // Limited members are shown a join dialog for the current network instead of joining,
            // and the button is set idle first. Every argument of that dialog is read from
            // Network.current() at call time.
            if (User.current().isLimitedMember()) {
                model.markIdle()
                DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
                    Network.current().id,
                    MNString.fromString(Network.current().name),
                    Network.current().isAccessGated,
                    Network.current().isJoinable,
                    true,
                    ProfileNavigationActions(28),
                    FeedErrorConsumer(20))
            } else {
                // Other members join through the presenter using the fragment's space id. The
                // presenter receives fragment-bound actions and a callback that holds the button
                // model.
                NetworkPresenter.joinSolmeBex(
                    fragment,
                    fragment.space.id,
                    AboutFragmentActions(fragment, 1),
                    LegacyButtonCallback(model, 3))
            }
        }
    }

    /**
     * The checks run in order, so an empty directive is treated as plain back navigation before
     * the link and data checks are tried. A directive matching none of them also goes back,
     * without a payload.
     */
    private fun handleNavigation(directive: JSReturnToAppData, webjs: WebJSHooks) = when {
        directive.isEmpty() -> {
            Timber.d("Navigating Back...")
            webjs.webInterface.exitBack()
        }
        directive.isLink() -> {
            Timber.d("Navigating Forward with Deep Link...")
            webjs.webInterface.exitForward(directive.asLink())
        }
        directive.isData() -> {
            Timber.d("Navigating Back with Result Payload...")
            webjs.webInterface.exitBack(directive.asDataJson())
        }
        else -> {
            Timber.w("Unknown Return To App Directive. Navigating Back...")
            webjs.webInterface.exitBack()
        }
    }

    private fun updateAttribution(webjs: WebJSHooks, attributionData: JSHeaderAttributionData) {
        // The title fields update only when the left title item exists and is a RichGutterModel.
        // Otherwise that block is skipped, but the divider color and markDirty still run.
        webjs.webInterface.primaryTitle.model.apply {
            (getLeftItem("ID:Left_Title") as? RichGutterModel)?.apply {
                superTitle = MNString.fromString(attributionData.superTitle.getIfNotBlank())
                title = MNString.fromString(attributionData.title.getIfNotBlank())
                avatarUrl = attributionData.avatarUrl.getIfNotBlank()
            }
            // A null lineColor leaves the existing divider color as it is.
            attributionData.lineColor?.let { customBottomDividerColor = MNColor.fromString(it) }
            // Called once after all field changes, so the title model is marked for redraw with
            // every update in place.
            markDirty()
        }
    }
}
