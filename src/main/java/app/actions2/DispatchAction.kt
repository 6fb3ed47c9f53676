/*
 * Runs one deferred step of card, livestream, purchase, settings, comment, navigation or profile
 * work, chosen by an integer branch. Each branch casts the three untyped constructor values to the
 * types it expects, so the values must be supplied in that branch's order and types; a mismatch
 * throws ClassCastException only when runThrows executes, not when the action is built. Branches 0
 * to 26 are matched exactly, and any other number, including negatives, falls through to the
 * profile-edit completion branch. Several branches take a caller-supplied MNAction or callback in
 * one of the slots and invoke it as part of their sequence. As the class is Serializable, each
 * captured value has to be serializable too for the whole object to serialize.
 */
package app.actions2

import android.content.Intent
import androidx.compose.runtime.MutableState
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.runnables.DelayedResumeRunnable
import com.syrino.android.app.scope.MNSpaceScope
import app.settings.handlers.PlanReloadAction
import app.settings.handlers.SettingsPlanActionHandler
import app.settings.handlers.SettingsToggleHandler
import com.syrino.android.app.theme.AppContrastMode
import app.composer.listeners.CallToActionButtonState
import app.composer.listeners.CallToActionState
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.empty
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.chat.fragments.ConversationCreatedConsumer
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.onViewSpaceClicked
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.feed.models.CardRemovalReason
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.DecrementCommentCount
import com.syrino.android.features.feed.screens.LegacyPostDetailFragment
import com.syrino.android.features.feed.screens.PostDetailAdapter
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.ApiResponsePromotionSentBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.settings.fragments.SettingsAppearanceFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Runs one of several deferred actions, picked by [action], on the three captured values.
 */
