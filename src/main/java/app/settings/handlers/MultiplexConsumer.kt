/*
 * Dispatches many unrelated UI and network callbacks through a single serializable consumer: the
 * integer opcode picks one branch, which casts the two captured arguments and the accepted value
 * to the types that branch needs and then acts on them. Most branches finish a network round trip
 * by updating a view model, button, dialog or list and then calling a further callback. Some
 * branches build more callback objects with their own opcodes, and opcode 25 creates another
 * MultiplexConsumer with opcode 26, so one request can move through two branches of this class.
 * The captured arguments are fixed at construction and only read here.
 */
package app.settings.handlers

import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import app.lanritor.chat.LoadGroupedHistoryLambda
import app.compose.actions.ModelStateConsumer
import app.compose.lambda.DeferredActionRunner
import app.deferred.DispatchingThunk
import app.dispatch5.SwitchAction
import app.live.callbacks.LiveBroadcastAction
import app.onboarding.callbacks2.OnboardingAction
import onboarding.callbacks.ProfilePhotoDismissCallback
import app.settings.callbacks.SettingsCallback
import coursework.RequestCompletionAction
import app.ui.lambdas.CameraPermissionCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.component.norvinor.NorviNorState
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData.GateType
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getDisplayName
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.dialogs.showDuplicateConversationDialog
import com.syrino.android.features.chat.screens.MemberPickerFragment
import com.syrino.android.features.chat.screens.NameConversationFragment
import com.syrino.android.features.chat.viewmodels.ConversationSettingsFragmentModel
import com.syrino.android.features.lanritor.data.LanritorPersistence
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentModel
import com.syrino.android.features.lanritor.screens.HistoryItem
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.marketingbanner.data.MarketingBannerData
import com.syrino.android.features.marketingbanner.models.data.MarketingBanner
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBaseComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragmentModel
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import timber.log.Timber

