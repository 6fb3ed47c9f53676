/*
 * Routes two-argument callbacks from many screens, components and models through one serializable
 * class. Each instance pairs a context object with an integer case, and accept picks a branch by
 * that case. The branch casts the context to the type it expects and casts the two arguments to
 * its payload types. Most branches read only the second argument; cases 11, 12, 13, 20, 21, 22,
 * 24, 26 and 27 also read the first, and the else branch reads neither. Case number and context
 * type must agree at construction, because a mismatch only shows up as a ClassCastException when
 * accept runs.
 */
package app.dispatch3

import app.comments.actions.ActivityResultHandler
import app.consumers.ErrorHandlingConsumer
import app.dispatch15.SwitchingConsumer
import app.dispatch9.ErrorHandlerConsumer
import app.feed.indicators.SpaceErrorLogger
import app.prompt.ActionRunner
import app.settings.handlers.MultiplexConsumer
import app.tasks.UiRunnable
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.callbacks.dispatch.FeatureCallbackDispatcher
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.builders.TagNavigationBuilder
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.models.NotificationSetting
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.LegacyAvatarBarModel
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollHotColdComposite
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComposite
import com.syrino.android.features.feed.components.polls.PollPercentageComposite
import com.syrino.android.features.feed.compose.cards.components.body.PostBodyModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.EnhanceSelectedTextCoroutine
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.LinkedInWebViewClient
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import kotlinx.coroutines.launch
import okhttp3.internal.toLongOrDefault
import timber.log.Timber
import ui.dialog.actions.SpaceNotificationToggleAction

/**
 * Shared [MNBiConsumer] that runs one of several callbacks, chosen by [caseId], against [context].
 */
