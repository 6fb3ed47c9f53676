/*
 * Routes an asynchronous result to one of eight branches chosen by caseIndex. The untyped subject,
 * target and flag fields hold that case's captured inputs, and each branch casts them back to
 * concrete types. The branches cover a reboot after configuration is fetched again, feed card
 * delivery, leaderboard paging, opening a conversation thread, a welcome checklist error, a
 * permission request result, opening a fetched conversation and a profile edit error. A field of
 * the wrong type only shows up as a ClassCastException when a result arrives, not at construction.
 */
package app.callbacks

import android.content.pm.PackageManager
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppState
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.leaderboard.models.GiftLeaderboard
import com.syrino.android.features.leaderboard.screens.LeaderboardFragmentModel
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import app.adapters.ActionConsumer
import profile.state.PopulateUserAction

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Consumer whose behaviour on a delivered result is selected by [caseIndex].
 */
class DeferredResultConsumer : MNConsumer<Any?>, Serializable {
    /**
     * Every constructor takes it explicitly. Any value other than 0 to 6 selects the profile edit
     * branch.
     */
    val caseIndex: Int
    val subject: Any?
    val target: Any?
    val flag: Boolean

    constructor(subject: Any?, target: Any?, flag: Boolean, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.subject = subject
        this.target = target
        this.flag = flag
    }

    /**
     * All three constructors store the same four fields unchecked and differ only in parameter
     * order. This one takes target as Serializable?.
     */
    constructor(
        subject: Any?,
        flag: Boolean,
        target: Serializable?,
        caseIndex: Int
    ) {
        this.caseIndex = caseIndex
        this.subject = subject
        this.target = target
        this.flag = flag
    }