// Consumer whose behavior is selected by [opcode]; the meaning of the two captured arguments depends on it.
class MultiplexConsumer(
    val firstArg: Any?,
    val secondArg: Any?,
    val opcode: Int
) : MNConsumer<Any>, Serializable
{
    // Runs the branch chosen by opcode against the accepted value. Each branch casts firstArg,
    // secondArg and, where it uses it, value with unchecked `as`, so the creator must pass exactly
    // the types that branch expects or a ClassCastException is thrown; several branches ignore
    // value entirely.
    override fun acceptThrows(value : Any)
    {
        // Opcodes 0 to 28 each have their own branch; any other number, negative ones included,
        // falls through to the final else branch.
        when (opcode)
        {
            // Changes the bundle's plan to the captured plan when the plan button is tapped.
            0 ->
            {
                val instance = firstArg as SettingsPlanToggleFragment
                val plan = secondArg as PlanData
                val model = value as LegacyButtonModel

                // The button is marked busy before the request starts; the callback built from the
                // same model with code 1 receives it so the request outcome can change the button
                // again.
                model.markBusy()
                NetworkPresenter.changeBundlePlan(instance, instance.bundle.id, plan.id, SettingsCallback(18), LegacyButtonCallback(model, 1))
            }
            // Sends the switch's new notification setting for the fragment's space.
            1 ->
            {
                val model = firstArg as SwitchModel
                val fragment = secondArg as SpaceManagementFragment
                // The toggle state is read once and the same value goes both into the request and
                // into both callbacks, so they all work on the state seen at tap time.
                val toggled = model.isToggled

                NetworkPresenter.updateSpaceNotificationSetting(
                    fragment,
                    fragment.space.id,
                    toggled,
                    RequestCompletionAction(model, fragment, toggled, 3),
                    SwitchAction(model, toggled, 3))
            }
            // Handles the closing of a loading step; value reports whether the dialog is just
            // closing.
            2 ->
            {
                val errorCallback = firstArg as MNConsumer<Any?>
                val throwable = secondArg as Throwable
                val closing = value as Boolean

                // The loading dialog is closed in both cases.
                LoadingDialog.close()

                // The captured error reaches the error callback only when value is false; a true
                // value just closes the dialog.
                if (!closing) MNCallback.safeInvoke(errorCallback, throwable)
            }
            // Filters generated segments by member count before passing the list on.
            3 ->
            {
                val successCallback = firstArg as MNConsumer<Any?>
                val minMembers = secondArg as Int?
                val data = value as ListData<GeneratedSegmentData>

                // items is replaced by a filtered copy on the same ListData object. A null minimum
                // counts as 0, so every segment stays; with a minimum of 2, segments with 1, 2 and
                // 3 members leave only the last two.
                data.items = data.items.filter {
                    it.members.size >= (minMembers ?: 0)
                }

                successCallback.accept(data)
            }
            // Runs once the server has checked for an existing conversation with the picked
            // members.
            4 ->
            {
                val item = firstArg as List<PersonThinData>
                val fragment = secondArg as MemberPickerFragment
                val conversation = value as ConversationData

                // An id of -1 means no matching conversation came back; any other id opens the
                // duplicate dialog, whose two thunks (codes 13 and 14) carry the found
                // conversation and the picked members.
                if (conversation.id != -1L)
                {
                    // The display name is passed only when exactly one person was picked;
                    // singleOrNull gives null for zero or several people, so the dialog gets no
                    // name then.
                    showDuplicateConversationDialog(
                        DispatchingThunk(fragment, conversation, 13),
                        DispatchingThunk(fragment, item, 14),
                        item.singleOrNull()?.getDisplayName()
                    )
                }
                else
                {
                    // No duplicate, so the picked members go straight on to the fragment.
                    fragment.onMembersPicked(item)
                }
            }

            // Same duplicate check as opcode 4, but for creating a conversation under a typed
            // name.
            5 ->
            {
                val namingFragment = firstArg as NameConversationFragment
                val name = secondArg as String
                val returnedConversation = value as ConversationData

                // -1 again means no existing conversation; otherwise the dialog receives the found
                // conversation (thunk code 15) and the typed name (thunk code 16).
                if (returnedConversation.id != -1L)
                {
                    showDuplicateConversationDialog(
                        DispatchingThunk(namingFragment, returnedConversation, 15),
                        DispatchingThunk(namingFragment, name, 16)
                    )

                }
                else
                {
                    namingFragment.createConversation(name)
                }
            }

            // Picks one of two captured actions from a boolean result: true runs the first action,
            // false the second.
            6 ->
            {
                val success = firstArg as LiveBroadcastAction
                val fail = secondArg as LiveBroadcastAction
                val isHost = value as Boolean

                if (isHost) success.run() else fail.run()
            }
            // Stores the fetched conversation on the broadcast fragment.
            7 ->
            {
                val fragment = firstArg as LiveBroadcastFragment
                val resetVideoCallback = secondArg as MNAction
                val conversation = value as Conversation

                // The conversation is assigned before the reset callback runs, so that callback
                // already sees the new conversation.
                fragment.conversation = conversation
                resetVideoCallback.run()
            }
            // Turns the participants header into search mode; value is not used.
            8 ->
            {
                val fragment = firstArg as LiveSpaceParticipantsFragment
                val titleModel = secondArg as TitleModel

                (fragment.searchBarComponent.model as SearchBarModel).toggleVisible(true)

                // Toggles the title's secondary right element after the search bar is made
                // visible.
                titleModel.toggleSecondaryRightGone()
            }

            // Failure path of the member fetch for a conversation's settings screen.
            9 ->
            {
                val conversation = firstArg as Conversation
                val detailsModel = secondArg as ConversationSettingsFragmentModel
                val error = value as CommandError

                Timber.w("Details fetchMembers failed for conversation ${conversation.id}: ${error.message}")

                // Only the flag is cleared; no retry starts here, and the error goes only to the
                // log.
                detailsModel.membersRequested = false
            }
            // Ends the splash fade; value is not used.
            10 ->
            {
                val model = firstArg as ExternalSplashBaseComponent<*>
                // The logo may be null, and then only the model update below runs. A non-null
                // drawable must be a TransitionDrawable or the cast throws.
                val logo = secondArg as ImageView?

                if (model.isViewAvailable)
                {
                    (logo?.drawable as TransitionDrawable?)?.startTransition(300)
                    (model.model as ExternalSplashModel).markFadeEnded()
                }
            }

            // Handles the lookup of the parent conversation that holds the history threads.
            11 ->
            {
                val model = firstArg as LanritorHistoryFragmentModel
                val disposer = secondArg as SubscriptionHandler
                val conversation = value as ConversationData

                // With a parent conversation, its id is saved first and its thread messages are
                // fetched using the same subscription handler.
                if (conversation.isNotEmpty())
                {
                    LanritorPersistence.saveParentConversationId(conversation.id)
                    model.fetchThreadMessages(disposer, conversation.id)
                }
                else
                {
                    // With no parent, the loading flow is set to false so the screen leaves its
                    // loading state without any history.
                    Timber.w("No lanritor parent conversation found")
                    model.mutableLoadingFlow.value = false
                }
            }

            // Turns the parent conversation's messages into history entries and hands them to a
            // coroutine.
            12 ->
            {
                val model = firstArg as LanritorHistoryFragmentModel
                val disposer = secondArg as Deferred<List<HistoryItem>>
                val listData = value as ListData<ChatMessageData>

                // Only messages with a thread id above 0 become entries. The title falls back to
                // the message's HTML stripped to plain text and cut to 100 characters, and the
                // timestamp falls back to createdAt when lastReplyAt is blank; a message with
                // thread id 0 is dropped.
                val history = listData.items.mapNotNull { msg ->
                    if (msg.conversationThreadId > 0)
                    {
                        HistoryItem(
                            msg.conversationThreadId,
                            msg.id,
                            msg.threadTitle ?: HtmlUtil.stripHtml(msg.htmlText).take(100),
                            msg.lastReplyAt.takeIf { it.isNotBlank() } ?: msg.createdAt
                        )
                    }
                    else null
                }

                // Newest first, comparing the timestamp values as they are stored.
                val sortedHistory = history.sortedByDescending { it.timestamp }

                // The sorted list and the captured Deferred go to LoadGroupedHistoryLambda,
                // launched in the view model's scope so it ends along with that scope.
                model.viewModelScope.launch(block = LoadGroupedHistoryLambda(model, sortedHistory, disposer))
            }

            // Clears the banner and then tells the caller; value is not used.
            13 ->
            {
                val banner = firstArg as MarketingBanner
                val onCleared = secondArg as () -> Unit

                banner.clear()

                // Runs only after clear(), so the caller sees an already emptied banner.
                onCleared()
            }
            // Puts fetched banner items into the banner and redraws it.
            14 ->
            {
                val banner = firstArg as MarketingBanner
                val onBannerPostFetch = secondArg as ((Any?) -> Unit)?
                val bannerData = value as MarketingBannerData

                // Items are assigned and the change is announced before the optional post-fetch
                // callback receives the same items.
                banner.bannerData = bannerData.items
                banner.notifyChange()

                onBannerPostFetch?.invoke(bannerData.items)
            }

            // Runs the avatar-related step built with code 13 through an MNDebouncer; value is not
            // used.
            15 ->
            {
                val presenter = firstArg as ExternalProfilePhotoFragmentModel
                val iconModel = secondArg as StackedAvatarModel

                // A new debouncer is created on each call, and the wrapped action is run at once
                // through run().
                MNDebouncer().debouncedAction(
                    DeferredActionRunner(presenter, iconModel, 13) as () -> Unit
                ).run()
            }

            // Handles the add/delete profile photo button, choosing by whether the user still has
            // the default avatar.
            16 ->
            {
                val presenter = firstArg as ExternalProfilePhotoFragmentModel
                val disposable = secondArg as SubscriptionHandler
                val buttonModel = value as ButtonModel

                val currentUser = User.current()

                // With the default avatar the tap means "add", so the camera opens and code 0
                // handles its dismissal.
                if (currentUser.isDefaultAvatar())
                {
                    presenter.launchProfilePhotoCamera(true, ProfilePhotoDismissCallback(presenter, 0))
                }
                else
                {
                    // Otherwise the tap means "delete": the avatar is cleared on the current user
                    // and the change is committed while the button shows busy.
                    User.current().apply {
                        clearAvatar()
                        buttonModel.markBusy()

                        // The commit gets one callback built on the button with code 2 and a state
                        // consumer with code 11, and it runs under the captured subscription
                        // handler.
                        commitChanges(disposable, ButtonModelCallback(buttonModel, 2), ModelStateConsumer(buttonModel, 11))
                        // The UI is switched to the default avatar, the button text is updated and
                        // the footer's next button becomes skip right away, without waiting for
                        // the commit to finish.
                        ExternalProfilePhotoFragmentModel.applyLeadingAvatar(presenter.avatarModel)

                        presenter.updateAddDeleteProfilePhotoButtonText(presenter.addDeleteProfilePhotoButtonModel, true)
                        presenter.footerModel?.setNextButtonAsSkip()
                        presenter.footerModel?.markDirty()
                    }
                }
                // Runs on both paths so the button is redrawn either way.
                buttonModel.markDirty()
            }

            // Adds a fetched page of wallets to the list.
            17 ->
            {
                val wallets = firstArg as Wallets
                val callback = secondArg as MNConsumer<Any?>
                val data = value as ListData<*>

                // New items are appended and never replace what is there, and hasNext is set to
                // false, so this list asks for no further page after this one.
                wallets.items.addAll(data.items as Collection<Nothing>)
                wallets.hasNext = false
                // The callback gets the page's size, not the items.
                callback.accept(data.size)
            }
            // Failure path of a user update that needed the camera.
            18 ->
            {
                val currentUser = firstArg as User
                val callback = secondArg as CameraPermissionCallback
                val error = value as CommandError

                // The user's pending changes are dropped before the error shows, so the local copy
                // does not keep edits the server refused.
                currentUser.clearChanges()
                DialogUtil.showError(error)
                // Reports false to the permission callback after the error dialog is shown.
                callback(false)
            }
            // Confirm button of the wallet confirmation composite; value is not used.
            19 ->
            {
                val buttonModel = firstArg as ButtonModel
                val walletsListComposite = secondArg as ConfirmWalletComposite

                // The button is marked busy first and then handed to the confirm handler through a
                // callback with code 3. If no handler is set, nothing more runs and the button
                // stays busy.
                buttonModel.markBusy()

                (walletsListComposite.model as ConfirmWalletModel).onConfirmClickHandler?.accept(ButtonModelCallback(buttonModel, 3))
            }

            // Sends a wallet list item tap to the composite's handler, passing the item model and
            // its wallet.
            20 ->
            {
                val walletComposite = firstArg as WalletsListComposite
                val model = secondArg as WalletListItemModel
                walletComposite.onItemClickedHandler(model, model.wallet)
            }
            // Passes the connector's message, serialized to JSON, and the string result to the
            // two-argument callback in that order.
            21 ->
            {
                val onMetaMaskCallback = firstArg as MNBiConsumer<Any?, Any?>
                val connector = secondArg as BaseWalletConnector
                val success = value as String
                onMetaMaskCallback.accept(connector.message.toJsonString(), success)
            }
            // Classifies the internal membership state for the plan chosen in onboarding, stores
            // it as problem and reports it to the callback.
            22 ->
            {
                val con_membershipStatus = firstArg as InternalMembershipStatus
                val postMembershipStatusCallback = secondArg as MNConsumer<Any?>
                val data = value as InternalMembershipStatusData

                // Status data is stored before any check, so it is kept even when the plan does
                // not match.
                con_membershipStatus.statusData = data
                // Only a non-empty status for the same plan id as the onboarding payment plan is
                // examined further; anything else starts a new onboarding session.
                if (!data.isEmpty() && con_membershipStatus.statusData.planId == InternalOnboarding.paymentInfo.plan.id)
                {
                    // Any non-blank archive time, whatever it holds, counts as archived.
                    if (con_membershipStatus.statusData.bundle.archivedAt.isNotBlank())
                    {
                        con_membershipStatus.problem = InternalMembershipProblem.PAID_BUNDLE_ARCHIVED
                    }
                    else
                    {
                        // Bundle is not archived; look up the membership's plan in it
                        val plan = con_membershipStatus.statusData.bundle.plans.firstOrNull { p ->
                            p.id == con_membershipStatus.statusData.planId
                        }

                        // The membership's plan id must still be found among the bundle's plans.
                        if (plan == null)
                        {
                            // The plan is no longer part of the bundle
                            con_membershipStatus.problem = InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                        }
                        else
                        {
                            // Only unpaid plans go through the gate checks below; a paid plan is
                            // reported as bundle unavailable.
                            if (plan.isNotPaid())
                            {
                                // Set data for payment screen:
                                InternalOnboarding.paymentInfo.setBundlePlanAndInviteToken(
                                    BundleData().apply {
                                        // The payment screen gets a new BundleData with only id,
                                        // name, archivedAt and avatarUrls copied from the status
                                        // bundle, together with the found plan.
                                        id = con_membershipStatus.statusData.bundle.id
                                        name = con_membershipStatus.statusData.bundle.name
                                        archivedAt = con_membershipStatus.statusData.bundle.archivedAt
                                        avatarUrls = con_membershipStatus.statusData.bundle.avatarUrls
                                    }, plan
                                )
                                // The gate branches are checked in order and the first match wins,
                                // so each later branch also relies on the earlier ones having
                                // failed.
                                if (!con_membershipStatus.statusData.profileQuestionsGateRequired && !con_membershipStatus.statusData.approvalGateRequired)
                                {
                                    // No gates, payment is pending
                                    con_membershipStatus.problem = InternalMembershipProblem.PAID_GATELESS_PENDING_PAYMENT
                                }
                                else if (con_membershipStatus.statusData.profileQuestionsGateRequired && !con_membershipStatus.statusData.approvalGateRequired && !con_membershipStatus.statusData.profileQuestionsAnswered)
                                {
                                    // Questions gate only, and the questions are not answered yet.
                                    con_membershipStatus.problem = InternalMembershipProblem.PAID_QUESTIONS_UNANSWERED
                                }
                                else if (con_membershipStatus.statusData.profileQuestionsGateRequired && !con_membershipStatus.statusData.approvalGateRequired && (con_membershipStatus.statusData.bundle.allQuestionsRequired || con_membershipStatus.statusData.bundle.allQuestionsOptional || InternalOnboarding.requestAccess.allRequiredQuestionsAnswered))
                                {
                                    // Reached only with the questions answered, because the branch
                                    // before takes the unanswered case. It also needs all-required
                                    // or all-optional questions, or every required question
                                    // answered in the request-access flow.
                                    con_membershipStatus.problem = InternalMembershipProblem.PAID_QUESTIONS_PENDING_PAYMENT
                                }
                                else if (con_membershipStatus.statusData.approvalGateRequired && !con_membershipStatus.statusData.profileQuestionsGateRequired && con_membershipStatus.statusData.inviteRequest.status == "pending")
                                {
                                    // Approval gate only, with the invite request still "pending".
                                    con_membershipStatus.problem = InternalMembershipProblem.PAID_APPROVAL_PENDING
                                }
                                else if (con_membershipStatus.statusData.approvalGateRequired && con_membershipStatus.statusData.profileQuestionsGateRequired && !con_membershipStatus.statusData.profileQuestionsAnswered)
                                {
                                    // Both gates required and the questions not answered yet,
                                    // whatever the request status is.
                                    con_membershipStatus.problem = InternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_UNANSWERED
                                }
                                else if (con_membershipStatus.statusData.approvalGateRequired && con_membershipStatus.statusData.profileQuestionsGateRequired && con_membershipStatus.statusData.profileQuestionsAnswered && con_membershipStatus.statusData.inviteRequest.status == "pending")
                                {
                                    // Both gates with the questions answered and the request still
                                    // "pending".
                                    con_membershipStatus.problem = InternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_PENDING
                                }
                                else if (con_membershipStatus.statusData.inviteRequest.status == "approved")
                                {
                                    // approved
                                    when (con_membershipStatus.gateType)
                                    {
                                        // An approved request is mapped by the stored gate type:
                                        // approval only means payment is now pending.
                                        GateType.APPROVAL_ONLY ->
                                        {
                                            // Approval approved, payment is pending
                                            con_membershipStatus.problem = InternalMembershipProblem.PAID_APPROVAL_PENDING_PAYMENT
                                        }
                                        // Questions plus approval, both cleared, with payment
                                        // still pending.
                                        GateType.QUESTIONS_WITH_APPROVAL ->
                                        {
                                            // Questions and approval approved, payment is pending
                                            con_membershipStatus.problem = InternalMembershipProblem.QUESTIONS_AND_APPROVAL_PENDING_PAYMENT
                                        }
                                        else ->
                                        {
                                            // Any other gate type with an approved request is
                                            // logged and marked UNKNOWN.
                                            Timber.e("Request for approval was approved but not sure of the gate type to be approved on.")
                                            con_membershipStatus.problem = InternalMembershipProblem.UNKNOWN
                                        }
                                    }
                                }
                                else if (con_membershipStatus.statusData.inviteRequest.status == "rejected")
                                {
                                    // A rejected request is mapped by gate type in the same way,
                                    // giving the matching denied problem.
                                    when (con_membershipStatus.gateType)
                                    {
                                        GateType.APPROVAL_ONLY ->
                                        {
                                            // Approval rejected
                                            con_membershipStatus.problem = InternalMembershipProblem.PAID_APPROVAL_DENIED
                                        }
                                        GateType.QUESTIONS_WITH_APPROVAL ->
                                        {
                                            // Questions and approval rejected
                                            con_membershipStatus.problem = InternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_DENIED
                                        }
                                        else ->
                                        {
                                            Timber.e("Request for approval was rejected but not sure of the gate type to be rejected on.")
                                            con_membershipStatus.problem = InternalMembershipProblem.UNKNOWN
                                        }
                                    }
                                }
                                else
                                {
                                    // Any other request status, such as "pending" under a gate mix
                                    // not matched above, ends up UNKNOWN.
                                    Timber.e("Request for approval was neither approved nor rejected.")
                                    con_membershipStatus.problem = InternalMembershipProblem.UNKNOWN
                                }
                            }
                            else
                            {
                                // The plan was found but is not unpaid.
                                con_membershipStatus.problem = InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                            }
                        }
                    }
                }
                else
                {
                    // No membership for the selected plan; start a new onboarding session
                    con_membershipStatus.problem = InternalMembershipProblem.STARTING_NEW_INTERNAL_ONBOARDING_SESSION
                }
                // The callback receives the problem value and not the status data.
                postMembershipStatusCallback.accept(con_membershipStatus.problem)
            }
            // Stores fetched status data and loads the bundle's profile questions into the
            // request-access flow before the post-fetch action runs.
            23 ->
            {
                val model = firstArg as InternalMembershipStatus
                val postFetchCallback = secondArg as MNAction
                val data = value as InternalMembershipStatusData

                model.statusData = data
                // Questions are set before postFetchCallback, so code run by it can already read
                // them.
                InternalOnboarding.requestAccess.setQuestions(data.bundle.profileQuestions)

                postFetchCallback.run()

            }
            // Sends search results to the mention adapter along with the search string they belong
            // to.
            24 ->
            {
                MentionMemberAdapter.onSearchResults(
                    firstArg as MentionMemberAdapter,
                    secondArg as String,
                    value as List<MemberMention>
                )
            }
            // Cancel-progress button: marks it busy and asks to cancel membership progress for the
            // onboarding payment bundle.
            25 ->
            {
                val subscriptionHandler = firstArg as SubscriptionHandler
                val con_requestAccessPending = secondArg as InternalCancelProgressFragmentModel
                val model = value as ButtonModel

                model.markBusy(true)

                // Success goes to the fragment model through OnboardingAction code 0; failure goes
                // to a new MultiplexConsumer with opcode 26 that captures this button and model.
                InternalOnboarding.membershipStatus.cancelProgress(
                    subscriptionHandler,
                    InternalOnboarding.paymentInfo.bundle.id,
                    OnboardingAction(con_requestAccessPending, 0),
                    MultiplexConsumer(model, con_requestAccessPending, 26)
                )
            }

            // Failure of the cancel started by opcode 25.
            26 ->
            {
                val model = firstArg as ButtonModel
                val con_requestAccessPending = secondArg as InternalCancelProgressFragmentModel

                val error = value as CommandError

                // The busy state is cleared before the error dialog; the dialog gets
                // OnboardingAction code 1 for its follow-up.
                model.markBusy(false)

                DialogUtil.showError(error,
                    OnboardingAction(con_requestAccessPending, 1))
            }

            // Moves the nonpaid plan flow forward only when the captured control is CHECKED; in
            // any other state nothing happens. value is not used.
            27 ->
            {
                val norviNorModel = firstArg as NorviNorModel
                val con_nonpaid_plan = secondArg as InternalNonpaidPlanBuyFragmentModel

                if (norviNorModel.state == NorviNorState.CHECKED)
                {
                    con_nonpaid_plan.strategy.goForward()
                }
            }
            // Failure of a bundle purchase.
            28 ->
            {
                val con_payment = firstArg as InternalPaymentFragmentModel
                val errorCallback = secondArg as MNAction
                val error = value as CommandError

                // Status 410 means the selected plan is no longer valid: the shared membership
                // status is set to bundle unavailable and the membership status strategy starts,
                // with no error dialog.
                if (error.status == 410)
                {
                    Timber.w("Selected Plan is no longer valid. Direct User to Membership Status...")
                    InternalOnboarding.membershipStatus.problem = InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE

                    con_payment.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)

                    // The error callback runs on both paths, before any dialog is shown.
                    MNCallback.safeInvoke(errorCallback)
                }
                else
                {
                    // Any other status is logged, passed to the error callback and then shown as
                    // an error dialog.
                    Timber.w("Buy Bundle Failed with Error: %s", error.message)
                    MNCallback.safeInvoke(errorCallback)
                    DialogUtil.showError(error)
                }
            }
            else ->
            {
                // Every opcode outside 0 to 28 ends here: it removes the selected wallet and
                // resets the wallet selection screen.
                val con_clearWalletViewsCallback = firstArg as MNAction
                val con_externalSelectWallet = secondArg as ExternalSelectWalletFragment

                // The captured clear-views action runs first, before the list model is changed.
                con_clearWalletViewsCallback.run()

                val walletsListModel = con_externalSelectWallet.walletsListComposite.model
                walletsListModel.run()
                {
                    // The list is emptied, and if it is a Wallets it is marked as having more
                    // pages so it can be loaded again from the start.
                    walletsList.clear()
                    (walletsList as? Wallets)?.hasNext = true
                }

                // With the stored wallet cleared, the footer's next button is disabled until
                // another wallet is chosen.
                ExternalOnboarding.userCredentials.clearSelectedWallet()
                con_externalSelectWallet.viewModel.footerModel?.run()
                {
                    isNextButtonEnabled = false
                    markDirty()
                }

                // The list is marked dirty only after it is cleared, and then the wallet-removed
                // success toast is shown.
                walletsListModel.markDirty()
                ToastUtil.showSuccess(R.string.wallet_removed)
            }
        }
    }
}