class CallbackDispatcher(
    @JvmField val context: Any,
    @JvmField val caseId: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    /**
     * Binds the setting as the context under case 15, which accept later casts back to
     * NotificationSetting to update the local flag.
     */
    constructor(setting: NotificationSetting, fragment: SettingsNotificationsFragment) : this(setting, 15)

    /**
     * Binds the settings data as the context under case 16, which sends the toggle to the server
     * for that space id.
     */
    constructor(fragment: SettingsNotificationsFragment, data: NotificationSettingsData) : this(data, 16)

    /**
     * Every branch ends in return, so exactly one runs per call. Casts use as, so a null or
     * wrongly typed argument throws, except where a branch casts to a nullable type or uses as?
     * (cases 11, 12, 17, 23 and 24). Any case outside 0 to 28, negatives included, falls to the
     * else branch.
     */
    override fun accept(arg1: Any?, arg2: Any?) {
        when (caseId) {
            0 -> {
                val component = this.context as TextComponent
                // The link reaches the model's onLinkClicked handler only when HTML link clicks
                // are enabled; otherwise the click is dropped.
                if ((component.model as TextModel).isHtmlLinkClickEnabled) {
                    val onLinkClicked = (component.model as TextModel).onLinkClicked
                    onLinkClicked.invoke(arg2 as LinkInfo)
                }
                return
            }

            1 -> {
                val self = this.context as ExternalNetworkNameFragmentModel
                val name = arg2 as String
                val footerModel = self.footerModel
                if (footerModel != null) {
                    // The Next button follows the entered name, so "" or "   " disables it and "a"
                    // enables it. markDirty comes after the flag changes so that the redraw sees
                    // the new value, and nothing happens when there is no footer model.
                    footerModel.isNextButtonEnabled = name.isNotBlank()
                    footerModel.markDirty()
                }
                return
            }

            2 -> {
                val self = this.context as PostCard
                // Builds tag navigation scoped to this card and starts it at once.
                TagNavigationBuilder.createForCard(self, arg2 as Tag).go()
                return
            }

            3 -> {
                val component = this.context as ChatTextComponent
                val linkInfo = arg2 as LinkInfo
                // Only hashtag deep links are counted in analytics, but every link, hashtag or
                // not, is still passed to the message model below.
                if (linkInfo.isHashtagDeeplink()) {
                    LegacyAnalytics.sendEvent("click hashtag", "click", "hashtag", "chat")
                }

                (component.model as ChatMessageModel).signalLinkClicked(linkInfo.url)
                return
            }

            4 -> {
                val self = this.context as EventInfoComposite
                // Hands the chosen RSVP response to the event, together with the composite and two
                // helper callbacks built here.
                self.event.handleRsvpClick(self, arg2 as RsvpResponse, ActionRunner(self, 20), ErrorHandlingConsumer(24))
                return
            }

            5 -> {
                val self = this.context as PollHotColdComposite
                self.onVoteSubmitted(arg2 as ChoiceBodyData)
                return
            }

            6 -> {
                val self = this.context as PollMultipleChoiceComposite
                val choiceData = arg2 as ChoiceData
                val cardModel = self.model.cardModel
                // A user who has already answered cannot vote again. A tap then opens the public
                // answerers list, and only when answers are public. The index is the tapped
                // choice's position in the raw list, where indexOf gives -1 if the choice is
                // absent.
                if (User.current().hasAnsweredPoll(cardModel.postId)) {
                    if (cardModel.areAnswersPublic) {
                        PublicAnswerersFragment.create(cardModel, cardModel.choices.rawDataList.indexOf(choiceData)).show()
                    }
                } else if (!self.model.isBusy) {
                    val choiceBodyData = ChoiceBodyData()
                    choiceBodyData.id = choiceData.id
                    choiceBodyData.value = choiceData.value
                    self.onVoteSubmitted(choiceBodyData)
                }
                return
            }

            7 -> {
                val self = this.context as PollPercentageComposite
                self.onVoteSubmitted(arg2 as ChoiceBodyData)
                return
            }

            8 -> {
                val component = this.context as CommentComponent
                // Link taps are ignored while the comment's video is still processing.
                if (!(component.model as CommentModel).comment.isVideoProcessing) {
                    val linkInfo = arg2 as LinkInfo
                    if (linkInfo.isHashtagDeeplink()) {
                        LegacyAnalytics.sendEvent("click hashtag", "click", "hashtag", "comment")
                    }

                    // Unlike case 14, this branch always uses the shared URL handler and checks
                    // for no custom handler.
                    UrlUtil.handleUrl(linkInfo.url)
                }
                return
            }

            9 -> {
                val self = this.context as CommentThreadFragment
                val consumer = arg2 as Serializable
                // Builds a picker intent for any openable file of any MIME type.
                val intent = Intent("android.intent.action.GET_CONTENT")
                intent.addCategory("android.intent.category.OPENABLE")
                intent.type = "*/*"
                val requestCode = IdFactory.generateActivityResultRequestCode()
                FullScreenContainerDialog.getInstance()
                // The handler carrying the caller's consumer and the generated request code is
                // stored on the fragment before the picker starts, so it is already in place when
                // a result for that code comes back.
                self.activityResultHandler = ActivityResultHandler(requestCode, consumer, 0)
                self.startActivityForResult(intent, requestCode)
                return
            }

            10 -> {
                val component = this.context as ComposerBarComponent
                // Opens the GIF picker keyed to the thread draft repository and tagged with the
                // composer's analytics context.
                GifPickerPopup.create(DraftComment.threadDraftRepositoryKey, (component.model as ComposerBarModel).analyticsContext).show()
                return
            }

            11 -> {
                val component = this.context as GlobalLiveGalleryComponent
                // arg1 may be null; the work is wrapped with the component and posted to the UI
                // thread rather than run on the caller's thread.
                AppUtil.runOnUiThread(UiRunnable(component, arg1 as Int?, 24))
                return
            }

            12 -> {
                val client = this.context as LinkedInWebViewClient
                // Both token and expiry may be null; they are put into the return intent as they
                // are.
                val token = arg1 as String?
                val expires = arg2 as Long?
                Timber.i("Authorize: Authentication Successful!")
                LoadingDialog.close()
                val dialog = client.dialog
                // The return intent is set before dismiss so that the dialog already holds the
                // success flag, token and expiry when it closes.
                dialog.setReturnIntent(Intent().putExtra("result_success", true)
                    .putExtra("result_token", token)
                    .putExtra("result_expires", expires))
                dialog.dismiss()
                return
            }

            13 -> {
                val deepLinkContext = this.context as DeepLinkContext
                val action = arg1 as MNAction
                val consumer = arg2 as MNConsumer<*>
                // arg1 is the success action and arg2 the failure consumer. Each is wrapped with
                // the deep-link context in a dispatcher for cases 22 and 23, and the network and
                // invite-token values come from that context.
                NetworkPresenter.getInviteToken(MBApplication.mainActivity, deepLinkContext.networkId, deepLinkContext.inviteTokenParam,
                    FeatureCallbackDispatcher(deepLinkContext, action, 22), FeatureCallbackDispatcher(deepLinkContext, consumer, 23))
                return
            }

            14 -> {
                val self = this.context as PostBodyModel
                val linkInfo = arg2 as LinkInfo
                val onLinkClick = self.onLinkClick
                // A custom link handler on the model takes priority; without one, the URL goes to
                // the shared handler.
                if (onLinkClick != null) {
                    onLinkClick.invoke(linkInfo.url)
                } else {
                    UrlUtil.handleUrl(linkInfo.url)
                }
                return
            }

            15 -> {
                val self = this.context as NotificationSetting
                val currentUser = User.current()
                val id = self.id
                // Writes the flag for this setting's id on the current user, then refreshes the
                // settings screen with false.
                currentUser.setNotificationSettingFlag(id, arg2 as Boolean)
                SettingsNotificationsFragment.refreshSettings(false)
                return
            }

            16 -> {
                val data = this.context as NotificationSettingsData
                // The string id becomes a number, falling back to -1 when it does not parse: "42"
                // gives 42 and "abc" gives -1. The same value goes to the request, its success
                // action and its error logger.
                val toLongOrDefault = data.id.toLongOrDefault(-1L)
                val booleanValue = arg2 as Boolean
                NetworkPresenter.updateSpaceNotificationSetting(MBApplication.mainActivity, toLongOrDefault, booleanValue,
                    SpaceNotificationToggleAction(toLongOrDefault, booleanValue), SpaceErrorLogger(toLongOrDefault, 5))
                // The refresh is called right after the request is issued, not from its success
                // callback.
                SettingsNotificationsFragment.refreshSettings(false)
                return
            }

            17 -> {
                val self = this.context as InviteSpeakerFragment
                // as? turns any argument that is not an attendee avatar into null, so such calls
                // change nothing.
                val avatar = arg2 as? LiveAttendeeAvatar
                if (avatar != null) {
                    self.deselectAttendee(avatar.id)
                    self.adapter?.notifyDataSetChanged()
                }
                return
            }

            18 -> {
                val self = this.context as ReadyToGoCreatorFragment
                val liveBroadcast = self.liveBroadcast
                val title = arg2 as String
                // The broadcast title is updated on every change, but Continue is enabled only for
                // a non-blank title.
                liveBroadcast.title = MNString.fromString(title)
                (self.continueButton.model as LegacyButtonModel).markEnabled(title.isNotBlank())
                return
            }

            19 -> {
                val self = this.context as ExternalScreeningQuestionsFragmentModel
                val position = arg2 as Int
                val headerModel = self.headerModel
                if (headerModel != null) {
                    // position is zero-based while the header counts from one, so position 0 with
                    // 5 questions passes 1 and 5. The header is skipped when absent.
                    headerModel.formatSecondaryTitleAsFraction(position + 1, ExternalOnboarding.requestAccess.questionCount)
                    headerModel.markDirty()
                }
                return
            }

            20 -> {
                val self = this.context as ExternalSelectWalletFragment
                val createWalletBody = arg1 as CreateWalletBody
                val action = arg2 as MNAction
                // arg1 is the wallet request and arg2 the action. On success a multiplexing
                // consumer gets the action and the fragment, and the error handler gets the same
                // action.
                NetworkPresenter.createWallet(self, createWalletBody, MultiplexConsumer(action, self, 29) as MNConsumer<Wallet?>, ErrorHandlerConsumer(15, action))
                return
            }

            21 -> {
                val self = this.context as LegacyInternalSelectWalletFragment
                val createWalletBody = arg1 as CreateWalletBody
                val action = arg2 as MNAction
                // Same request as case 20, but success goes through a feature dispatcher with case
                // 0, bound to this fragment and the action.
                NetworkPresenter.createWallet(self, createWalletBody, FeatureCallbackDispatcher(self, action, 0), ErrorHandlerConsumer(17, action))
                return
            }

            22 -> {
                val self = this.context as WalletManagementFragment
                val wallet = arg1 as Wallet
                val onUnlinked = arg2 as MNAction
                // The same action is passed as the success callback and to the error handler.
                NetworkPresenter.unlinkWallet(self, wallet, onUnlinked, ErrorHandlerConsumer(20, onUnlinked))
                return
            }

            23 -> {
                val self = this.context as ConversationMemberFragment
                val avatar = arg2 as Avatar?
                if (avatar != null) {
                    self.removeMember(avatar.person)
                    self.adapter.notifyDataSetChanged()
                }
                return
            }

            24 -> {
                val self = this.context as PostFragment
                val enhancementTypeKey = arg1 as String?
                val selectedText = arg2 as String
                // An empty selection starts nothing. The enhancement coroutine runs in the
                // fragment's lifecycle scope, so it is cancelled when that lifecycle is destroyed;
                // the type key may be null.
                if (selectedText.isNotEmpty()) {
                    self.lifecycleScope.launch(block = EnhanceSelectedTextCoroutine(self, selectedText, enhancementTypeKey))
                }
                return
            }

            25 -> {
                val self = this.context as BaseInfoFragment<*>
                val item = arg2 as LegacyAvatarBarModel.Item
                // Member taps open a profile only in the full version and never from about-plan
                // screens. The item's data tag must be MemberData, or the cast throws.
                if (!self.isLiteVersion && self !is BaseAboutPlanFragment<*>) {
                    val data = item.dataTag as MemberData
                    Timber.d("Launching Member Profile %s", data.id)
                    sendNavigationCommand(NavigateToProfile(data.id))
                }
                return
            }

            26 -> {
                val self = this.context as DraftPoll
                val component = arg2 as PollChoiceComponent
                val model = component.model as PollChoiceModel
                val choicesList = self.choicesList
                // arg1 is an index into the draft's choices, and the choice at that index is bound
                // to the row's model; an index outside the list throws.
                model.choice = choicesList[arg1 as Int]
                return
            }

            27 -> {
                val self = this.context as InternalSelectWalletFragment
                val createWalletBody = arg1 as CreateWalletBody
                val action = arg2 as MNAction
                // Same request as cases 20 and 21, with a switching consumer under case 1 as the
                // success path.
                NetworkPresenter.createWallet(self, createWalletBody, SwitchingConsumer(self, action, 1), ErrorHandlerConsumer(26, action))
                return
            }

            28 -> {
                val self = this.context as InternalScreeningQuestionsFragmentModel
                val position = arg2 as Int
                // Forwards the zero-based position unchanged, unlike case 19, which adds one
                // itself.
                self.updateQuestionPosition(position)
                return
            }

            else -> {
                // Catch-all for every other case: both arguments are ignored and the popup
                // recomputes its button states.
                val self = this.context as EventMessageAllPopup
                self.updateButtonStates()
                return
            }
        }
    }
}