    constructor(flag: Boolean, subject: Any?, target: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.subject = subject
        this.target = target
        this.flag = flag
    }

    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        when (caseIndex) {
            // Re-runs the session part of boot. Unlike BootResultHandler case 0, it clears
            // deep-link state first and does not initialize FCM or impression tracking.
            0 -> {
                val handler = subject as SubscriptionHandler
                val callback = target as MNConsumer<Any?>
                val launchMainActivity = flag
                val result = o as AppConfigResult
                if (result.isSuccess()) {
                    App.currentState = AppState.BOOT

                    DeepLinkManager.clearAndReset()

                    Timber.d("Re-Initializing App Session...")
                    AppSession.initialize(AppConfig.primaryNetwork)

                    // State 11 has no branch here. It joins the else path, which passes true and
                    // finishes boot, whereas BootResultHandler case 0 passes false for it.
                    when (AppSession.getCurrentState()) {
                        1 -> {
                            Timber.d("Restoring Session...")
                            // The restore result goes to BootResultHandler case 1, which finishes
                            // the boot or starts terminal failure on a failed restore.
                            AppSession.restore(handler, BootResultHandler(callback, handler))
                        }
                        2 -> {
                            Timber.e("Reboot: Application Authorization Rejected!")

                            MNCallback.safeInvoke(callback, false)
                            App.beginTerminalFailure()
                        }
                        else -> {
                            MNCallback.safeInvoke(callback, true)
                            App.finishBoot(
                                handler,
                                ActionConsumer(12)
                            )
                        }
                    }
                } else {
                    Timber.e("Reboot Failure. Configuration Error Code: ${result.errorCode}")

                    // With the flag set, the error dialog gets BootActionTask(1, callback), and
                    // running that task passes false. Without the flag, false is passed at once.
                    if (launchMainActivity) {
                        DialogUtil.showError(
                            result.originalError,
                            BootActionTask(1, callback)
                        )
                    } else {
                        MNCallback.safeInvoke(callback, false)
                    }
                }
            }
            1 -> {
                val feed = subject as BaseFeedImpl<*>
                val shouldRefresh = flag
                val callback = target as MNAction
                val idCards = o as MutableList<com.syrino.android.features.feed.models.FeedCard>
                // The cards go to the feed instance of the space looked up by feed.parentId.
                Feed.getOrCreateFeedInstanceForSpace(
                    OwnableSpace.get(feed.parentId)
                ).setPendingIdCards(idCards)

                // The update broadcast carries the parent space id and is sent only when the flag
                // is set. The callback action runs in both cases, after the cards are stored.
                if (shouldRefresh) {
                    BroadcastUtil.sendLocalBroadcast(
                        "event:data:feed_update",
                        Bundle().withSpaceId(feed.parentId)
                    )
                }

                callback.run()
            }
            2 -> {
                val model = subject as LeaderboardFragmentModel

                val selectedGiftId = target as Long?
                val isOptimisticSpinnerUpdate = flag
                val leaderboards = o as MutableList<GiftLeaderboard>

                // A cleared model gets nothing: its state is left as it was and no gift is
                // selected.
                if (model.isCleared) {
                    return
                }

                // With no selected gift the page is 0. An id that is not in the list makes
                // indexOfFirst return -1, which is clamped to 0. For gift ids [5, 7, 9], selecting
                // 7 gives page 1 and selecting 8 gives page 0.
                val targetPage = if (selectedGiftId == null) {
                    0
                } else {
                    leaderboards.indexOfFirst { it.giftId == selectedGiftId }.coerceAtLeast(0)
                }

                // With the flag set the current page is kept; otherwise the selected gift's page is shown.
                model.stateFlow.update {
                    it.copy(
                        giftLeaderboards = leaderboards,
                        currentPage = if (isOptimisticSpinnerUpdate) {
                            it.currentPage
                        } else {
                            targetPage
                        },
                        isLoading = false
                    )
                }

                // The kept page may lie beyond the new list. Then getOrNull returns null and no
                // gift is selected, for example with current page 3 and two leaderboards.
                if (isOptimisticSpinnerUpdate) {
                    leaderboards.getOrNull(model.stateFlow.value.currentPage)
                        ?.let { LeaderboardFragmentModel.selectGift(it.giftId) }
                }
            }
            3 -> {
                val conversation = subject as Conversation
                val view = target as BaseConversationDetailFragment
                val openReplyMode = flag
                val thread = o as Conversation

                // The root conversation is replaced synchronously, before the navigation coroutine
                // is launched.
                conversation.updateRootConversation(thread)

                // It runs in the fragment's lifecycleScope, so the navigation is cancelled if that
                // lifecycle is destroyed first.
                view.lifecycleScope.launch { view.navigateToChat(conversation.id, openReplyMode) }
            }
            4 -> {
                val item = subject as WelcomeChecklistItem
                val completed = flag
                val callback = target as MNConsumer<Any?>
                val result = o as CommandError

                // completed becomes the inverse of the flag, so a flag of true leaves the item not
                // completed. The error is then forwarded unchanged.
                item.completed = !completed
                callback.accept(result)
            }
            5 -> {
                val subject = this.subject as Array<DevicePermissionHandler.Permission>

                val callback = target as MNConsumer<Any?>
                val result = o as Boolean

                val shouldShowDeniedDialog = flag
                // A dialog is considered only when the request failed and the flag is set. In
                // every other case the callback gets the raw result.
                val shouldAccept = if (!result && shouldShowDeniedDialog) {
                    // Permissions are checked again against the main activity, so only the ones
                    // still not granted are listed.
                    val notApprovedPermissions = subject.copyOf().filter {
                        MBApplication.getMainActivity().checkSelfPermission(it.devicePermission) != PackageManager.PERMISSION_GRANTED
                    }.toTypedArray()

                    // Exactly one ungranted permission uses the single-permission dialog. Any
                    // other count, zero included, uses the SmallDialog with the whole array.
                    when {
                        notApprovedPermissions.size == 1 -> {
                            DialogUtil.showPermissionDeniedDialog(notApprovedPermissions[0])
                        }
                        else -> {
                            SmallDialog {
                                DeniedPermissionDialog(permissions = notApprovedPermissions)
                            }.show()
                        }
                    }
                    // After either dialog the callback receives false.
                    false
                } else {
                    result
                }

                callback.accept(shouldAccept)
            }
            6 -> {
                val shouldStartCall = flag
                val onOpenSpaceSuccess = subject as (() -> Unit)
                val onOpenSpaceFailure = target as ((CommandError) -> Unit)
                val fetchedConversation = o as Conversation

                // Success is reported only after the navigation command is sent. FLEX_SPACE adds a
                // true third argument to NavigateToChat.
                when (fetchedConversation.type) {
                    ConversationType.FLEX_SPACE -> {
                        sendNavigationCommand(NavigateToChat(fetchedConversation, shouldStartCall, true))
                        onOpenSpaceSuccess.invoke()
                    }
                    ConversationType.PRIVATE,
                    ConversationType.CONVERSATION_THREAD -> {
                        sendNavigationCommand(NavigateToChat(fetchedConversation, shouldStartCall))
                        onOpenSpaceSuccess.invoke()
                    }
                    // A live space or a missing type sends no navigation and reports a generic
                    // CommandError through the failure lambda.
                    ConversationType.LIVE_SPACE, null -> {
                        Timber.d("Navigation to live space is not supported")
                        onOpenSpaceFailure.invoke(CommandError.genericError())
                    }
                }
            }
            else -> {
                // Expects a ProfileEditFragmentModel as subject and a CommandError as the result.
                val subject = this.subject as ProfileEditFragmentModel

                val isLoading = flag
                val scrollTarget = target as ProfileEditScrollTarget?
                val error = o as CommandError

                // The error state holds a bound invoke of a PopulateUserAction built now from the
                // model, the flag and the scroll target. A null target is replaced by
                // ProfileEditScrollTarget.None.
                subject.userState = UserState.Error(
                    error,
                    PopulateUserAction(subject, isLoading, scrollTarget ?: ProfileEditScrollTarget.None)::invoke
                )
            }
        }
    }
}
