/*
 * Hosts a chat conversation screen: a title and avatar header, an optional member presence bar, a
 * Compose message list, and a composer footer that can switch to a voice note recorder and then a
 * voice note draft. The view model supplies the Conversation, and the fragment registers listeners
 * on it for new messages, reconnects and typing. Scrolling goes through ChatScrollCoordinator
 * intents; because the list is reversed by default, index 0 is the newest message. Voice notes run
 * in three steps: the composer is hidden while recording, finishRecording swaps the recorder for
 * the draft, and deleting or uploading the draft brings the composer back. Setup runs through
 * onSetupComponents in a fixed order, and subclasses reshape the screen by overriding the open
 * hooks.
 */
package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ChatMessageType
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.gif.GifData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.ChatSelectedMemberPresence
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.greenRoomData
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.audio.ActivityAudioPlaybackModel
import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.audio.AudioControlSignal
import com.syrino.android.features.audio.AudioPlaybackProvider
import com.syrino.android.features.audio.VoiceRecordingManager
import com.syrino.android.features.audio.component.VoiceNoteDraftComponentAdapter
import com.syrino.android.features.audio.component.VoiceNoteRecorderComponentAdapter
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import com.syrino.android.features.audio.compose.models.AudioAttachmentState
import com.syrino.android.features.audio.compose.models.AudioRecorderModel
import com.syrino.android.features.audio.compose.models.VoiceNoteDraftModel
import com.syrino.android.features.chat.ConversationDetailFragmentInterface
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.compose.ChatConversationStarterComponent
import com.syrino.android.features.chat.compose.ChatEmptyStateComponent
import com.syrino.android.features.chat.compose.ChatMessageActionsContent
import com.syrino.android.features.chat.compose.ChatMessageListComponent
import com.syrino.android.features.chat.compose.enums.ChatRenderStyle
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel
import com.syrino.android.features.chat.compose.models.ChatEmptyStateModel
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatScrollCoordinator
import com.syrino.android.features.chat.data.ChatScrollIntent
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.data.ScrollToMessageState
import com.syrino.android.features.chat.data.ScrollToMessageTarget
import com.syrino.android.features.chat.model.BaseConversationDetailModel
import com.syrino.android.features.chat.screens.ConversationSettingsFragment
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.compose.components.lazylist.ScrollAnchor
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView
import app.ui.callbacks.ComposeLambdaDispatcher
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber

@SingleInstanceNavigation
open class BaseConversationDetailFragment : FullComponentFragment(), DisableSpaceContext,
    OnFragmentBackListener, ConversationDetailFragmentInterface {
    //region Companion
    companion object {
        const val ARGUMENT_CONVERSATION = "conversation"
        const val ARGUMENT_INPUT_FOCUSED = "input_focused"

        /**
         * Builds a fresh screen for conversation and keeps the existing argument bundle if there
         * is one, so onFoundConversation can later add ARGUMENT_INPUT_FOCUSED to the same bundle
         * through requireArguments().
         */
        fun create(conversation: Conversation) = BaseConversationDetailFragment().apply {
            val args = arguments ?: Bundle()
            args.putSerializable(ARGUMENT_CONVERSATION, conversation)
            arguments = args
        }
    }
    //endregion

    //region Delegates
    val viewModel: BaseConversationDetailModel by viewModels(factoryProducer = {
        ConversationDetailActions(4, this).invoke() as ViewModelProvider.Factory
    })
    /**
     * Scoped to the activity, so the playback manager, its speed and its per-path state are shared
     * with other screens in the same activity.
     */
    val activityAudioPlayback by activityViewModels<ActivityAudioPlaybackModel>()
    /**
     * Read from the arguments only on first access and then cached; a missing bundle or a missing
     * key both give false.
     */
    internal val inputFocusedLazy = lazy { arguments?.getBoolean(ARGUMENT_INPUT_FOCUSED) ?: false }
    //endregion

    // region Properties - State -----------------------------------------------------------------
    //region properties - conversations

    val conversation: Conversation
        get() = viewModel.conversation

    override val conversationId: Long
        get() = conversation.id
    //endregion

    //region Properties - Scroll State
    internal var listState = LazyListState()
    /** Whether new messages keep the list at its bottom; a drag on the list turns it off. */
    internal var shouldStickToBottom = true
    /**
     * Fixed at true and returned by isReversed(). A reversed list draws item 0 at the bottom, and
     * the index math in bottomFirstVisibleItemIndex and lastItemIndex depends on this.
     */
    private val reversed = true

    /**
     * Scroll requests (scrollListToEnd, publishScrollToMessage) are sent here and carried out by
     * ChatMessageListComponent, which receives the same coordinator.
     */
    val chatScrollCoordinator = ChatScrollCoordinator()
    //endregion

    //region Properties - Components
    val titleHeader = TitleComponent(TitleModel.createFor(this))
    /**
     * Configured in onSetupHeader but hidden there; only updateTitle makes it visible, and only
     * while the conversation is empty.
     */
    val avatarHeader = AvatarHeaderComponent(AvatarHeaderModel())
    val presenceBar = AvatarBarComponent(AvatarBarModel())
    val loadingPlaceholder = SpinnerComponent(SpinnerModel().apply { color = SpinnerView.Color.DEFAULT })
    /**
     * Receives typing events when shouldShowTypingIndicator() is true; it is added to the informer
     * area only if the legacy indicator is also enabled.
     */
    val indicator = ChatTypingComponent(ChatTypingModel())
    val composer = ComposerBarComponent(ComposerBarModel())
    /** The composer bar's measured height in pixels, reported by the chat body. */
    internal val composerHeightPx = mutableStateOf(0)
    //endregion

    //region Properties - Attachments
    var infoConsumer: MNConsumer<ExternalFileInfo>? = null
    private var coroutineScope: CoroutineScope? = null

    /**
     * Created in onSetupComposerBar and added as a footer while a voice note is being recorded.
     */
    var audioRecorder: VoiceNoteRecorderComponentAdapter? = null
    /**
     * Shown in the footer after finishRecording and removed by
     * hideVoiceNoteComponentsAndShowComposer.
     */
    var voiceNoteDraftComponent: VoiceNoteDraftComponentAdapter? = null
    @JvmField
    internal var voiceRecordingManager: VoiceRecordingManager? = null
    /**
     * Collects the playback state of the finished recording so the draft UI keeps up with it;
     * cancelled before a new recording is collected and when a recording is deleted.
     */
    internal var recordingJob: Job? = null
    /**
     * Absolute path of the last finished recording. buildDraftModel shows an idle, empty draft
     * while this is null.
     */
    internal var recordingPath: String? = null

    /** The recorded voice note's file path (the same as [recordingPath]); null when none. */
    internal var voiceNoteRecording: String?
        get() = recordingPath
        set(value) { recordingPath = value }

    /**
     * Holds the current [VoiceNoteDraftModel] for the draft UI.
     * Updated when recording finishes to reflect the new local audio file.
     */
    internal var draftFlow: MutableStateFlow<VoiceNoteDraftModel>? = null
    /**
     * The number of waveform bars requested for the draft. Each new value rebuilds the draft model
     * through the collector started in onSetupComposerBar.
     */
    internal val waveformBarCount = MutableStateFlow(50)
    //endregion

    open val memberPresenceFetchNextOnSuccess: MNConsumer<Int> = MNConsumer { presenceBar.model.markDirty() }

    /**
     * The page background, applied first in onSetupComponents.
     */
    open val backgroundColor: Int
        get() = resolveColor(R.color.bgPage)

    open fun enableNestedScrolling(): Boolean = false

    override fun canBodyScroll(): Boolean = false

    override fun canScrollUp(): Boolean = true

    override fun canScrollDown(): Boolean = true
    // endregion

    // region Lifecycle  -------------------------------------------------------------------------
    override fun onResume() {
        super.onResume()
        // Set before the early return below, so the conversation counts as active even when a
        // subclass turns off resume updates.
        viewModel.conversation.isConversationActive = true
        if (!shouldUpdateResume()) return
        if (shouldMarkMessagesRead()) {
            viewModel.conversation.markRead(this)
        }
        // When a divider scroll is pending on entry, the steps below are skipped so a refresh does
        // not compete with the scroll to the unread divider.
        if (!conversation.pendingDividerScrollOnEntry) {
            // After a disconnect the conversation catches up and marks read in one step, and the
            // refresh below is skipped because the catch-up already fetches.
            if (conversation.wasDisconnected) {
                lifecycleScope.launch {
                    conversation.catchUpAndMarkRead(this@BaseConversationDetailFragment)
                }
                return
            }
            // A refresh on resume happens only when messages are loaded and the user is at the
            // newest message; otherwise the scroll position is left alone.
            if (conversation.messageList.isNotEmpty() && isScrolledToLastItem()) {
                refresh()
            }
        }
    }

    /**
     * When false, [onResume] neither marks messages read nor refreshes the conversation.
     */
    open fun shouldUpdateResume(): Boolean = true

    override fun onPause() {
        // Marked inactive before super.onPause(), and all audio playback and recording are told to
        // stop so nothing keeps playing once the screen leaves.
        viewModel.conversation.isConversationActive = false
        AudioControlSignal.triggerStopAll()
        super.onPause()
    }

    override fun onDestroyView() {
        // Frees the recorder along with the view; a new manager is created the next time the
        // composer is set up.
        voiceRecordingManager?.release()
        super.onDestroyView()
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        // The only result handled here is from the GIF picker, so the result is cast to GifData.
        // Its URL is wrapped as an "image/gif" file and passed to the consumer saved by the GIF
        // attach click.
        val info = ExternalFileInfo.create("image/gif", (result as GifData).originalUrl)
        MNCallback.safeInvoke(infoConsumer, info)
    }
    // endregion

    //region Setup
    override fun onSetupComponents() {
        setBackgroundColor(backgroundColor)

        // Conversation listeners are registered before any UI is built, so messages or reconnects
        // that arrive during setup already reach onMessage and refresh.
        onSetupConversation()
        onSetupTitle()
        onSetupHeader()
        onSetupBody()
        onSetupFooter()

        setFloatingBadgeTitle(R.string.new_messages)
        // Tapping the new messages badge jumps to the newest message.
        setFloatingBadgeClickListener { scrollListToEnd() }

        // Because && binds tighter than ||, this reads (not new and not a live space chat) or a
        // thread. Threads always take this branch, while new chats and live space chats take the
        // spinner branch.
        if (!conversation.isNew && !conversation.isLiveSpaceChat || conversation.isThread) {
            Timber.d(
                "UNREAD_DEBUG initializeConversation: hasMessageToScroll=${scrollTarget() != null}" +
                    ", messageListSize=${conversation.messageList.size}" +
                    ", isNew=${conversation.isNew}" +
                    ", isLiveSpaceChat=${conversation.isLiveSpaceChat}" +
                    ", scrollState=${conversation.scrollState}"
            )
            updateTitle()
            // The first page (refresh honours a pending scroll target or load from the start); the title follows it.
            if (conversation.isEmpty) refresh(MNAction { updateTitle() })
        } else {
            // A spinner stands in the body while a new conversation is created or fetched. The
            // callback removes it, refreshes the title and marks the chat read.
            addBodyComponent(loadingPlaceholder)
            conversation.tryFetchingIfNew(this) {
                removeBodyComponent(loadingPlaceholder)
                updateTitle()
                markRead(this@BaseConversationDetailFragment)
            }
        }

        // Runs in both branches, so the user's own reactions are loaded whether the conversation
        // existed or not.
        conversation.fetchCurrentUserReactions()
    }

    /**
     * The onSetupConversationModel hook runs first so a subclass can prepare the conversation
     * model before the listeners are attached.
     */
    open fun onSetupConversation() {
        onSetupConversationModel()
        with(viewModel.conversation) {
            setMessageEventListener { onMessage(it) }
            // A reconnect triggers a catch-up through refresh() so messages missed while offline
            // are loaded.
            setOnReconnectedListener { this@BaseConversationDetailFragment.refresh() }

            // Handle typing messages
            if (shouldShowTypingIndicator()) {
                setTypingEventListener { indicator.model.processTypingEvent(it) }
            }
        }
    }

    open fun onSetupConversationModel() {
    }

    open fun onSetupTitle() {
        if (!shouldHaveTitleComponent()) return

        val titleModel = titleHeader.model
        // The muted icon is computed once and used by the avatar-title branches below.
        val iconImage = if (conversation.isMuted) R.drawable.ic_notifications_off else null

        // Branches are checked in order, so a new conversation gets a cleared title even if it is
        // also multi-user or single-user. A single-user chat with no paired member keeps whatever
        // title it had and only gets the divider.
        when {
            conversation.isNew -> {
                // NOTE: this does not handle anything about the friendly title of the
                // conversation, as there is no name attached yet. the header will set it up
                // by default.
                titleModel.clearTitle()
                titleModel.toggleBottomDivider(false)
            }
            conversation.isMultiUser -> {
                titleModel.setAvatarTitle(
                    avatarUrl = conversation.firstAvatarUrl,
                    text = conversation.title,
                    icon = iconImage
                )
                titleModel.toggleBottomDivider(false)
            }
            conversation.isSingleUser -> {
                conversation.pairedMember?.let {
                    titleModel.setPersonTitle(it, Avatar.UpdateTrackingMode.ALL_STATUS)
                }
                titleModel.toggleBottomDivider(true)
            }
            conversation.isThread -> {
                titleModel.setTitle(MNString.fromStringRes(2131953917))
            }
            else -> {
                titleModel.setAvatarTitle(
                    avatarUrl = conversation.firstAvatarUrl,
                    text = conversation.title,
                    icon = iconImage
                )
                titleModel.toggleBottomDivider(true)
            }
        }

        titleModel.setColorStyle(TitleColorStyle.DEFAULT)
        titleModel.setCornerStyle(TitleCornerStyle.SQUARE_TOP)

        // Turns off this fragment's back callback so the dispatcher hands the press to the next
        // handler, which closes the screen. It is turned back on afterwards; without this the
        // press would come back to handleOnBackPressed.
        val dismiss: () -> Unit = {
            setBackPressedCallbackEnabled(false)
            activity?.onBackPressedDispatcher?.onBackPressed()
            setBackPressedCallbackEnabled(true)
        }

        // Runs after the branch above, so group chats end up with a plain text title even when the
        // multi-user branch set an avatar title.
        if (conversation.isGroupChat) {
            titleModel.setTitle(conversation.title)
        }

        // The right icon goes through onBack, so a dirty draft asks for confirmation before
        // dismiss runs.
        titleModel.setPrimaryRightIcon(2131231840) { onBack { dismiss() } }
        titleHeader.attachToFragment(this@BaseConversationDetailFragment)
    }

    open fun onSetupHeader() {
        with(avatarHeader.model) {
            title = conversation.title
            if (conversation.isSingleUser) {
                person = conversation.pairedMember
                updateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS
            } else {
                avatarUrl = conversation.firstAvatarUrl
            }
            iconImage = if (conversation.isMuted) R.drawable.ic_notifications_off else null
            // Starts hidden; updateTitle shows it only for empty conversations.
            gone()
        }
        addHeaderComponent(avatarHeader)

        if (conversation.isMultiUser && shouldShowPresenceBar()) {
            val avatarBarModel = presenceBar.model
            // The bar shows as busy until its data source reports back. The partial-conversation
            // path marks it idle right away because its members are already known locally.
            avatarBarModel.markBusy()
            avatarBarModel.showFullName = false
            avatarBarModel.showSeeMore = true
            avatarBarModel.avatarIndicatorMode = Avatar.UpdateTrackingMode.ALL_STATUS
            // A partial conversation builds presence from its known paired members, with no
            // request. Otherwise presence is requested for the whole conversation, and the suspend
            // call's boolean result picks loaded or failed.
            val dataSource: IndexablePageableModel<Avatar> = if (conversation.isPartialConversation) {
                avatarBarModel.markIdle()
                ChatSelectedMemberPresence(
                    conversation.pairedMembers.map { Avatar.createForPerson(it) }
                ).apply {
                    dataChangedHandler = MNAction { avatarBarModel.notifyDataSourceChanged() }
                    registerPresenceMonitoring()
                }
            } else {
                MemberPresence.createForConversation(conversation).apply {
                    dataChangedHandler = MNAction { avatarBarModel.notifyDataSourceChanged() }
                    registerPresenceMonitoring()
                }.also { presence ->
                    lifecycleScope.launch {
                        if (presence.requestMemberPresenceDataForConversation(conversation)) {
                            avatarBarModel.notifyLoaded()
                        } else {
                            avatarBarModel.notifyLoadFailed()
                        }
                    }
                }
            }
            avatarBarModel.dataSource = dataSource
            // Tapping an avatar opens that person's profile through the same handler the message
            // list uses.
            avatarBarModel.onAvatarClickListener = MNBiConsumer { _, avatar ->
                onSetupUserProfileClick().invoke(avatar.targetId)
            }
            avatarBarModel.onSeeMoreClickListener = MNConsumer {
                showConversationMembers(conversation, conversationId)
            }
            addHeaderComponent(presenceBar)
        }
    }

    open fun onSetupBody() {
        // Everything inside this block is composed with the body, so each LaunchedEffect lives as
        // long as this composition and restarts when its key changes.
        addBodyComponent {
            LaunchedEffect(listState) {
                // Hide the keyboard once the user starts dragging the message list
                listState.interactionSource.interactions
                    .filterIsInstance<DragInteraction.Start>()
                    .collect { showKeyboard(false) }
            }
            // Reaching the bottom hides the new messages badge and marks the chat read
            LaunchedEffect(listState) {
                // drop(1) skips the value the flow emits on start, so only real changes between
                // at-bottom and not-at-bottom reach the collector, not the position at
                // composition.
                snapshotFlow { isScrolledToLastItem() }.distinctUntilChanged().drop(1)
                    .collect(ConversationFlowCollector(this@BaseConversationDetailFragment, 2))
            }

            // Read at composition, so a change in the conversation's scroll state that causes
            // recomposition restarts the effect below with the new state. Pending runs the scroll,
            // Failed shows the dialog, and the other states do nothing.
            val scrollState = conversation.scrollState
            LaunchedEffect(scrollState) {
                when (scrollState) {
                    is ScrollToMessageState.Pending -> executeScrollToMessage()
                    is ScrollToMessageState.Failed -> showScrollFailedDialog(scrollState.reason)
                    else -> Unit
                }
            }

            // Empty conversations show the empty state instead of the list, and the list is
            // wrapped so its audio attachments use the activity-wide playback manager.
            if (conversation.isEmpty) {
                EmptyChatState()
            } else AudioPlaybackProvider(activityAudioPlayback.audioPlaybackManager) {
                ChatMessageListComponent(
                    viewModel = viewModel,
                    listState = listState,
                    scrollCoordinator = chatScrollCoordinator,
                    renderStyle = chatRenderStyle(),
                    renderAsFlat = shouldRenderAsFlat(),
                    reversed = isReversed(),
                    nestedScrolling = enableNestedScrolling(),
                    typingModel = chatTypingModel(),
                    onClick = ::onChatMessageClickHandler,
                    onLongClick = ::onChatMessageLongClickHandler,
                    onLinkClick = onSetupLinkClickHandler(),
                    onUserProfileClick = onSetupUserProfileClick(),
                    onReaction = ::updateReaction
                )
            }
        }
    }

    @Composable
    open fun EmptyChatState() {
        // Single-user chats greet the recipient by first name and fall back to the conversation
        // title when there is no paired member or no first name.
        val recipientName = if (conversation.isSingleUser) {
            conversation.pairedMember?.firstName ?: conversation.title
        } else {
            conversation.title
        }
        ChatEmptyStateComponent(
            ChatEmptyStateModel(conversation.recipientId, recipientName, conversation.isSingleUser),
            Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing300)
        ) {
            // Conversation starters need both the platform flag and a private chat; otherwise only
            // the empty state is shown.
            if (Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_STARTER) && conversation.isPrivateChat) {
                ChatConversationStarterComponent(
                    ChatConversationStarterModel(
                        conversation.recipientId,
                        conversation.getConversationStarterUseCase,
                        remember(this) { ConversationDetailEventHandler(this, 2) },
                        { error -> ComposeLambdaDispatcher(14).invoke(error) },
                    ),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = MNTheme.spaces.spacing300),
                )
            }
        }
    }

    open fun onSetupFooter() {
        // Added hidden; the typing model is responsible for showing it when a typing event
        // arrives.
        if (shouldShowTypingIndicator() && shouldShowLegacyTypingIndicator()) {
            indicator.apply { model.gone() }.let { addInformerComponent(it) }
        }

        onSetupComposerBar()
        addFooterComponent(composer)

        // Focus is requested for threads opened with input focus (the reply action), unless a
        // reply target is pending. A replyToId of -1 or below means the target is not a reply, so
        // focus is still requested in that case.
        if (inputFocusedLazy.value) {
            val target = scrollTarget()
            if (target == null || target.replyToId <= -1L) {
                // Posted so focus is requested only after the footer has been attached.
                post { composer.model.requestFocus() }
            }
        }
    }

    open fun onSetupComposerBar() {
        with(composer.model) {
            spaceId = viewModel.conversationId
            analyticsContext.screenName = "chat"
            hashtagEntityType = HashtagEntityType.CHAT
            hashtagField = HashtagField.TEXT
            supportFileAttachments = false
            supportVideoAttachments = false

            // Show the voice notes button when the platform and space both allow it.
            val canSupportVoiceNotes = Network.current().isFeatureFlagEnabled(
                TransitionalFeatureFlag.AUDIO_MESSAGES
            ) && !isGreenRoom() && !conversation.isLiveSpaceChat
            // Example: with the platform flag on in a space all-member chat, a plain member with
            // CHAT_VOICE_NOTES on but MEMBER_CHAT_VOICE_NOTES off gets no button, while a host or
            // moderator does. Green rooms and live space chats never get it.
            val shouldShowVoiceNotes = if (!canSupportVoiceNotes) {
                false
            } else if (conversation.isSolmeBexAllMemberChat) {
                SolmeBex.get(viewModel.conversationId).let { space ->
                    space.isFeatureFlagEnabled(FeatureFlag.CHAT_VOICE_NOTES) && (
                        space.isHostOrModerator || (
                            space.isMember && space.isFeatureFlagEnabled(
                                FeatureFlag.MEMBER_CHAT_VOICE_NOTES
                            )
                        )
                    )
                }
            } else {
                true // Private/group: platform flag already on
            }
            supportVoiceNotes = shouldShowVoiceNotes
            // Stores an empty DraftChat only when none exists for this key, so an unsent draft
            // from an earlier visit is kept.
            DraftRepository.takeIf { it.get(conversation.draftRepositoryKey).isNull() }?.apply {
                set(conversation.draftRepositoryKey, DraftChat())
            }
            // Threads and regular chats use different hint strings, both filled with the view
            // model's message recipient.
            val hintText = if (conversation.isThread) {
                MNString.fromStringRes(2131953920, viewModel.messageRecipient)
            } else MNString.fromStringRes(2131953403, viewModel.messageRecipient)

            draftRepositoryKey = conversation.draftRepositoryKey
            contrastStyle = ContrastStyle.DEFAULT
            setCommitButtonTextRes(R.string.send)
            setHintText(hintText)
            setOnAttachImageClickListener { _, _ -> }
            // Saves the picker's consumer so a selected file can be delivered to the composer
            // later.
            setOnAttachFileClickListener { _, consumer -> infoConsumer = consumer as MNConsumer<ExternalFileInfo> }
            // The consumer is saved before the picker opens; the picked GIF comes back through
            // onFragmentResult, which calls it.
            setOnAttachGifClickListener { _, consumer ->
                infoConsumer = consumer
                showGifPicker(this@BaseConversationDetailFragment)
            }
            // The commit button stays busy until the send finishes; sendDraft runs the idle action
            // on success and on error alike.
            setOnCommitClickListener { model -> sendDraft(MNAction { model.markIdle() }) }

            if (shouldShowTypingIndicator()) {
                setOnTypingListener { _, typing ->
                    conversation.signalTyping(typing)
                }
            }

            // Voice note recording
            setOnVoiceNoteClickListener {
                // The composer is hidden, not removed, so its draft text and state are kept while
                // the recorder takes its place.
                composer.rootView.visibility = View.GONE
                audioRecorder?.let { addFooterComponent(it) }
                voiceRecordingManager?.startRecording()
            }

            // A new manager is made each time the composer is set up. Reaching the maximum length
            // ends the recording the same way the stop button does.
            voiceRecordingManager = VoiceRecordingManager(viewContext)
            voiceRecordingManager?.onMaxDurationReached = { finishRecording() }
            // The recorder model is copied with onStop replaced by finishRecording; without a
            // manager state, a default AudioRecorderModel is used.
            val updatedModel = voiceRecordingManager?.uiModel?.value?.copy(
                onStop = { finishRecording() }
            ) ?: AudioRecorderModel()
            val recorderModelFlow = MutableStateFlow(updatedModel)
            // Tied to the view lifecycle, so the collection stops with the view. Every emitted
            // model gets the same onStop replacement so stopping always goes through
            // finishRecording.
            viewLifecycleOwner.lifecycleScope.launch {
                voiceRecordingManager?.uiModel?.collect {
                    recorderModelFlow.value = it.copy(onStop = { finishRecording() })
                }
            }
            audioRecorder = VoiceNoteRecorderComponentAdapter(recorderModelFlow)

            viewLifecycleOwner.lifecycleScope.launch {
                // draftFlow is assigned only at the end of this block, so updates from these
                // collectors that arrive before then do nothing because of the safe call.
                waveformBarCount.collect { draftFlow?.value = buildDraftModel() }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // A global stop signal, such as the one sent from onPause, is handled by
                // RecorderStopCollector.
                AudioControlSignal.stopSignal.collect(RecorderStopCollector(this@BaseConversationDetailFragment))
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // A change in the global playback speed rebuilds the draft so its speed button
                // shows the new value.
                activityAudioPlayback.audioPlaybackManager.playbackSpeedFlow.collect {
                    draftFlow?.value = buildDraftModel()
                }
            }

            // The draft flow is created only after all the collectors that write to it have
            // started, and the draft component shares this same flow.
            val flow = MutableStateFlow(buildDraftModel())
            draftFlow = flow
            voiceNoteDraftComponent = VoiceNoteDraftComponentAdapter(flow)
        }
    }

    open fun onSetupLinkClickHandler(): (String) -> Unit = { }

    /**
     * By default a profile tap sends a navigation command to the person's profile.
     */
    open fun onSetupUserProfileClick(): (Long) -> Unit = { personID: Long ->
        showDialogForId(personID, this)
    }
    //endregion

    //region chat properties
    open fun chatRenderStyle(): ChatRenderStyle {
        return ChatRenderStyle.DEFAULT
    }

    override fun isPopupNavigation() = true

    /**
     * The predictive back animation is offered only when there is nothing to lose; with a dirty
     * draft, back goes through the discard dialog instead.
     */
    override fun shouldShowPredictiveBackAnimation() = !conversation.draft.isDirty()

    open fun isReversed() = reversed

    open fun shouldRenderAsFlat(): Boolean = false
    //endregion

    //region chat for messaging conversations
    open fun shouldMarkMessagesRead() = isResumed

    /**
     * When false, the [ChatTypingComponent] is not added above the footer.
     */
    open fun shouldShowLegacyTypingIndicator(): Boolean = true

    /**
     * When false, typing events are neither sent nor listened for.
     */
    open fun shouldShowTypingIndicator(): Boolean = true

    open fun shouldHaveTitleComponent(): Boolean = true

    open fun chatTypingModel(): ChatTypingModel? = null

    /**
     * Whether multi-user conversations show the member presence bar.
     */
    open fun shouldShowPresenceBar(): Boolean = true

    override fun shouldHandleBackPressed() = true

    /**
     * A clean draft lets the press pass on to the next handler, using the same disable and
     * re-enable step as dismiss in onSetupTitle. A dirty draft shows the discard dialog, and
     * cancelling it does nothing.
     */
    override fun handleOnBackPressed() {
        if (!viewModel.conversation.draft.isDirty()) {
            setBackPressedCallbackEnabled(false)
            activity?.onBackPressedDispatcher?.onBackPressed()
            setBackPressedCallbackEnabled(true)
            return
        }
        DialogUtil.showDraftDirtyDiscardDialog(
            ConversationDetailAction(this, 0),
            { }
        )
    }

    /**
     * Same rule as handleOnBackPressed, except that leaving is done by running onContinueBack,
     * which may be null.
     */
    override fun onBack(onContinueBack: MNAction?) {
        if (!viewModel.conversation.draft.isDirty()) {
            onContinueBack?.run()
            return
        }
        DialogUtil.showDraftDirtyDiscardDialog(
            { onContinueBack?.run() },
            { }
        )
    }

    override fun externalRefresh() {
        refresh()
    }
    //endregion

    //region chat action handler functions
    /**
     * Click handler for a chat message.
     *
     * @param newConversation
     */
    open fun onChatMessageClickHandler(newConversation: Conversation) {
        // Opens the message's thread by using the message id as a conversation id. This does
        // nothing inside a thread or a green room.
        if (!conversation.isThread && !isGreenRoom()) {
            lifecycleScope.launch {
                navigateToChat(newConversation.messageData.id, false)
            }
        }
    }

    /**
     * Long click handler for a chat message.
     *
     * @param conversation
     */
    open fun onChatMessageLongClickHandler(conversation: Conversation) {
        // The parameter conversation is the long-pressed message, not the screen's conversation,
        // which is reached through this@BaseConversationDetailFragment.
        val options = buildList {
            if (conversation.messageData.type == ChatMessageType.TEXT || conversation.messageData.type == ChatMessageType.EMOJI) {
                // Copying is offered only for text and emoji messages, with HTML tags removed
                // first.
                add(ActionWithTitle(2131952148) { AppUtil.setClipboardText(HtmlUtil.stripHtml(conversation.messageData.htmlText)) })
            }

            if (!this@BaseConversationDetailFragment.conversation.isThread && conversation.areThreadsEnabled && !isGreenRoom()) {
                add(
                    ActionWithTitle(R.string.chat_message_action_reply) {
                        // Opens the thread with input focus, which onSetupFooter turns into a
                        // focused composer.
                        lifecycleScope.launch { navigateToChat(conversation.messageData.id, true) }
                    }
                )
            }

            add(ActionWithTitle(R.string.chat_message_action_report) { viewModel.reportMessage(conversation) })

            // Delete needs the platform flag plus either host or moderator rights or authorship of
            // the message.
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.DELETE_CHAT_MESSAGES)
                && (Network.current().isHostOrModerator || conversation.messageData.user.id == User.current().id)
            ) {
                add(ActionWithTitle(R.string.chat_message_action_delete) { viewModel.deleteMessage(conversation) })
            }
        }

        if (options.isNotEmpty()
            || (!isGreenRoom()) // hide card if options are empty in a green room
        ) SmallDialog(
            content = {
                ChatMessageActionsContent(conversation, options, false)
            }
        ).show()
    }
    //endregion

    //region conversation helpers
    private fun isGreenRoom(): Boolean {
        // A missing green room gives null, which never equals the id, so the result is then false.
        return Network.current().greenRoomData?.id == conversation.id
    }

    internal fun sendDraft(action: MNAction) {
        // The action runs once on either outcome. On success the draft is cleared, the composer
        // redrawn and onMessageSent called before it.
        conversation.sendMessage(this, conversation.draft,
            {
                conversation.clearDraft()
                composer.model.markDirty()
                onMessageSent()
                action.run()
            },
            { error ->
                DialogUtil.showError(error)
                action.run()
            })
    }

    /** Shows or hides the soft keyboard. */
    private fun showKeyboard(show: Boolean) {
        if (show) AppUtil.showKeyboard() else AppUtil.hideKeyboard()
    }

    /** A member's name or avatar in the chat opens their profile (as the legacy screen's onHandleUserProfileClick does). */
    private fun showDialogForId(personId: Long, handler: SubscriptionHandler) {
        sendNavigationCommand(NavigateToProfile(personId))
    }

    /** Opens the GIF picker over fragment; the picked GIF comes back through onFragmentResult. */
    private fun showGifPicker(fragment: MBFragment) {
        GifPickerPopup.create(conversation.draftRepositoryKey, composer.model.analyticsContext).show()
    }

    /** Sends the draft as it stands; once it has been sent, the draft is cleared (as [sendDraft] does) and action runs. */
    fun runDraftAction(action: MNAction) {
        // Unlike sendDraft, the action runs only on success; on error only the error dialog is
        // shown.
        conversation.sendMessage(this, conversation.draft,
            {
                conversation.clearDraft()
                action.run()
            },
            MNConsumer { DialogUtil.showError(it) })
    }

    /** Sends an uploaded asset (a voice note) as a message of its own. */
    internal fun sendMessage(asset: AssetData) {
        // The asset becomes the only content of the draft because the text is emptied, and the
        // draft is then sent through the normal path.
        conversation.draft.attachedAsset = asset
        conversation.draft.updateContent(String.empty())
        sendDraft(MNAction { })
    }

    /** Loads the conversation again after a failed load. */
    internal fun handleRetry() {
        refresh()
    }

    internal fun joinSpaceOrRun(function: () -> Unit) {
        // Members run the action at once; non-members get the join dialog and the action is not
        // run.
        val space = SolmeBex.get(conversationId)

        if (space.isMember) {
            function.invoke()
        } else {
            DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
                space.id,
                space.name.toMNString(),
                space.isAccessGated,
                space.isJoinable,
                when {
                    // Example: a member who is not limited, in a space without plan access that is
                    // joinable, gives false; the same space that is not joinable gives true. A
                    // limited member gets true whenever plan access is missing.
                    User.current().isLimitedMember() -> !space.hasSpaceAboutPlanAccess
                    else -> !space.hasSpaceAboutPlanAccess && !space.isJoinable
                },
                { },
                { }
            )
        }
    }

    internal fun updateReaction(conversation: Conversation, emojiAlias: String) {
        // Reactions in a space all-member chat require membership; other chats react directly.
        if (this.conversation.isSolmeBexAllMemberChat) {
            joinSpaceOrRun {
                viewModel.conversation.updateMessageReaction(conversation.messageData.id, emojiAlias)
            }
        } else {
            viewModel.conversation.updateMessageReaction(conversation.messageData.id, emojiAlias)
        }
    }

    internal fun markRead(handler: SubscriptionHandler) {
        if (shouldMarkMessagesRead()) {
            conversation.markRead(handler)
        }
    }

    internal suspend fun navigateToChat(conversationId: Long, inputFocused: Boolean) {
        // The fetched conversation opens as a new screen; a failed fetch shows an error dialog.
        Conversations.getOrFetch(
            this,
            conversationId,
            onSuccess = { fetched -> onFoundConversation(fetched, inputFocused) },
            onError = { DialogUtil.showError(it) }
        )
    }

    /** Opens [found] as the chat screen (one instance at a time, so it replaces this one). */
    internal fun onFoundConversation(found: Conversation, inputFocused: Boolean = false) {
        create(found).apply {
            // create() always sets arguments, so requireArguments() has a bundle to add the focus
            // flag to.
            requireArguments().putBoolean(ARGUMENT_INPUT_FOCUSED, inputFocused)
        }.show()
    }

    internal fun showConversationMembers(conversation: Conversation, conversationId: Long) {
        // With the add/remove flag on, members are managed in the settings screen; otherwise a
        // read-only member list is given the member count.
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GROUP_CHAT_ADD_REMOVE)) {
            ConversationSettingsFragment.create(conversationId).show()
            return
        }
        ConversationMemberFragment.create(
            spaceId = conversationId,
            memberCount = conversation.memberCount
        ).show()
    }

    fun hideRecorderAndShowComposer() {
        // Removes only the recorder; the voice note draft, if shown, stays in the footer.
        audioRecorder?.let { removeFooterComponent(it) }
        composer.rootView.visibility = View.VISIBLE
    }

    /** The voice note draft's state ([draftFlow]); null until the recorder was set up. */
    internal val voiceNoteDraftState: MutableStateFlow<VoiceNoteDraftModel>?
        get() = draftFlow

    /** After a voice note was sent or dropped: the recorder and draft give way to the composer. */
    internal fun updateComposerState() {
        hideVoiceNoteComponentsAndShowComposer()
    }

    internal fun hideVoiceNoteComponentsAndShowComposer() {
        audioRecorder?.let { removeFooterComponent(it) }
        voiceNoteDraftComponent?.let { removeFooterComponent(it) }
        composer.rootView.visibility = View.VISIBLE
    }

    /**
     * Runs the conversation's catch-up in the fragment's lifecycle scope, so it is cancelled when
     * the fragment is destroyed. Both callbacks default to no-ops.
     */
    fun refresh(
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { }
    ) {
        lifecycleScope.launch {
            conversation.catchUp(this@BaseConversationDetailFragment, onSuccess, onError)
        }
    }
    //endregion

    //region voice notes
    /**
     * Builds the VoiceNoteDraftModel for the current recording.
     */
    private fun buildDraftModel(): VoiceNoteDraftModel {
        // The path is read once, so one build stays consistent even if recordingPath changes
        // during it.
        val path = recordingPath
        val audioModel = if (path != null) {
            val playbackState =
                activityAudioPlayback.audioPlaybackManager.getPlaybackStateFlow(path).value
            val audioAttachment = AudioAttachment.fromLocalFile(
                "local_recording",
                path,
                playbackState.duration,
                File(path).name
            )
            // Asks for as many bars as waveformBarCount holds, 50 by default.
            val waveformBars = activityAudioPlayback.audioPlaybackManager.getWaveformBars(
                path,
                waveformBarCount.value
            )
            val playbackSpeed = activityAudioPlayback.audioPlaybackManager.playbackSpeed
            AudioAttachmentModel.from(
                audioAttachment,
                playbackState,
                waveformBars,
                onPlayPause = {
                    if (playbackState.isPlaying) activityAudioPlayback.audioPlaybackManager.pause(path)
                    else activityAudioPlayback.audioPlaybackManager.play(path)
                },
                onSeek = { position -> activityAudioPlayback.audioPlaybackManager.seekTo(path, position) },
                onRetry = { draftFlow?.value = buildDraftModel() },
                showSpeedButton = Network.current().isFeatureFlagEnabled(
                    TransitionalFeatureFlag.AUDIO_MESSAGES_PLAYBACK_SPEED
                ),
                currentSpeed = playbackSpeed,
                onSpeedChange = { activityAudioPlayback.audioPlaybackManager.changePlaybackSpeedFromGlobal(path) },
                showTranscriptButton = false,
                onViewFullTranscript = { }
            )
        } else {
            // With no recording, the draft shows an idle attachment with no source and zero
            // length.
            AudioAttachmentModel(
                source = String.empty(),
                durationMs = 0L,
                state = AudioAttachmentState.IDLE
            )
        }

        // The delete and upload callbacks are the fields below. They already exist when this is
        // called, because it runs only after construction.
        return VoiceNoteDraftModel(audioModel, onDeleteRecording, onUploadRecording)
    }

    /** Rebuilds the voice note draft's model from the current recording. */
    internal fun refreshDraftState() {
        draftFlow?.value = buildDraftModel()
    }

    /**
     * Cancelling the job stops draft rebuilds from the old file's playback state. Clearing the
     * path makes the rebuild produce the idle empty draft.
     */
    internal val onDeleteRecording: () -> Unit = {
        recordingJob?.cancel()
        recordingPath = null
        draftFlow?.value = buildDraftModel()
        hideVoiceNoteComponentsAndShowComposer()
    }

    /**
     * The send runs in the background, and the draft is cleared and the composer restored right
     * away without waiting for the upload. Nothing happens to the send if no recording exists.
     */
    internal val onUploadRecording: () -> Unit = {
        // Send the audio attachment as a chat message
        recordingPath?.let { path ->
            val playbackState = activityAudioPlayback.audioPlaybackManager.getPlaybackStateFlow(path).value
            val attachment = AudioAttachment.fromLocalFile(
                "local_recording",
                path,
                playbackState.duration,
                File(path).name
            )
            lifecycleScope.launch {
                viewModel.sendVoiceNoteMessage(attachment)
            }
        }
        recordingPath = null
        draftFlow?.value = buildDraftModel()
        hideVoiceNoteComponentsAndShowComposer()
    }

    fun finishRecording() {
        // stopRecording may return null, and then nothing changes: the recorder stays in place and
        // no draft is shown.
        voiceRecordingManager?.stopRecording()?.let { result ->
            recordingPath = result.file.absolutePath
            // Register the local file so playback can find the attachment
            val attachment = AudioAttachment.fromLocalFile(
                "local_recording_${System.currentTimeMillis()}",
                result.file.absolutePath,
                result.durationMs,
                result.file.name
            )
            // The attachment is registered with a time-stamped id so the shared playback manager
            // can find and play this file.
            activityAudioPlayback.audioPlaybackManager.registerAudioAttachment(attachment)

            draftFlow?.value = buildDraftModel()

            // Any earlier collector is cancelled first so that only one job rebuilds the draft
            // from playback state.
            recordingJob?.cancel()
            val path = result.file.absolutePath
            recordingJob = lifecycleScope.launch {
                activityAudioPlayback.audioPlaybackManager.getPlaybackStateFlow(path).collect {
                    // Update draft UI when playback progress/state changes
                    draftFlow?.value = buildDraftModel()
                }
            }
            // Swaps the footer from recorder to draft; the composer stays hidden until the draft
            // is deleted or uploaded.
            audioRecorder?.let { removeFooterComponent(it) }
            composer.rootView.visibility = View.GONE
            voiceNoteDraftComponent?.let {
                addFooterComponent(it)
                it.rootView.visibility = View.VISIBLE
            }
        }
    }
    //endregion

    //region messages
    open fun onMessageSent() {
        composer.model.markIdle()
        scrollListToEnd()
        // After a send the list moves to the newest message and the conversation catches up and
        // marks read, so the message just sent is loaded.
        conversation.catchUpAndMarkRead(this)
    }

    open fun onMessage(messagePayload: ChatMessagePayload) {
        // The title is refreshed for every payload, even ones that are not new messages.
        updateTitle()
        if (messagePayload.isNewMessage) {
            // A new message moves the list only when the user is already at the bottom; otherwise
            // the badge shows and the position is kept.
            if (isScrolledToLastItem()) {
                scrollListToEnd()
                if (shouldMarkMessagesRead()) conversation.markRead(this)
            } else {
                setFloatingBadgeTitle(R.string.new_messages)
                setShouldShowFloatingBadge(true)
            }
        }
    }

    open fun scrollListToEnd() {
        // Nothing happens when there are no messages or the last one has no id.
        val lastMessageData = conversation.messageList.lastOrNull()

        // The index is looked up in the display order for the current orientation; -1 (not found)
        // becomes null and the intent carries only the key.
        lastMessageData?.messageId?.let { messageId ->
            val listIndex = conversation.displayMessageList(isReversed()).indexOf(lastMessageData)
                .takeIf { it >= 0 }

            // post delays the send to a later main-thread turn, and the coroutine is needed
            // because send suspends.
            post {
                lifecycleScope.launch {
                    chatScrollCoordinator.send(
                        ChatScrollIntent.ScrollToKey(messageId, ScrollAnchor.Bottom, listIndex)
                    )
                }
            }
        }
    }
    //endregion

    //region scrolling
    fun bottomFirstVisibleItemIndex(): Int {
        // In a reversed list the newest message is item 0 and appears first from the bottom;
        // otherwise the bottom item is the last visible one, or 0 when nothing is laid out.
        if (isReversed()) {
            return listState.firstVisibleItemIndex
        }
        return listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    }

    fun lastItemIndex(): Int {
        // Pairs with bottomFirstVisibleItemIndex. Example: when reversed, isScrolledToLastItem is
        // true exactly when firstVisibleItemIndex is 0; otherwise the last visible index must
        // equal messagesLastIndex.
        if (isReversed()) return 0
        return conversation.messagesLastIndex
    }

    fun isScrolledToLastItem(): Boolean = bottomFirstVisibleItemIndex() == lastItemIndex()

    /**
     * Only the Pending, Fetching and Targeted states carry a target; Idle, Scrolled and Failed
     * give null.
     */
    private fun scrollTarget(): ScrollToMessageTarget? =
        when (val scrollState = viewModel.conversation.scrollState) {
            is ScrollToMessageState.Pending -> scrollState.target
            is ScrollToMessageState.Fetching -> scrollState.target
            is ScrollToMessageState.Targeted -> scrollState.target
            ScrollToMessageState.Idle,
            ScrollToMessageState.Scrolled,
            is ScrollToMessageState.Failed -> null
        }

    fun executeScrollToMessage() {
        Timber.d(
            "UNREAD_DEBUG executeScrollToMessage: hasMessageToScroll=${scrollTarget() != null}" +
                ", messageListSize=${conversation.messageList.size}" +
                ", scrollState=${conversation.scrollState}"
        )
        val target = scrollTarget() ?: return
        // Outside a thread, a target that is a reply (replyToId above -1) opens the thread holding
        // it instead of scrolling here, and the scroll is not marked complete.
        if (!conversation.isThread && target.replyToId > -1L) {
            // The target is a reply, so open the thread that holds it
            lifecycleScope.launch {
                navigateToChat(target.replyToId, false)
            }
            return
        }
        // If the message is not loaded, the scroll state is left as it is and nothing is sent.
        val message = conversation.firstOrNull { it.messageData.id == target.messageId } ?: return
        lifecycleScope.launch {
            publishScrollToMessage(message, ScrollAnchor.Center)
        }
        // Marked complete right after the scroll coroutine is launched, not after the scroll
        // finishes. The badge then shows a different title from the new messages one.
        conversation.markScrollComplete()
        setFloatingBadgeTitle(2131953128)
        setShouldShowFloatingBadge(true)
    }

    internal suspend fun publishScrollToMessage(conversation: Conversation, anchor: ScrollAnchor) {
        // Here conversation is the target message item; an item without a messageId cannot be
        // scrolled to by key.
        val messageId = conversation.messageId ?: return
        val listIndex = this.conversation.displayMessageList(isReversed()).indexOf(conversation)
            .takeIf { it >= 0 }
        chatScrollCoordinator.send(ChatScrollIntent.ScrollToKey(messageId, anchor, listIndex))
    }

    internal fun showScrollFailedDialog(failure: ScrollToMessageState.Failure) {
        // A cancelled scroll shows no dialog; the other two failures choose the message text.
        val messageRes = when (failure) {
            ScrollToMessageState.Failure.NOT_FOUND -> 2131952001
            ScrollToMessageState.Failure.NETWORK_ERROR -> 2131952000
            ScrollToMessageState.Failure.CANCELLED -> return
        }
        // One button cancels the scroll. The other retries it and refreshes so the target can
        // load, and the last callback marks the scroll complete.
        SmallDialog.showInfo(
            MNString.fromStringRes(2131951999),
            MNString.fromStringRes(messageRes),
            MNString.fromStringRes(2131951890),
            { conversation.cancelScrollToMessage() },
            MNString.fromStringRes(2131953954),
            { conversation.retryScrollToMessage(); refresh() },
            { conversation.markScrollComplete() }
        )
    }
    //endregion

    //region update functions
    open fun updateTitle() {
        if (!shouldHaveTitleComponent()) return

        // An empty conversation shows the avatar header as its identity, and taps open the profile
        // or the member list by type.
        if (conversation.isEmpty) {
            with(avatarHeader.model) {
                title = conversation.title
                avatarUrl = conversation.firstAvatarUrl
                iconImage = if (conversation.isMuted) R.drawable.ic_notifications_off else null
                updateTrackingMode = if (conversation.isSingleUser) Avatar.UpdateTrackingMode.ALL_STATUS else Avatar.UpdateTrackingMode.NONE
                when {
                    conversation.isSingleUser -> setOnClickHandler {
                        conversation.pairedMember?.let { onSetupUserProfileClick().invoke(it.id) }
                    }
                    conversation.isGroupChat -> setOnClickHandler { showConversationMembers(conversation, conversationId) }
                    conversation.isSolmeBexAllMemberChat -> setOnClickHandler { showConversationMembers(conversation, conversationId) }
                    else -> Timber.e("Cannot set avatar header state: unknown empty conversation type.")
                }
                toggleGone(false)
                markDirty()
            }
            // Hides the header again for group chats, so only empty single-user chats and space
            // all-member chats keep it visible.
            avatarHeader.model.toggleGone(conversation.isGroupChat)
            return
        }

        val iconImage = if (conversation.isMuted) R.drawable.ic_notifications_off else null
        // A populated conversation uses the title header instead, and the avatar header is hidden
        // in each branch and again after the when.
        when {
            conversation.isSingleUser -> {
                with(titleHeader.model) {
                    conversation.pairedMember?.let { pairedMember ->
                        setPersonTitle(pairedMember, Avatar.UpdateTrackingMode.ALL_STATUS) {
                            onSetupUserProfileClick().invoke(pairedMember.id)
                        }
                    }
                    toggleBottomDivider(true)

                    markDirty()
                }
                avatarHeader.model.toggleGone(true)
            }
            conversation.isGroupChat -> {
                with(titleHeader.model) {
                    setTitleIcon(
                        title = conversation.title,
                        icon = iconImage,
                        onClick = {
                            showConversationMembers(conversation, conversationId)
                        }
                    )
                    toggleBottomDivider(false)

                    markDirty()
                }
                avatarHeader.model.toggleGone(true)
            }
            conversation.isSolmeBexAllMemberChat -> {
                with(titleHeader.model) {
                    setAvatarTitle(
                        avatarUrl = conversation.firstAvatarUrl,
                        text = conversation.title,
                        icon = iconImage,
                        onClick = { showConversationMembers(conversation, conversationId) }
                    )
                    toggleBottomDivider(false)

                    markDirty()
                }
                avatarHeader.model.toggleGone(true)
            }
            else -> {
                Timber.e("Cannot set avatar header state: unknown populated conversation type.")
            }
        }
        avatarHeader.model.toggleGone(true)
    }
    //endregion
}
