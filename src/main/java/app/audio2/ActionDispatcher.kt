/*
 * Packs two untyped values and a numeric selector into a no-argument function object, so one class
 * can serve as many small UI callbacks. Each call to invoke casts first and second to the types
 * that the chosen branch expects, then runs that branch's action. Actions include launching
 * coroutines, writing Compose state, logging click events and opening screens. Ids 15 and 23
 * return a newly built object, and every other id returns Unit. Callers must pair each id with
 * values of the matching types, because a mismatch only shows up as a ClassCastException when
 * invoke runs, not at construction.
 */
package app.audio2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.audio.AudioPlaybackManager
import com.syrino.android.features.audio.compose.VoiceNoteTranscriptPopup
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.shared.onJoinClicked
import com.syrino.android.features.content.shared.onViewSpaceClicked
import com.syrino.android.features.content.shared.setButtonLoading
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.managers.GiftTransactionsPageableModel
import com.syrino.android.features.gamification.screens.GiftTransactionDialog
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.features.webui.EmbedProvider
import com.syrino.android.features.webui.data.EmbedSsoTokenData
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownItemAdapter
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.contextual.MenuItem
import com.syrino.android.ui.dialogs.compose.ImagePickerDialog
import com.syrino.android.ui.dialogs.compose.ImageViewerImageModel
import com.syrino.android.ui.dialogs.compose.ViewImageGalleryDialogModel
import com.syrino.android.ui.utils.DialogUtil

import app.solmebex.ResultCallback
import app.composer.listeners.CallToActionButtonState
import app.composer.listeners.CallToActionState
import app.preview2.DismissAndCallbackAction
import app.ui.bindings.BackPressedCallback
import app.ui.bindings.HtmlLoadRoutine
import app.compose.lambdas10.shuffleTocDelay
import com.syrino.android.features.course.compose.models.TableOfContentsItemModel
import emojipicker.PickerStateUpdater

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

import timber.log.Timber

/**
 * Runs one of several small actions on the two captured values; [dispatchId] picks the action.
 */
