/*
 * Runs one of many small, parameterless steps chosen by an integer kind, each acting on a single
 * target object cast to the type that kind expects. A caller builds an IndexedAction with a target
 * and a kind and passes it wherever an MNAction is accepted. runThrows then switches on kind,
 * casts target, and performs that branch's UI, navigation, clipboard or event step. A target whose
 * runtime type does not match its kind fails the cast with a ClassCastException. Kinds without a
 * branch treat target itself as an MNAction and invoke it.
 */
package app.dispatch8

import android.media.MediaRecorder
import app.callbacks.IndexedCallback
import app.handlers.HandlerAction
import app.chat.compose.CallbackSelector
import app.ui.lambdas.CallbackDispatcher
import app.lambdas.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.live.api.LiveSpaceSettingsUpdatedEvent
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.live.realtime.LiveAttendeeGeneralActivityEvent
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import timber.log.Timber

/**
 * Both fields are vals, so one instance repeats the same step each time it runs, and both travel
 * with the object when it is serialized.
 */
class IndexedAction(val target: Any, val kind: Int) : MNAction, Serializable {

    /**
     * The cast happens here, not at construction, so a mismatched target only fails when the
     * action runs. Branches that end in return skip the rest of their work.
     */
    override fun runThrows() {
        when (kind) {
            0 -> {
                // Sets the subtitle text from a string resource and marks the model dirty, then
                // installs the composite's right component in the header.
                val composite = target as LiveBroadcastMediaSetupComposite
                val model = composite.subtitleComponent.model
                model.text = MNString.fromStringRes(2131952232)
                model.markDirty()
                composite.headerComponent.setRightComponent(composite.rightComponent)
            }
            1 -> {
                val model = target as SearchFragmentModel
                // Reads Network.current() when the action runs, not when it was built, so the
                // model gets the id of the network current at that moment.
                model.spaceId = Network.current().id
            }
            2 -> run {
                val model = target as ExternalAlertPasswordSentFragmentModel
                // This branch does no work on the model itself. It posts an ActionDispatcher with
                // kind 9 for the same model onto the UI thread.
                AppUtil.runOnUiThread(ActionDispatcher(model, 9)::invoke)
            }
            3 -> {
                val holder = target as SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
                val model = holder.component.model as NavigationButtonModel
                // Only returns the button model to idle. Its cast to NavigationButtonModel throws
                // if the holder's component carries another model type.
                model.markIdle()
            }
            4 -> {
                // Keeps sampling by scheduling a fresh kind 4 action for the same meter after each
                // pass. The loop ends once isMicrophoneLive is false, and a null recorder only
                // skips the reading, not the rescheduling.
                val meter = target as MicrophoneMeter
                // Make sure we're still recording
                if (meter.isMicrophoneLive) {
                    // Measure volume level for our input device
                    val recorder: MediaRecorder? = meter.recorder
                    if (recorder != null) {
                        // MediaRecorder.maxAmplitude gives the largest absolute amplitude sampled
                        // since the previous call, so each 200 ms pass reports the peak of that
                        // window.
                        val amplitude = recorder.maxAmplitude.toDouble()
                        // log10 of 0 is negative infinity, so a silent reading is skipped instead
                        // of reported.
                        if (amplitude > 0.0) {
                            // Converts to decibels relative to amplitude 1, computed as 20 *
                            // log10(amplitude). For example, 1000 gives 60.0 and 32767 gives about
                            // 90.3.
                            meter.handler.accept(Math.log10(amplitude) * 20)
                        }
                    }

                    // Recur every 200 ms
                    AppUtil.runAfterDelay(200L, IndexedAction(meter, 4))
                }
            }
            5 -> {
                val callback = target as CallbackSelector
                callback.invoke()
                // Runs only if invoke returns normally. If invoke throws, the exception leaves
                // runThrows and nothing is logged.
                Timber.d("Successfully updated user Gif Autoplay toggle.")
            }
            6 -> {
                val liveAttendeeEvent = target as LiveAttendeeGeneralActivityEvent
                val companion = MBApplication.Companion

                // The hideCameraOffTiles setting is broadcast on the application event bus in the
                // application scope every time, whatever the space's status.
                companion.eventBus.send(
                    LiveSpaceSettingsUpdatedEvent(liveAttendeeEvent.liveSpace.hideCameraOffTiles),
                    companion.scope
                )

                // Compares against the exact lowercase string. Only then does it raise a property
                // change with id 2 on the live space for its observers.
                if (liveAttendeeEvent.liveSpace.status == "online") {
                    Timber.d("LiveSpace ${liveAttendeeEvent.liveSpace.id} transitioned to online during disconnect, firing BROADCAST_ACTIVE")
                    liveAttendeeEvent.liveSpace.notifyPropertyChanged(2)
                }
            }
            7 -> {
                val sink = target as ProgressRequestBody.CountingSink
                // Resets progressReported to false on the sink. This branch does nothing else.
                sink.progressReported = false
            }
            8 -> {
                val fragment = target as InviteSpeakerFragment
                // Toggles flip the current state, so running this twice restores the title. The
                // search bar is hidden either way.
                fragment.titleComponent.model.toggleSecondaryRightVisible()
                fragment.searchBarComponent.model.gone()
            }
            9 -> {
                val fragment = target as LiveSpaceParticipantsFragment
                // Same steps as kind 8, applied to the participants fragment's title and search
                // bar.
                fragment.titleComponent.model.toggleSecondaryRightVisible()
                fragment.searchBarComponent.model.gone()
            }
            10 -> {
                val model = target as SettingsPrivateResponsesFragmentModel
                // Clears the saving flag before navigating back, so the busy state ends even
                // though the screen is being left. The toast follows the back press.
                model.saving.value = false
                FragmentNavigator.handleBackPressed()
                ToastUtil.showSuccess(R.string.generic_save_changes_handle_success)
            }
            11 -> {
                val model = target as ExternalAccountManagementFragmentModel
                // Ends the save button's busy state before the strategy navigates back.
                model.saveButtonModel.markBusy(false)
                model.strategy.goBack()
            }
            12 -> {
                val dispatcher = target as CallbackDispatcher
                // The toast is shown before the dispatcher is invoked with true.
                ToastUtil.showSuccess(R.string.unsubscribe_alerts_success)
                dispatcher.invoke(true)
            }
            13 -> {
                val model = target as ExternalAlertPendingApprovalOnlyFragmentModel
                // Calls the type's static helper with the model instead of a method on the
                // instance.
                ExternalAlertPendingApprovalOnlyFragmentModel.invokeBaseMonitoring(model)
            }
            14 -> {
                val model = target as ExternalPrivateScreeningQuestionsFragmentModel
                // refresh runs first so that updateSubmitEnabled works from the refreshed model.
                model.refresh()
                model.updateSubmitEnabled()
            }
            15 -> {
                val composite = target as WalletsListComposite
                // Only clears the busy state of the add-wallet button.
                composite.addWalletComponent.model.markBusy(false)
            }
            16 -> {
                val model = target as WalletListItemModel
                model.markIdle()
            }
            17 -> {
                val handler = target as SubscriptionHandler

                // If the user hasn't used Intercom yet, register them first. Otherwise present
                // Intercom when its client is ready, or fall back to the report problem link.
                if (!User.current().usedIntercom) {
                    LoadingDialog.showDark()
                    // The two callbacks are a HandlerAction on the same handler with kind 9 and an
                    // IndexedCallback with kind 28. The dark loading dialog is shown before
                    // registration starts.
                    IntercomUtil.registerUser(true, HandlerAction(handler, 9), IndexedCallback(28))
                } else {
                    // This branch is reached only when usedIntercom is already true. The
                    // report-problem link is used if the Intercom client is not initialized.
                    if (IntercomUtil.isClientInitialized) {
                        IntercomUtil.client.present()
                    } else {
                        UrlUtil.handleUrl(AppConfig.reportProblemLink)
                    }
                }
            }
            18 -> {
                val component = target as FileAttachmentComponent
                // A model with its own click handler receives the click, and the download is
                // skipped.
                if (component.model.hasClickHandler()) {
                    component.model.signalClick()
                    return
                }
                // Converts the attachment to asset data and downloads it in the background.
                AssetHandler.downloadFileInBackground(FileAttachment.asAssetData(component.model.fileAttachment))
            }
            19 -> {
                val component = target as CollectionLinkAttachmentComponent
                // Uses the same click-first pattern as kind 18. Without a handler, a read event is
                // sent for the embedded link before navigating to the collection by its id.
                if (component.model.hasClickHandler()) {
                    component.model.signalClick()
                    return
                }
                component.model.collectionAttachment.sendReadEventForEmbeddedLink()
                sendNavigationCommand(NavigateToSolmeBexCollection(component.model.collectionAttachment.collectionId))
            }
            20 -> {
                val component = target as EventLinkAttachmentDefaultComponent
                // Without a custom click handler, a read event is sent and the event's url is
                // opened through UrlUtil.
                if (component.model.hasClickHandler()) {
                    component.model.signalClick()
                    return
                }
                component.model.eventLinkAttachment.sendReadEventForEmbeddedLink()
                UrlUtil.handleUrl(component.model.eventLinkAttachment.url)
            }
            21 -> {
                val component = target as EventLinkAttachmentSmallComponent
                // Identical to kind 20 except for the component type.
                if (component.model.hasClickHandler()) {
                    component.model.signalClick()
                    return
                }
                component.model.eventLinkAttachment.sendReadEventForEmbeddedLink()
                UrlUtil.handleUrl(component.model.eventLinkAttachment.url)
            }
            22 -> {
                val fragment = target as InternalNonpaidPlanBuyFragment
                // Triggers the transition on the fragment's spinner model.
                fragment.spinnerComponent.model.transition()
            }
            23 -> {
                val model = target as InternalNonpaidPlanBuyFragmentModel
                // Starts the model's MEMBERSHIP_STATUS onboarding strategy.
                model.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            24 -> {
                val fragment = target as InternalPlanSelectionFragment
                // Passes true to toggleBodyTouchIntercept on the fragment.
                fragment.toggleBodyTouchIntercept(true)
            }
            25 -> {
                val fragment = target as ExternalWalletConfirmationFragment
                // Starts PLAN_MODIFICATION on the fragment's view model.
                fragment.viewModel.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
            }
            26 -> {
                val fragment = target as ConversationListFragment
                val model = fragment.titleComponent.model
                // Flips both right items of the title, turns search mode off, and resets the
                // search term held by Conversations to an empty string.
                model.togglePrimaryRightVisible()
                model.toggleSecondaryRightVisible()
                fragment.setSearchActive(false)
                Conversations.setSearchTerm("")
            }
            27 -> {
                val fragment = target as ConversationMemberFragment
                // Calls toggleGone with false on the avatar bar's model.
                fragment.avatarBarComponent.model.toggleGone(false)
            }
            28 -> {
                val data = target as ChatMessageData
                // Copies the message's htmlText, not a plain-text form, and asks AppUtil to show a
                // toast.
                AppUtil.setClipboardText(data.htmlText, showToast = true)
            }
            else -> {
                // Any kind outside 0 to 28, including negative ones, lands here. A target that is
                // not an MNAction throws ClassCastException.
                val action = target as MNAction
                action.invoke()
            }
        }
    }

}
