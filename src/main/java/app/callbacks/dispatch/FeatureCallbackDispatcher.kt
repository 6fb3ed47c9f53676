/*
 * Implements a single serializable MNConsumer whose acceptThrows runs one of 29 numbered handlers,
 * or a fallback for any other id, picked by the constructor's _id. The fields are fixed at
 * construction. _owner and _argument carry the context a handler needs, and arg0 carries the
 * asynchronous result: a Boolean, a CommandError or a data object. Each branch casts these three
 * values to the types it expects, so building an instance with the wrong pairing throws
 * ClassCastException only when the result arrives. Any state shared between calls lives in the
 * referenced objects, such as the AtomicBoolean in case 0, and never in this class.
 */
package app.callbacks.dispatch

import about.SpaceAboutCallback
import actions.ActionCallback
import app.dispatch5.ButtonCallback
import ui.dialog.actions.OptionalSingleFileConsumer
import capture.VideoFileCallback
import app.prompt.ActionRunner
import links.UrlFallbackCallback
import notifications.NotificationSettingErrorCallback
import app.settings.handlers.SettingsPlanHandler
import app.dispatch8.IndexedAction
import app.runnables.SwitchRunnable
import toggles.NotificationToggleCallback
import livestream.session.logging.LivestreamUploadCallback
import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LogUploadUrlData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.data.ReadState
import com.syrino.android.features.chat.data.ScrollToMessageTarget
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.quickpost.QuickPostImagesWrapperModel
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryItemModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.toLongOrDefault
import timber.log.Timber

/**
 * Consumer that routes its result to one of several callback bodies, chosen by [_id].
 */