class ActionDispatcher(
    val first: Any,
    val second: Any,
    val dispatchId: Int,
) : () -> Any? {
    /**
     * Casts are redone on every call and nothing is cached, so one instance can be invoked
     * repeatedly and always acts on the captured objects as they are at that moment.
     */
    override fun invoke(): Any? {
        when (dispatchId) {
            0 -> {
                val manager = first as AudioPlaybackManager
                val popup = second as VoiceNoteTranscriptPopup
                // The attachment is read from the popup's view model at call time and handed to
                // the manager's retry.
                manager.retryDownload(popup.viewModel.audioAttachment)
            }
            1 -> {
                val scope = first as MNSpaceScope
                val buttonState = second as MutableState<CallToActionState>
                // Joining is offered only when the user is not a member and the space is not
                // explorable. Any other case runs the view-space path, for example a non-member
                // looking at an explorable space.
                if (!scope.user.isSolmeBexMember(scope.space.id) && !scope.space.isExplorable) {
                    // Both paths receive the shared MutableState that the button reads, together
                    // with a fresh default CallToActionButtonState.
                    onJoinClicked(scope, buttonState, CallToActionButtonState())
                } else {
                    onViewSpaceClicked(scope, buttonState, CallToActionButtonState())
                }
            }
            2 -> {
                val restingState = first as MutableState<CallToActionState>
                val pressedState = second as CallToActionButtonState
                // The pressed state's type selects which button's loading flag the extension sets
                // to false.
                restingState.setButtonLoading(pressedState.type, false)
            }
            3 -> {
                val paymentStateChannel = first as Channel<Any>
                // trySend never suspends. If the channel is full or closed, the value is not
                // delivered and the returned result is ignored.
                paymentStateChannel.trySend(second)
            }
            // cases 4, 7, 8, 9: library-internal lambda bodies, never constructed by the app
            5 -> {
                val memberData = first as MemberData
                val fragment = second as GeneralMembersListFragment
                // When the fragment has no spaceId, the current network's id is passed instead.
                DialogUtil.showMemberMoreOptions(
                    Person.create(memberData),
                    fragment.spaceId ?: Network.Companion.current().id,
                    ResultCallback(29)
                )
            }
            6 -> {
                (first as YourProfileFragmentModel).loadSupplementalData(second as Person)
            }
            10 -> {
                val coroutineScope = first as CoroutineScope
                val profilePreviewDialog = second as ProfilePreviewDialog
                // DismissAndCallbackAction is built and run inside the launched coroutine, so its
                // work happens on the given scope rather than on the caller's stack.
                coroutineScope.launch { DismissAndCallbackAction(profilePreviewDialog)() }
            }
            11 -> {
                val onItemClick = first as Function1<BadgeListItemModel, Unit>
                val item = second as BadgeListItemModel
                onItemClick.invoke(item)
            }
            12 -> {
                val dialog = first as GiftTransactionDialog
                val originRoute = second as String
                // The URL is built from the sender's id and the transaction id, then passed with
                // the origin route to the chat screen opened for that sender.
                val recognitionUrl = GiftTransactionDialog.Companion.buildRecognitionUrl(
                    dialog.giftTransaction.sender.id,
                    dialog.giftTransaction.id
                )
                val sender = Person.create(dialog.giftTransaction.sender)
                PairConversationDetailFragment.Companion.launchForMember(sender, originRoute, recognitionUrl)
            }
            13 -> {
                val pageablePageModel = first as GiftTransactionsPageableModel
                val isRefreshing = second as MutableState<Any?>
                // The flag is set before refresh starts. The refresh callback gives its result to
                // a PickerStateUpdater that holds this same state.
                isRefreshing.value = true
                pageablePageModel.refresh { PickerStateUpdater(isRefreshing, 27).invoke(it) }
            }
            14 -> {
                val gdd = first as GiftDefinitionData?
                val giftDialog = second as Function1<GiftDefinitionData, Unit>
                // A null gift definition is ignored, and the dialog callback is not invoked.
                if (gdd != null) {
                    giftDialog.invoke(gdd)
                }
            }
            15 -> {
                val component = first as DropdownComponent<Any?>
                val model = second as DropdownModel<Any?>
                // This branch returns an adapter over the model's entries, built with the
                // component's root view context, instead of Unit.
                return DropdownItemAdapter(component, component.rootView.context, model.entries)
            }
            16 -> {
                val component = first as HtmlComponent
                val callback = second as BackPressedCallback
                // HtmlLoadRoutine becomes the coroutine body on the component's lifecycleScope, so
                // the load is bound to that component's lifecycle.
                component.lifecycleScope.launch(
                    block = HtmlLoadRoutine(component, callback)
                )
            }
            17 -> {
                val provider = first as EmbedProvider
                val callback = second as (String) -> Unit
                // The rejection event is logged first, with the provider name as object id.
                ClickAnalyticsEventModel(
                    event = ClickEvent.REJECTED_SHARE_EMAIL_WITH_EMBED,
                    clickEventName = ClickEvent.REJECTED_SHARE_EMAIL_WITH_EMBED.clickEventName,
                    objectType = ObjectType.EMBED,
                    objectId = provider.name
                ).logEvent()
                // After logging, the callback receives an empty string, and then consent is
                // reported as false.
                callback.invoke(String.empty())
                provider.onConsent.invoke(false)
            }
            18 -> {
                val ssoTokenResult = first as SimpleResult<*, *>
                val onApiResult = second as Function1<String, Unit>
                // Only Success and Failure are handled. A Success's data is cast to
                // EmbedSsoTokenData, and a Failure's error is cast to CommandError.
                when (ssoTokenResult) {
                    is SimpleResult.Success -> onApiResult.invoke(
                        (ssoTokenResult.data as EmbedSsoTokenData).token
                    )
                    is SimpleResult.Failure -> {
                        Timber.w(
                            "Failed to get embed SSO token: %s",
                            (ssoTokenResult.error as CommandError).message
                        )
                        // On failure the callback still runs, with an empty string, so the caller
                        // is answered in both cases.
                        onApiResult.invoke(String.empty())
                    }
                }
            }
            19 -> {
                val fragModel = first as ProfileEditFragmentModel
                // second is cast straight to Success, so any other result type fails here. The
                // request id returned by the navigator is stored on the model.
                val questions = (second as SimpleResult.Success<*>).data as AboutMeQuestions
                fragModel.aboutMeQuestionsRequestId = FragmentNavigator.showFragmentForResult(
                    AboutMeSuggestionFragment.Companion.create(questions)
                )
            }
            20 -> {
                val viewModel = first as ProfileEditFragmentModel
                val scrollState = second as State<ScrollTargetState>
                // The user state is rebuilt from several parts: the current user; method
                // references back into this view model for editing and clearing; the scroll target
                // read at this moment; and a default about-me state that fetches questions through
                // the view model.
                viewModel.userState = UserState.Success(
                    User.Companion.current(),
                    viewModel::onCustomFieldEditClicked,
                    viewModel::onCustomFieldClearClicked,
                    viewModel::onLocationEditClicked,
                    scrollState.value,
                    GeneratedAboutMeState.Default(viewModel::fetchAboutMeQuestions),
                )
            }
            21 -> {
                val mediaTocLongTap = first as MutableState<Boolean>
                val mediaTocDroppdown = second as MutableState<List<TableOfContentsItemModel>>
                mediaTocLongTap.value = true
                // The long-tap flag is set synchronously before this coroutine starts. The launch
                // uses GlobalScope, so it is not bound to any screen's lifecycle.
                GlobalScope.launch {
                    shuffleTocDelay(
                        mediaTocDroppdown,
                        mediaTocLongTap
                    )
                }
            }
            22 -> {
                val item = first as MenuItem
                val dismissSheet = second as Function0<Unit>
                // The order is fixed: the item's own action runs first, then the analytics event
                // is logged, then the sheet is dismissed.
                item.onClick.invoke()
                // Items without an analytics event name log nothing. Every logged item uses the
                // same click event, with its name as the object id.
                item.analyticsEventName?.let {
                    ClickAnalyticsEventModel(
                        ClickEvent.ADD_ATTACHMENT_IN_POST_COMPOSER,
                        objectType = ObjectType.BUTTON,
                        objectId = it,
                    ).logEvent()
                }
                // The sheet is closed only for items that ask for it, and other items leave it
                // open.
                if (item.dismissOnClick) {
                    dismissSheet.invoke()
                }
            }
            23 -> {
                val getHighlightedHashtags = first as GetHighlightedHashtagsUseCase
                val hashtagsModel = second as HashtabModel
                // This branch returns a value: a HighlightedHashtags sized by
                // AppConfig.highlightedHashtagPageSize, whose spaceId is set from the hashtag
                // model's space before it is returned.
                return HighlightedHashtags(PagePaginator(AppConfig.highlightedHashtagPageSize), getHighlightedHashtags)
                    .also {
                        it.spaceId = hashtagsModel.space.id
                    }
            }
            24 -> {
                val resultTracker = first as ImagePickerDialog.ResultTracker
                val consumer = second as MNConsumer<MNOptional<Any?>>
                // An optional wrapping null is sent only when hasTakenAction is false. Otherwise
                // the consumer receives nothing from this branch.
                if (!resultTracker.hasTakenAction)
                    consumer.accept(MNOptional<Any?>(null))
            }
            else -> {
                // Every id without its own branch ends up here, including 4, 7, 8, 9, negative ids
                // and ids above 24. In all those cases first must be a
                // ViewImageGalleryDialogModel.
                val viewImageGalleryDialogModel = first as ViewImageGalleryDialogModel
                val imageModel = second as ImageViewerImageModel
                // The download is launched in the model's viewModelScope, so it is cancelled if
                // that view model is cleared.
                viewImageGalleryDialogModel
                    .viewModelScope
                    .launch { AssetHandler.downloadFileInBackground(AssetData.createForDownload(imageModel.imageUrl)) }
            }
        }
        // Every branch that does not return early reaches this line, so invoke yields Unit for all
        // ids except 15 and 23.
        return Unit
    }
}