class DispatchAction(private val first: Any?, private val second: Any?, private val action: Int,val third: Any?) : MNAction,Serializable {
    override fun runThrows() {
        when (action) {
            0 -> {
                val adapter = first as AdvertisementCardAdapter
                val prompt = second as PromptData
                val holder = third as AdvertisementCardAdapter.ViewHolder
                // Three outcomes: a card flagged with multiple prompts but holding only one is
                // removed whole; a card holding more has just this prompt dropped and its row
                // removed; a card not flagged with multiple prompts is removed whole. For example,
                // a card with prompts A and B loses only A and keeps its place in the feed.
                when {
                    adapter.advertisementCard.hasMultiplePrompts() -> when {
                        adapter.advertisementCard.getPrompts().size == 1 -> Feed.removeCard(adapter.advertisementCard)
                        else -> {
                            adapter.advertisementCard.removePrompt(prompt.id)
                            // adapterPosition is read when this runs, so the removed row is the
                            // holder's position at that moment, not at the time the action was
                            // created.
                            adapter.notifyItemRemoved(holder.adapterPosition)
                        }
                    }
                    else -> Feed.removeCard(adapter.advertisementCard)
                }
                // Closing the loading dialog sits outside the inner when, so it happens on every
                // one of the three outcomes.
                LoadingDialog.close()
            }
            1 -> {
                val holder = first as DiscoveryCardAdapter.BundleViewHolder
                val bundle = second as BundleData
                val onDone = third as MNAction
                // The holder is filled with the full bundle data before the caller's continuation
                // is run.
                holder.populateCard(bundle)
                onDone.run()
            }
            2 -> {
                val holder = first as DiscoveryCardAdapter.BundleViewHolder
                val bundle = second as BundleData
                val plan = third as PlanData
                Timber.d("New plan selected")
                holder.startPurchaseFlow(bundle, plan,
                    MNAction {
                        // Only the tall and wide card holders refresh membership. Any other
                        // BundleViewHolder subtype gets no refresh after the purchase.
                        // (This code has no tall/wide card holders, so nothing is refreshed.)
                    }
                )
            }
            3 -> {
                val liveSpace = first as LiveSpaceImpl
                val attendeeAvatar = second as LiveAttendeeAvatar
                val onDone = third as MNAction
                // The attendee joins the live space's presence with the viewer role before the
                // continuation runs.
                liveSpace.participantPresence.addWithRole(attendeeAvatar, LiveBroadcastRole.VIEWER)
                onDone.run()
            }
            4 -> {
                val attendees = first as List<LiveAttendeeAvatar>
                val onDone = second as MNAction
                val liveSpace = third as LiveSpaceImpl
                // The promotion debug entry is written only when exactly one attendee is given;
                // with zero or two or more, singleOrNull yields null and nothing is logged, while
                // every attendee in the list is still added as an invitee below.
                attendees.singleOrNull()?.let {
                    LivestreamDebugLog.toLivestreamDebug(liveSpace.id, ApiResponsePromotionSentBody().apply {
                        attendeeId = it.id
                    })
                }

                attendees.forEach {
                    liveSpace.participantPresence.addWithRole(it, LiveBroadcastRole.INVITEE)
                }
                onDone.run()
            }
            5 -> {
                val model = first as ExternalNonpaidPlanBuyFragmentModel
                val fragment = second as MBFragment
                val onDone = third as MNAction
                // Delegates the whole purchase and the follow-up to the external model; branch 12
                // does the same with the internal model.
                model.executePurchaseAndContinue(fragment, onDone)
            }
            6 -> {
                val pending = first as Ref.IntRef
                val onReport = second as MNConsumer<BugReport>
                val report = third as BugReport
                // The pending count is read through the shared Ref.IntRef at run time, so the
                // report is delivered only once the count is 0 or below; with a count of 1 this
                // call does nothing.
                when {
                    pending.element <= 0 -> onReport.accept(report)
                }
            }
            7 -> {
                val nextAction = first as MNAction?
                val dialog = second as SmallDialogScope
                val isDoingAction = third as MutableState<Boolean>
                // The busy flag is cleared and every feed is marked stale before the optional next
                // action runs; the dialog is dismissed last, after that action has returned.
                isDoingAction.value = false
                Feed.markAllStale()
                nextAction?.run()
                dialog.dismiss()
            }
            8 -> {
                val fragment = first as MBFragment
                val bundle = second as PurchasedBundleData
                val subData = third as SubscriptionData
                // The dark loading dialog is shown before the purchase starts. The purchase uses
                // the subscription's pending plan id, and a PlanReloadAction and a
                // SettingsToggleHandler, both built around the fragment or a selector, are passed
                // as its handlers.
                LoadingDialog.showDark()
                PaymentController.buyBundle(
                    fragment,
                    bundle,
                    subData.pendingPlanIfAvailable.id,
                    null,
                    PlanReloadAction(fragment, 0),
                    SettingsToggleHandler(10)
                )
            }
            9 -> {
                val fragment = first as SettingsAppearanceFragment
                val checkBox = second as CheckBoxModel
                val contrastMode = third as AppContrastMode
                // All three options are unchecked first so that only checkBox ends up checked.
                fragment.systemOptionCheckBox.model.toggleChecked(false).markDirty()
                fragment.darkOptionCheckBox.model.toggleChecked(false).markDirty()
                fragment.lightOptionCheckBox.model.toggleChecked(false).markDirty()

                // With all three options cleared above, only the chosen box ends up checked; any
                // full-screen container dialog is then force-dismissed.
                checkBox.setChecked().markDirty()
                FullScreenContainerDialog.forceDismissIfShowing()

                val delayedResumeRunnable = DelayedResumeRunnable(contrastMode, 17)

                // The contrast mode is applied by DelayedResumeRunnable 200 ms later on the
                // fragment, after the checkbox and dialog changes above have already been made.
                fragment.runWithDelay(200L, delayedResumeRunnable)
            }
            10 -> {
                val fragment = first as SettingsPlanFragment
                val plan = second as PlanData
                val button = third as LegacyButtonModel
                // Buys the fragment's current bundle with the selected plan, passing the deep-link
                // bundle token or null, a null argument and an empty string.
                // SettingsPlanActionHandler and SwitchCallback both receive the button and the
                // fragment, and SwitchCallback also gets the plan.
                NetworkPresenter.buyBundle(
                    fragment,
                    fragment.bundle.id,
                    plan.id,
                    DeepLinkContext.getBundleTokenOrNull(),
                    null,
                    String.empty(),
                    SettingsPlanActionHandler(fragment, button, 0),
                    SwitchCallback(button, fragment, 20, plan)
                )
            }
            11 -> {
                val button = first as ButtonModel
                val popup = second as StrictPrivacyPopup
                val callback = third as () -> Unit
                // The button is returned to idle and acceptedOnce is reset to false before the
                // callback runs, so the callback sees the popup in its not-accepted state.
                button.markIdle()
                popup.acceptedOnce = false
                callback()
            }
            12 -> {
                val model = first as InternalNonpaidPlanBuyFragmentModel
                val fragment = second as MBFragment
                val onDone = third as MNAction
                model.executePurchaseAndContinue(fragment, onDone)
            }
            13 -> {
                val callerAction = first as MNAction
                val walletModel = second as ConfirmWalletModel
                val fragment = third as LegacyInternalWalletConfirmationFragment
                // The caller's action runs first, and the wallet button is then set idle. The
                // success toast is formatted with the bundle name, and the fragment's dismiss
                // handler receives an Intent whose payment_success extra is true. Branch 17
                // repeats these steps for InternalWalletConfirmationFragment.
                callerAction.run()
                walletModel.markIdle()
                ToastUtil.showSuccess(MNString.fromStringRes(2131954439, walletModel.bundle.name))
                (fragment.onDismissHandler as MNConsumer<Intent>).accept(Intent().putExtra("Key::payment_success", true))
                // Only a full-screen container dialog that is currently showing is dismissed, and
                // this comes after the dismiss handler has been told of the success.
                FullScreenContainerDialog.dismissIfShowing()
            }
            14 -> {
                val fragment = first as LegacyPostDetailFragment
                val comment = second as Comment
                val parentComment = third as Comment
                // Both the comment being edited and its parent are handed to the fragment's edit
                // flow.
                fragment.editComment(comment, parentComment)
            }
            15 -> {
                val fragment = first as LegacyPostDetailFragment
                val commentModel = second as CommentModel
                val adapter = third as PostDetailAdapter
                // The deletion goes through the post detail, with a DecrementCommentCount built on
                // the adapter and a ConversationCreatedConsumer passed as its two handlers.
                fragment.postDetail.deleteComment(fragment, commentModel.comment, DecrementCommentCount(adapter, 2), ConversationCreatedConsumer(25))
            }
            16 -> {
                val beforeOpen = first as MNAction?
                val draftRepositoryKey = second as String
                val analyticsContext = third as AnalyticsContext
                // The optional hook runs before the GIF picker opens, and a null hook is skipped.
                // The picker is created for the given draft key and analytics context.
                beforeOpen?.run()
                GifPickerPopup.create(draftRepositoryKey, analyticsContext).show()
            }
            17 -> {
                val callerAction = first as MNAction
                val walletModel = second as ConfirmWalletModel
                val fragment = third as InternalWalletConfirmationFragment
                callerAction.run()
                walletModel.markIdle()
                ToastUtil.showSuccess(MNString.fromStringRes(2131954439, walletModel.bundle.name))
                (fragment.onDismissHandler as MNConsumer<Intent>).accept(Intent().putExtra("Key::payment_success", true))
                FullScreenContainerDialog.dismissIfShowing()
            }
            18 -> {
                val title = first as String
                val fragment = second as AboutSolmeBexFragment
                val filter = third as MemberQueryOptions
                // Opens the space's member list with the given title and filter; branch 19 does
                // the same from AboutNetworkFragment.
                FragmentNavigator.showFragment(GeneralMembersListFragment.forSpaceMembersFiltered(title, fragment.space.id, filter))
            }
            19 -> {
                val title = first as String
                val fragment = second as AboutNetworkFragment
                val filter = third as MemberQueryOptions
                FragmentNavigator.showFragment(GeneralMembersListFragment.forSpaceMembersFiltered(title, fragment.space.id, filter))
            }
            20 -> {
                val cardModel = first as PollCard
                val answer = second as AnswerData
                val onSurveyComplete = third as MNAction
                // The answer is turned into poll data for the card's post and stored on the
                // current user under that post id. The card is then notified of the change before
                // the survey-complete action runs.
                val userPollData = UserPollData.fromAnswerData(cardModel.postId, answer)
                User.current().addPollAnswer(userPollData.postId, userPollData)
                cardModel.notifyChange()
                onSurveyComplete.run()
            }
            21 -> {
                val post = first as PostCard
                val comment = second as Comment
                val onDone = third as MNAction
                // Every removal lowers the total by one, and a top-level comment also takes away
                // its replies and one root. For example, removing a parent with 3 replies from a
                // post with 10 comments and 4 roots leaves 6 comments and 3 roots.
                post.post.commentCount--
                if (comment.isParent) {
                    post.post.rootCommentCount--
                    post.post.commentCount -= comment.replyCount
                }
                onDone.run()
            }
            22 -> {
                val onDone = first as MNAction
                val model = second as MovePostFragmentModel
                val tag = third as Tag
                LoadingDialog.close()
                onDone.run()
                ToastUtil.showSuccess(MNString.fromStringRes(2131954173, model.post.postTypeFriendly, tag.name))
                Feed.removeCard(model.post.id, reason = CardRemovalReason.PostMovedToSpace)
                Feed.getFeedInstanceForSpace(tag.id)?.signalCollectionStale()
            }
            23 -> {
                val spaceScope = first as MNSpaceScope
                val viewSpaceClicked = second as MutableState<CallToActionState>
                val ctaState = third as CallToActionButtonState
                onViewSpaceClicked(spaceScope, viewSpaceClicked, ctaState)
            }
            24 -> {
                val detail = first as PostDetail
                val comment = second as Comment
                val action = third as MNAction
                // A negative index means the parent is not in the list, and then no count changes.
                // Otherwise the item at that index is cast to CommentItem and its replyCount drops
                // by one, for example from 5 to 4. The action is invoked in both cases.
                val index = detail.findCommentIndex(comment.parentId)
                if (index > -1) {
                    val parentComment = (detail.items.get(index) as CommentItem).comment
                    parentComment.replyCount = parentComment.replyCount - 1
                }
                MNCallback.safeInvoke(action)
            }
            25 -> {
                val executor = first as ChainedExecutor
                val onComplete = second as MNAction
                val onError = third as MNConsumer<com.syrino.android.app.network.CommandError>
                when {
                    // The executor is finished when taskIndex has reached the task count; the list
                    // is then cleared and onComplete fires. Otherwise execute is called again with
                    // the same callbacks to run the next task. With 3 tasks, index 2 continues and
                    // index 3 finishes.
                    executor.taskIndex.get() >= executor.tasks.size -> {
                        Timber.d("All Tasks Executed!")
                        executor.tasks.clear()
                        MNCallback.safeInvoke(onComplete)
                    }
                    else -> {
                        Timber.d("Task Complete, Iterating Next Task...")
                        executor.execute(onComplete, onError)
                    }
                }
            }
            26 -> {
                val fromPerson = first as Person
                val toPerson = second as Person
                val previewDialog = third as ProfilePreviewDialog
                // The gift dialog opens from the first person to the second, using the preview
                // dialog's gamification source.
                SendGiftDialog(fromPerson, toPerson, previewDialog.gamificationSource).show()
            }
            else -> {
                // This branch handles every action value outside 0 to 26, so it completes a
                // profile edit for 27 or any other unmatched number.
                val viewModel = first as ProfileEditFragmentModel
                val fragment = second as ProfileEditFragment
                val callback = third as () -> Unit
                Timber.d("Successfully committed the user changes")
                // A positive rating is sent only when the model holds an interaction id, targeting
                // the current user's introduction as a post; both success and error go to empty
                // consumers and are ignored.
                viewModel.lastInteractionId?.let {
                    NetworkPresenter.rateAiInteraction(
                        handler = FragmentNavigator.subscriptionHandler,
                        interactionId = it,
                        sentiment = AiSentiment.POSITIVE,
                        targetableType = TargetableType.POST,
                        targetableId = User.current().getIntroductionId(),
                        interactionIndex = null,
                        onSuccess = RxUtil.getEmptyConsumer(),
                        onError = RxUtil.getEmptyConsumer()
                    )
                }
                // The success toast, the true result posted for the fragment's request id, the
                // callback and the closing of the loading dialog happen in that order.
                ToastUtil.showSuccess(2131954380)
                MBFragment.postResult(fragment.requestID, true)
                callback()
                LoadingDialog.close()
            }
        }
    }
}