class FeatureCallbackDispatcher(val _owner: Any?, val _argument: Any?, val _id: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Each branch reads its context only from _owner and _argument and its result only from arg0,
     * then returns. No branch falls through to another, and nothing is returned to the caller.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(arg0: Any?) {
        // The else branch is the catch-all: every id outside 0 to 28, including negative ids, runs
        // the plan-purchase completion handler.
        when (this._id) {
            0 -> {
                // The AtomicBoolean acts as a claim flag. Every consumer built with the same
                // instance passes on at most one error between them, because compareAndSet
                // succeeds only for the first caller that still sees false.
                val claimed = this._owner as AtomicBoolean
                val consumer = this._argument as MNConsumer<CommandError>
                val error = arg0 as CommandError
                // Deliver only the first error
                if (claimed.compareAndSet(false, true)) {
                    consumer.accept(error)
                }
                return
            }
            1 -> {
                val scope = this._owner as SmallDialogScope
                val consumer = this._argument as OptionalSingleFileConsumer
                // arg0 is the camera permission result. Denial shows the camera permission dialog.
                // A grant opens the camera with the dialog as host and hands the photo straight to
                // the captured consumer.
                if (!(arg0 as Boolean)) {
                    DialogUtil.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA)
                } else {
                    Timber.d("Launching camera to take picture")
                    ExternalServiceHelper.openCameraToTakePhoto(scope.dialog, consumer)
                }
                return
            }
            2 -> {
                val scope = this._owner as SmallDialogScope
                val consumer = this._argument as OptionalSingleFileConsumer
                if (!(arg0 as Boolean)) {
                    DialogUtil.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA)
                } else {
                    Timber.d("Launching camera to record a video")
                    // Unlike case 1, the recorded video reaches the consumer through a
                    // VideoFileCallback that wraps it, not directly.
                    ExternalServiceHelper.openCameraToRecordVideo(scope.dialog, VideoFileCallback(consumer, 1))
                }
                return
            }
            3 -> {
                val member = this._owner as PersonThinData
                val state = this._argument as MutableState<Boolean>
                val error = arg0 as CommandError
                // The MutableState is set to false before logging and the toast, so anything
                // observing it sees the change even though the unblock call failed.
                state.value = false
                Timber.e("Failed to unblock the member ${member.id}")
                ToastUtil.showError(error)
                return
            }
            4 -> {
                val activity: Activity = this._owner as MainActivity
                val action = this._argument as MNAction
                val isInPipMode = arg0 as Boolean
                // When the activity is not in picture-in-picture mode it is finished. In both
                // cases the action is only queued on FragmentNavigator.pendingActions and not run
                // here; finish() does not stop this method, so the queueing still happens.
                if (!isInPipMode) {
                    activity.finish()
                }
                FragmentNavigator.pendingActions.add(action)
                return
            }
            5 -> {
                val composite = this._owner as EventComposite
                val event = this._argument as Event
                val result = arg0 as List<MemberData>
                // An empty RSVP list falls back to a single avatar for the event creator, so the
                // presence row always has an entry. For example, 0 members gives 1 avatar (the
                // creator), while 3 members give 3 avatars and the creator is not added.
                val model = if (result.isEmpty()) {
                    SimpleIndexablePageableModel(listOf(Avatar.createForPerson(event.creator)))
                } else {
                    SimpleIndexablePageableModel(result.map { Avatar.createForPerson(it) })
                }
                composite.rsvpPresenceItems = model
                // Both fields are set before onPopulateView, so the redraw uses the new avatars
                // together with the index of the event instance they were loaded for.
                composite.loadedInstanceIndex = event.currentInstance.index
                composite.onPopulateView()
                return
            }
            6 -> {
                val composite = this._owner as EventInfoComposite
                val component = this._argument as ViewComponent<*>
                // The cast only checks arg0's type; the model itself is not used.
                arg0 as ViewComponentModel
                // Nothing happens in detail mode. Otherwise the wrapped view, which must be an
                // IconWithTextView or the cast throws, shows a spinner, and the titled action is
                // built and run at once with an ActionRunner around the same component.
                if (!composite.model.isDetailMode) {
                    (component.wrappedView as IconWithTextView).showSpinner()
                    composite.buildActionWithTitle(ActionRunner(component, 19)).action.run()
                }
                return
            }
            7 -> {
                val component = this._owner as LegacyButtonComponent
                val composite = this._argument as EventInfoComposite
                arg0 as LegacyButtonModel
                val buttonModel: BaseComponentModel<*> = component.model
                // The button is marked busy before the action runs. The ButtonCallback wrapping
                // the component receives what the action produces.
                buttonModel.markBusy()
                composite.buildActionWithTitle(ButtonCallback(component, 0)).action.run()
                return
            }
            8 -> {
                val fallbackUrl = this._owner as String?
                val fragment = this._argument as MainFragment
                val success = arg0 as Boolean
                // There are three outcomes: success only logs; failure with a fallback URL opens
                // that URL through UrlUtil.handleUrl; failure with a null fallback only logs. A
                // failure of the fallback itself is left to the UrlFallbackCallback, not to this
                // branch.
                if (success) {
                    Timber.d("primary URL opened successfully")
                } else if (fallbackUrl != null) {
                    Timber.d("primary URL failed, retrying with fallback")
                    UrlUtil.handleUrl(fallbackUrl, true, true, fragment, UrlFallbackCallback(25))
                } else {
                    Timber.d("primary URL failed with no fallback")
                }
                return
            }
            9 -> {
                val model = this._owner as MultiImageGalleryItemModel
                val wrapperModel = this._argument as QuickPostImagesWrapperModel
                val error = arg0 as CommandError
                Timber.e("Retry upload failed for asset: " + model.id + ", error: " + error)
                // On a failed retry the error is only logged and the wrapper's asset list is
                // refreshed. This branch does not try the upload again.
                wrapperModel.refreshAssetList()
                return
            }
            10 -> {
                val user = this._owner as User
                val callback = this._argument as (Boolean) -> Unit
                arg0 as CommandError
                // Even on a CommandError the greeting is marked opened, and the callback receives
                // false.
                user.markGreetingOpened()
                callback.invoke(false)
                return
            }
            11 -> {
                val fragment = this._owner as MainContainerFragment
                val command = this._argument as SolmeBexNavigationCommand
                val placeholder = arg0 as PlaceholderFragment?
                fragment.navigateToInitialDestination(placeholder!!, (command as PopToGlobalFeed).onSuccess)
                return
            }
            12 -> {
                val composite = this._owner as LiveBroadcastMediaSetupComposite
                val model = this._argument as DropdownModel<*>
                arg0 as MediaDevice
                // The camera is read from the dropdown's selectedItem, not from arg0, and may be
                // null.
                composite.model.selectedCamera = model.selectedItem as MediaDevice?
                val setupModel: LiveBroadcastMediaSetupModel = composite.model
                val type: MediaDeviceType? = (model.selectedItem as MediaDevice?)?.type
                // The mirroring default depends on the camera type. Front cameras use the stored
                // front preference, defaulting to true. Back cameras use the back preference,
                // defaulting to false. Any other type or no selection gives false. For example, a
                // front camera with no stored preference is mirrored.
                setupModel.isCameraMirrored = when (type) {
                    MediaDeviceType.VIDEO_FRONT_CAMERA ->
                        SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, true)
                    MediaDeviceType.VIDEO_BACK_CAMERA ->
                        SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackCameraMirroringEnabledKey, false)
                    else -> false
                }
                // The checkbox is set to the computed value and then marked dirty, so it shows the
                // mirroring of the newly chosen camera.
                val checkBoxModel: CheckBoxModel = composite.mirrorCheckBox.model
                checkBoxModel.toggleChecked(composite.model.isCameraMirrored)
                checkBoxModel.markDirty()
                return
            }
            13 -> {
                val composite = this._owner as PermissionsRequestComposite
                val permission = this._argument as DevicePermissionHandler.Permission
                // Only a grant removes the permission from pendingPermissions and moves on to the
                // next request. On denial the permission stays pending and the chain stops here.
                if (arg0 as Boolean) {
                    composite.pendingPermissions.remove(permission)
                    composite.requestNextPermission()
                }
                return
            }
            14 -> {
                val model = this._owner as ExternalForgotPasswordPromptFragmentModel
                val resolver: ContextResolver = this._argument as SubscriptionHandler
                arg0 as ExternalOnboardingFooterModel
                val emailModel: EditModel = model.emailInputModel
                // An invalid address sets the error flag, sets the message from a string resource,
                // and signals the change under the "LEFT_MESSAGE" property name. A valid one hides
                // the keyboard, stores the email in ExternalOnboarding.userCredentials and
                // advances the onboarding strategy.
                if (!StringUtil.isValidEmailAddress(emailModel.inputText.get(resolver))) {
                    emailModel.hasError = true
                    emailModel.leftMessageText = MNString.fromStringRes(2131952337)
                    emailModel.markPropertyChanged("LEFT_MESSAGE")
                } else {
                    AppUtil.hideKeyboard()
                    ExternalOnboarding.userCredentials.email = emailModel.inputText.get(resolver.viewContext)
                    model.strategy.goForward()
                }
                return
            }
            15 -> {
                val builder = this._owner as SpaceAboutNavigationBuilder
                val action = this._argument as MNAction
                val resultData = arg0 as Space
                // builder.space is set before the course check so both paths see the fetched
                // space. A SolmeBex with a course runs the action only through the supplemental
                // fetch callbacks. Any other space runs it at once.
                builder.space = resultData
                val solmeBex = resultData as? SolmeBex
                if (solmeBex != null && solmeBex.hasCourse) {
                    (builder.space as SolmeBex).courseFeature
                        .fetchSupplementalCourseData(MBApplication.mainActivity,
                            ActionCallback(13, action), SpaceAboutCallback(builder, 1))
                } else {
                    action.run()
                }
                return
            }
            16 -> {
                val conversation = this._owner as Conversation
                val state = this._argument as ReadState
                val error: Throwable = arg0 as CommandError
                // If marking as unread fails, the captured ReadState is applied back to the
                // conversation and the failure is only logged as a warning. Assigning to Throwable
                // compiles because CommandError is a Throwable subtype.
                conversation.updateReadState(state)
                Timber.w("markAsUnread failed: " + error.message)
                return
            }
            17 -> {
                val consumer = this._owner as MNConsumer<ChatMessagePayload>
                val payload = this._argument as ChatMessagePayload
                val data = arg0 as ChatMessageData
                // The new payload keeps the isNewMessage flag from the captured payload but
                // carries the server's ChatMessageData.
                consumer.accept(ChatMessagePayload(payload.isNewMessage, data))
                return
            }
            18 -> {
                val target = this._owner as ScrollToMessageTarget?
                val consumer = this._argument as MNConsumer<Conversation>
                val data = arg0 as ConversationData
                // Each conversation is created with its own new service and use-case instances.
                val conversation = Conversation.create(data,
                    GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                    GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl()))
                // A scroll target, if present, is requested before the conversation is registered
                // and passed to the consumer, so the consumer gets it with the request already in
                // place. A null target skips this step.
                if (target != null) {
                    conversation.requestScrollToMessage(target.messageId, target.replyToId)
                }
                Conversations.registerConversation(conversation)
                consumer.accept(conversation)
                return
            }
            19 -> {
                val sessionId = this._owner as String
                val bytes = this._argument as ByteArray
                val uploadUrlData = arg0 as LogUploadUrlData
                // An empty URL only logs a warning, and the captured bytes are not uploaded by
                // this branch.
                if (uploadUrlData.url.isEmpty()) {
                    Timber.w("[livestream-session] upload URL response was empty; retaining pending marker | sessionId=%s",
                        sessionId)
                } else {
                    val contentType = uploadUrlData.contentType
                    // A blank content type falls back to text/plain. For example, "" becomes
                    // "text/plain", while "application/json" is kept as it is.
                    val resolvedContentType = if (contentType.isEmpty()) "text/plain" else contentType
                    Timber.d("[livestream-session] got upload URL | sessionId=%s, key=%s, expiresIn=%d, contentType=%s",
                        sessionId, uploadUrlData.key, uploadUrlData.expiresIn, resolvedContentType)
                    // The bytes go to the returned URL with the resolved content type. Two
                    // LivestreamUploadCallback instances for the same sessionId receive the
                    // outcome.
                    NetworkPresenter.uploadLivestreamSessionLogToS3(null, uploadUrlData.url, resolvedContentType, bytes,
                        LivestreamUploadCallback(sessionId, 1), LivestreamUploadCallback(sessionId, 2))
                }
                return
            }
            20 -> {
                val settings = this._owner as NotificationSettingsData
                val holder = this._argument as SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder
                arg0 as SettingsSwitchModel
                // toLongOrDefault turns the id string into a Long, or -1 when it does not parse.
                // For example, "123" gives 123 and "abc" gives -1. The same value goes to the
                // request and to both callbacks.
                val toLongOrDefault = settings.id.toLongOrDefault(-1L)
                // The new setting is read from the holder's switch model, not from arg0. The same
                // value is passed to NotificationToggleCallback along with the settings object.
                val toggled = holder.component.model.toggled
                NetworkPresenter.updateSpaceNotificationSetting(MBApplication.mainActivity,
                    toLongOrDefault, toggled, NotificationToggleCallback(settings, toggled, toLongOrDefault),
                    NotificationSettingErrorCallback(toLongOrDefault, 4))
                return
            }
            21 -> {
                val holder = this._owner as SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
                val purchase = this._argument as SettingsPurchase
                arg0 as NavigationButtonModel
                val model: BaseComponentModel<*> = holder.component.model
                // The row's button is marked busy before the plan info is launched for the
                // purchase's bundle id. The IndexedAction wrapping the holder is handed to
                // PaymentController.launchPlanInfo.
                model.markBusy()
                PaymentController.launchPlanInfo(purchase.getBundleId(), IndexedAction(holder, 3))
                return
            }
            22 -> {
                val context = this._owner as DeepLinkContext
                val action = this._argument as MNAction
                val data = arg0 as InviteData
                // The invite data is stored on the deep-link context before the action is invoked,
                // so the action can read it.
                context.inviteData = data
                MNCallback.safeInvoke(action)
                return
            }
            23 -> {
                val context = this._owner as DeepLinkContext
                val consumer = this._argument as MNConsumer<CommandError>
                val error = arg0 as CommandError
                // The invite token is cleared before the error is passed to the consumer.
                context.clearInviteToken()
                MNCallback.safeInvoke(consumer, error)
                return
            }
            24 -> {
                val resolver: ContextResolver = this._owner as SubscriptionHandler
                val context = this._argument as DeepLinkContext
                val link = arg0 as ReferralLinkData
                val viewContext: Context = resolver.viewContext
                // The share card is launched from the resolver's view context with the referral
                // link. Success is signalled on the deep-link context only after that.
                AppUtil.launchShareCard(viewContext, link.referralLink)
                context.signalSuccess()
                return
            }
            25 -> {
                val model: BaseComponentModel<*> = this._owner as SettingsEditModel
                val consumer = this._argument as MNConsumer<Boolean>
                val saveResult = arg0 as Boolean
                // The model returns to idle whatever the save result was, and the result is then
                // passed on unchanged.
                model.markIdle()
                MNCallback.safeInvoke(consumer, saveResult)
                return
            }
            26 -> {
                val fragment = this._owner as SettingsNotificationsListFragment
                val consumer = this._argument as MNConsumer<ArrayList<Any?>>
                val data = arg0 as ListData<*>
                // hasMore is updated before the consumer runs. The consumer receives a new
                // ArrayList copy of the page items, not the ListData's own collection.
                fragment.hasMore = data.hasMoreItems()
                MNCallback.safeInvoke(consumer, ArrayList<Any?>(data.items))
                return
            }
            27 -> {
                val component = this._owner as NavigationButtonComponent
                val fragment = this._argument as SettingsPlanFragment
                arg0 as NavigationButtonModel
                val lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope
                // first() throws NoSuchElementException if the bundle has no plans. Onboarding
                // runs in the fragment view's lifecycleScope, which is cancelled when that view
                // lifecycle is destroyed.
                InternalOnboarding.launchOnboarding(component, lifecycleScope, fragment.bundle,
                    fragment.bundle.plans.first(), onResult = SettingsPlanHandler(fragment, 1))
                return
            }
            28 -> {
                val action = this._owner as MNAction
                val model: BaseComponentModel<*> = this._argument as LegacyButtonModel
                val proceed = arg0 as Boolean
                // If the user proceeds, the action runs and the button is left as it is. If the
                // user declines, the button is marked idle again.
                if (proceed) {
                    Timber.d("User chose to continue the purchase anyway...")
                    action.run()
                } else {
                    model.markIdle()
                }
                return
            }
            else -> {
                val fragment = this._owner as SettingsPlanFragment
                val model: BaseComponentModel<*> = this._argument as LegacyButtonModel
                val updatedBundle = arg0 as PurchasedBundleData
                // The fragment's bundle is replaced first, so the toast formats the new bundle's
                // name. The old body components are then cleared before onSetupComponents rebuilds
                // them. A SwitchRunnable is posted to the fragment before renderAndPopulate runs.
                fragment.bundle = updatedBundle
                model.markIdle()
                ToastUtil.showDefault(fragment.resolveString(2131953947, fragment.bundle.name))
                fragment.clearBodyComponents()
                fragment.onSetupComponents()
                fragment.post(SwitchRunnable(fragment, 18))
                fragment.renderAndPopulate()
                return
            }
        }
    }
}
