/*
 * Shows one chat conversation as a screen with a title or avatar header, an optional member
 * presence strip, a scrolling message list, a typing indicator and a composer bar.
 * onSetupComponents runs setup in a fixed order: conversation listeners, title, header, body
 * (adapter, layout manager and empty state), then footer. The adapter, recycler and layoutManager
 * built there are shared by the later callbacks for resume, new messages, sending and
 * reconnection. The Conversation object is both the adapter's data source and the source of
 * events, and its listeners call back into onMessage, updateTitle and refreshAfterReconnect. A
 * dirty draft makes leaving the screen go through a discard dialog, and open hooks let subclasses
 * change background, read marking, typing, elevation and title behavior.
 */
package com.syrino.android.features.chat.fragments

import android.content.Intent
import android.graphics.Rect
import android.view.Gravity

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.app.navigation.commands.NavigateToFilePicker
import com.syrino.android.app.navigation.commands.NavigateToFlexGroup
import com.syrino.android.app.navigation.commands.NavigateToGifSelector
import com.syrino.android.app.navigation.commands.NavigateToMediaPicker
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToWeb
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.data.constants.ChatMessageType
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.gif.GifData
import com.syrino.android.data.models.people.ChatSelectedMemberPresence
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.isNull
import com.syrino.android.features.chat.ConversationDetailFragmentInterface
import com.syrino.android.features.chat.component.button.style.ConversationStarterButtonStyle
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.component.detail.message.ChatEmojiComponent
import com.syrino.android.features.chat.component.detail.message.ChatFileComponent
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ScrollToMessageState
import com.syrino.android.features.chat.decorations.ChatDecoration
import com.syrino.android.features.chat.screens.ConversationSettingsFragment
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.IconGroupComponent
import com.syrino.android.ui.components.IconGroupModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.StickyToastView
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

import kotlinx.coroutines.launch

/**
 * Acts as the back handler, the nested-scroll arbiter and the fragment-result receiver for the
 * chat screen, so back presses, scroll gestures and GIF picker results all pass through the
 * methods below.
 */
@Deprecated("This class is deprecated, use the Compose version " +
    "[BaseConversationDetailFragment] instead.")
@SingleInstanceNavigation
@LocalContrastMode(AppContrastMode.DARK)
open class LegacyBaseConversationDetailFragment : FullComponentFragment(),
    DisableSpaceContext, OnFragmentBackListener, ConversationDetailFragmentInterface {

    /**
     * Assigned in onSetupAdapter and onSetupBody during onSetupComponents. Any use before that
     * throws UninitializedPropertyAccessException, which is why onUpdateFragmentView checks
     * isInitialized first.
     */
    lateinit var adapter: ComponentAdapter<Conversation>
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Default success handler for the first presence page fetched in onSetupHeader. It ignores the
     * Int and only clears the busy state that onSetupHeader put on the presence bar.
     */
    private val memberPresenceFetchNextHandler = MNConsumer<Int> {
        presenceBar.model.markIdle()
    }

    /**
     * Captured when the fragment instance is built. For the first 1000 ms after it, canScrollUp
     * and canScrollDown report true; for example, 400 ms after opening both still return true even
     * with the list at rest.
     */
    var openedAtMillis = System.currentTimeMillis()
    /**
     * Holds an empty placeholder until onSetupConversationModel replaces it with the
     * "conversation" argument; most setup methods read this value, so that call must come first.
     */
    var conversation = Conversation.empty()
    /**
     * Set by the composer's GIF click listener and read in onFragmentResult. Only the consumer
     * from the most recent GIF tap is kept.
     */
    var gifCallback: MNConsumer<ExternalFileInfo>? = null

    /**
     * Components are built with the fragment instance but only enter the layout when the onSetup
     * methods add them.
     */
    val titleHeader = TitleComponent(
        TitleModel.createFor(this)
    )
    val avatarHeader = AvatarHeaderComponent(
        AvatarHeaderModel()
    )
    val presenceBar = AvatarBarComponent(
        AvatarBarModel()
    )
    val composer = ComposerBarComponent(
        ComposerBarModel()
    )
    val recycler = RecyclerComponent(
        RecyclerModel()
    )
    val indicator = ChatTypingComponent(
        ChatTypingModel()
    )
    /**
     * Spinner shown in place of the recycler while a new or live-space conversation is first
     * fetched.
     */
    val loadingPlaceholder = PlaceholderComponent.defaultSpinnerPlaceholder()
    /**
     * Set in onSetupConversationModel. onResume uses it to only rebind rather than refresh and
     * scroll, and refreshAfterReconnect uses it to skip preserving the scroll anchor.
     */
    var isNewConversation = true

    /**
     * Getter, so the color is resolved on each read; onSetupComponents reads it once.
     */
    open val backgroundColor: Int get() = resolveColor(R.color.window_background)
    open val memberPresenceFetchNextOnSuccess: MNConsumer<Int> get() = memberPresenceFetchNextHandler

    override val conversationId get() = conversation.id

    /**
     * Returning true routes every back press to handleOnBackPressed, which decides whether to
     * leave.
     */
    override fun shouldHandleBackPressed(): Boolean {
        return true
    }

    /**
     * With a clean draft, this callback is disabled just long enough for the dispatcher's
     * onBackPressed to reach the next handler instead of re-entering this method, then re-enabled.
     * With a dirty draft a dialog asks first; confirming clears the draft and presses back again
     * with the callback still enabled, while cancelling does nothing and leaves the screen open.
     */
    override fun handleOnBackPressed() {
        if (!conversation.draft.isDirty()) {
            setBackPressedCallbackEnabled(false)
            activity?.onBackPressedDispatcher?.onBackPressed()
            setBackPressedCallbackEnabled(true)
            return
        }
        DialogUtil.showDraftDirtyDiscardDialog(
            {
                conversation.clearDraft()
                activity?.onBackPressedDispatcher?.onBackPressed()
            },
            {}
        )
    }

    /**
     * Predictive back animation plays only when leaving will not be interrupted by the discard
     * dialog.
     */
    override fun shouldShowPredictiveBackAnimation() = !conversation.draft.isDirty()

    override fun isPopupNavigation() = true

    override fun canBodyScroll() = false

    /**
     * onSetupConversation has to run first because title, header and body all read the
     * conversation it loads. onSetupBody creates the adapter that the badge click listener below
     * uses.
     */
    override fun onSetupComponents() {
        setBackgroundColor(backgroundColor)
        onSetupConversation()
        onSetupTitle()
        onSetupHeader()
        onSetupBody()
        onSetupFooter()

        val recycler = recycler
        // The badge shows only while scrolling toward higher positions and not yet at the bottom.
        // For example, moving from index 10 to 14 mid-list shows it, while moving from 14 to 10 or
        // reaching the bottom hides it.
        recycler.model.setOnScrollListener { _, scrollFromIndex, scrollToIndex ->
            setShouldShowFloatingBadge(scrollFromIndex < scrollToIndex && !recycler.isScrolledToBottom)
        }

        setFloatingBadgeStyle(StickyToastView.Style.DEFAULT_INVERTED)
        setFloatingBadgeTitle(R.string.new_messages_below)
        // Rebinds every row, then smooth-scrolls to position conversation.count, the end of the
        // list.
        setFloatingBadgeClickListener {
            adapter.notifyDataSetChanged()
            recycler.recycler.smoothScrollToPosition(conversation.count)
        }

        // New or live-space chats hide the list behind the spinner until tryFetchingIfNew calls
        // back. The callback swaps the spinner for the list and refreshes the title; other
        // conversations update the title at once.
        if (conversation.isNew || conversation.isLiveSpaceChat) {
            recycler.model.gone()
            addBodyComponent(loadingPlaceholder)
            conversation.tryFetchingIfNew(this) {
                loadingPlaceholder.model.gone()
                recycler.model.toggleGone(false)
                updateTitle()
            }
        } else {
            updateTitle()
        }
    }

    override fun onPause() {
        // The flag is cleared before super.onPause, mirroring onResume, which sets it only after
        // super.onResume.
        conversation.isConversationActive = false
        super.onPause()
    }

    /**
     * Order matters here. The conversation is marked active, subclasses may stop early through
     * shouldUpdateResume, messages are marked read, and a reconnect returns early, so the
     * notification scroll and default refresh below are skipped on that resume.
     */
    override fun onResume() {
        super.onResume()
        conversation.isConversationActive = true
        if (!shouldUpdateResume()) {
            return
        }
        if (shouldMarkMessagesRead()) {
            conversation.markRead(this)
        }
        if (conversation.wasDisconnected) {
            refreshAfterReconnect()
            return
        }
        // Message id of a Versioned scroll state's target, or -1 when there is none. For example,
        // a Versioned target with messageId 42 gives 42, and any other state gives -1 and falls
        // through to the default case.
        val notificationScrollTargetId =
            (conversation.scrollState as? ScrollToMessageState.Versioned)?.target?.messageId ?: -1L
        val recycler = recycler
        if (notificationScrollTargetId > -1L) {
            // If the target message is not among the loaded items, no scroll happens. The scroll
            // state is still marked complete and the badge still shows the jump title.
            val notificationItem = conversation.find {
                it.messageData.id ==
                    ((conversation.scrollState as? ScrollToMessageState.Versioned)?.target?.messageId ?: -1L)
            }
            if (notificationItem != null) {
                val position = conversation.getItemPosition(notificationItem)
                recycler.scrollToPosition(position)
            }
            conversation.markScrollComplete()
            setFloatingBadgeTitle(R.string.jump_to_word_notification)
            setShouldShowFloatingBadge(true)
            return
        }
        // Default case
        if (isNewConversation || !recycler.isScrolledToBottom) {
            adapter.notifyDataSetChanged()
            return
        }
        adapter.forceRefresh(
            MNAction {
                recycler.recycler.smoothScrollToPosition(conversation.count)
            },
            MNConsumer {
                adapter.notifyDataSetChanged()
            }
        )
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        // The result is read as GifData, and its originalUrl is wrapped as an "image/gif"
        // ExternalFileInfo for the consumer stored by the composer's GIF listener. requestId is
        // not checked.
        MNCallback.safeInvoke(gifCallback, ExternalFileInfo.create("image/gif", (result as GifData).originalUrl))
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        // This can run before onSetupBody has assigned the adapter, so rows are rebound only once
        // it exists.
        if (this::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Clears the composer's busy state, rebinds and scrolls to the end. Subclasses that override
     * this lose those steps unless they call super.
     */
    open fun onMessageSent() {
        composer.model.markIdle()
        adapter.notifyDataSetChanged()
        recycler.recycler.smoothScrollToPosition(conversation.count)
    }

    /**
     * Every payload rebinds the list and refreshes the title. A new message follows the list down
     * only if the user is already at the bottom; otherwise the badge appears with the
     * new_messages_below title. Read marking runs last, whatever the payload.
     */
    open fun onMessage(messagePayload: ChatMessagePayload) {
        adapter.notifyDataSetChanged()
        updateTitle()
        // If there is a new message and the recycler is scrolled to the bottom, scroll to end.
        if (messagePayload.isNewMessage && recycler.isScrolledToBottom) {
           recycler.recycler.smoothScrollToPosition(conversation.count)
        } else {
            if (messagePayload.isNewMessage) {
                setFloatingBadgeTitle(R.string.new_messages_below)
                setShouldShowFloatingBadge(true)
            }
        }
        if (shouldMarkMessagesRead()) {
            conversation.markRead(this)
        }
    }

    /**
     * Opens the tapped person's profile; updateTitle routes single-user header taps here.
     */
    open fun onHandleUserProfileClick(personId: Long) {
        sendNavigationCommand(NavigateToProfile(personId))
    }

    /**
     * No-op hook for subclasses.
     */
    open fun onItemChatClickHandler() {}

    /**
     * Refresh with the default no-op callbacks.
     */
    override fun externalRefresh() = refresh()

    /**
     * Direction -1 asks whether the list can move toward older messages at the top. Any of the
     * four conditions keeps the gesture in the list. For example, at the top, not fetching and
     * opened 2 s ago, the answer comes from super.canScrollUp.
     */
    override fun canScrollUp(): Boolean {
        return recycler.recycler.canScrollVertically(-1) ||
            adapter.isFetchingPrevious ||
            System.currentTimeMillis() - openedAtMillis < 1000 ||
            super.canScrollUp()
    }

    /**
     * Only when the list cannot scroll further down and no next page is loading do timing and the
     * parent matter. Trace: at the bottom, not fetching, opened 5 s ago, super false gives false;
     * the same with super true gives true; mid-list always gives true.
     */
    override fun canScrollDown(): Boolean {
        if (recycler.recycler.canScrollVertically(1).not() &&
            adapter.isFetchingNext.not()
        ) {
            if (System.currentTimeMillis() - openedAtMillis < 1000) {
                return true
            }
            if (super.canScrollDown().not()) {
                return false
            }
        }
        // This prevents the actual page from scrolling if the recycler
        // has more content to see above and below it.
        return true
    }

    /**
     * onSuccess is wrapped in a new MNAction that runs it after the forced refresh; onError is
     * passed on unchanged.
     */
    fun refresh(
        onSuccess: MNAction =
            MNAction {},
        onError: MNConsumer<CommandError> =
            MNConsumer {}
    ) {
        adapter.forceRefresh(
            MNAction {
                onSuccess.run()
            },
            onError
        )
    }

    /**
     * Read once, in onSetupBody, when the recycler model is configured.
     */
    open fun enableNestedScrolling() = false

    /**
     * On the first callback, DraftActionRunner runs, then onMessageSent, then the caller's
     * onSuccess. The second callback given to sendMessage also runs the caller's onSuccess but
     * skips DraftActionRunner and onMessageSent.
     */
    fun sendDraftMessage(onSuccess: MNAction?) {
        with(conversation) {
            sendMessage(this@LegacyBaseConversationDetailFragment,
                draft,
                {
                    DraftActionRunner(this@LegacyBaseConversationDetailFragment, null, 2).run()
                    onMessageSent()
                    onSuccess?.run()
                },
                { onSuccess?.run() }
            )
        }
    }

    /**
     * Same draft check as handleOnBackPressed, but expressed through a continuation.
     * onContinueBack runs only when the draft is clean or after the discard is confirmed;
     * cancelling drops it.
     */
    override fun onBack(onContinueBack: MNAction?) {
        if (!conversation.draft.isDirty()) {
            onContinueBack?.run()
            return
        }
        DialogUtil.showDraftDirtyDiscardDialog(
            {
                conversation.clearDraft()
                onContinueBack?.run()
            },
            {}
        )
    }

    /**
     * Returns early during a forced refresh, since that refresh already reloads the data.
     * Otherwise it records which message sits at the top of the screen and its pixel offset, so
     * the view can be restored after the reconnection fetch.
     */
    fun refreshAfterReconnect() {
        if (adapter.isForceRefreshing) {
            Timber.d("Ignoring reconnection event because we're already refreshing.")
            return
        }

        // -1 means nothing is visible, which gives no anchor. For example, if position 0 is a
        // non-data row and position 1 is a message, the anchor becomes 1; if both are non-data,
        // there is no anchor.
        val trackedAnchorPosition = layoutManager.findFirstVisibleItemPosition().takeIf { it != -1 }?.let {
            // If the position returned is not a data index, then it is either one position above or
            // below. We check the next position up, if that isn't useful, then we don't pass a
            // reference position.
            if (!adapter.isDataItem(it)) {
                if (adapter.isDataItem(it + 1)) {
                    it + 1
                } else {
                    null
                }
            } else {
                it
            }
        }

        // If the tracked anchor position is null, then we will reset to zero offset.
        val trackedAnchorOffset = if (trackedAnchorPosition == null) {
            0
        } else {
            layoutManager.findViewByPosition(trackedAnchorPosition)?.let {
                val rect = Rect()
                it.getLocalVisibleRect(rect)
                -rect.top
            } ?: 0
        }

        // If we're not on a new conversation, we should try to maintain the position of the user.
        // If we are a new conversation though, it should be okay to go back to the top.
        val messageId = trackedAnchorPosition?.let {
            // The adapter position is converted to a data index before reading the message id.
            conversation.getItem(adapter.getDataIndex(it)).messageData.id
        }
        // New conversations, or cases with no usable anchor, reload from scratch. Otherwise the
        // reconnection fetch starts one id below the anchor; for example, anchor id 500 fetches
        // from 499. On success the anchor row is restored to its old offset, and on failure a
        // plain refresh runs.
        if (isNewConversation || messageId == null) {
            adapter.forceRefresh(MNAction {}, MNConsumer {})
        } else {
            conversation.handleReconnection(
                this,
                messageId - 1L, // Make sure we fetch the one above the top item
                {
                    // Align the tracked anchor message to the offset it had before the reconnection.
                    val anchorItem = conversation.find { it.messageData.id == messageId }
                    if (anchorItem != null) {
                        layoutManager.scrollToPositionWithOffset(
                            adapter.getAdapterIndex(conversation.getItemPosition(anchorItem)),
                            trackedAnchorOffset
                        )
                    }
                },
                { refresh() }
            )
        }
    }

    /**
     * Subclasses return false to skip the resume refresh and reconnect handling; read marking is
     * skipped as well.
     */
    open fun shouldUpdateResume(): Boolean = true

    /**
     * Messages are marked read only while the fragment is resumed.
     */
    open fun shouldMarkMessagesRead(): Boolean = isResumed

    /**
     * Configures the composer for chat: image and GIF attach listeners are set, file and video
     * attachments are turned off, and the hint names the chat partner's first name or the
     * conversation title.
     */
    open fun onSetupComposerBar() {
        with(composer.model) {
            spaceId = conversation.id
            analyticsContext.screenName = "chat"
            hashtagEntityType = HashtagEntityType.CHAT
            hashtagField = HashtagField.TEXT
            supportFileAttachments = false
            supportVideoAttachments = false
            val chatWith = if (conversation.isSingleUser) {
                conversation.pairedMember?.firstName.orEmpty()
            } else {
                conversation.title
            }
            // Partial conversations with no stored draft get a fresh DraftChat under their key
            // before the key is given to the composer.
            with(DraftRepository) {
                if (get(conversation.draftRepositoryKey).isNull() && conversation.isPartialConversation) {
                    set(conversation.draftRepositoryKey, DraftChat())
                }
            }
            draftRepositoryKey = conversation.draftRepositoryKey
            contrastStyle = ContrastStyle.DEFAULT
            setCommitButtonTextRes(R.string.send)
            hintText = MNString.fromStringRes(R.string.messaging_template, chatWith)
            setOnAttachImageClickListener { _, consumer ->
                sendNavigationCommand(NavigateToMediaPicker(consumer))
            }
            setOnAttachFileClickListener { _, consumer ->
                sendNavigationCommand(NavigateToFilePicker(consumer))
            }
            // The consumer is stored before navigating because the GIF result arrives later
            // through onFragmentResult.
            setOnAttachGifClickListener { _, consumer ->
                // Update the callback so we know where to publish the results.
                gifCallback = consumer
                sendNavigationCommand(NavigateToGifSelector(this@LegacyBaseConversationDetailFragment))
            }
            // Send button passes no extra success action; sendDraftMessage still runs
            // onMessageSent on success.
            setOnCommitClickListener {
                sendDraftMessage(null)
            }
            // The same hook gates this listener, the footer indicator and the incoming typing
            // listener, so a subclass turns typing off in all three at once.
            if (shouldShowTypingIndicator()) {
                setOnTypingListener { _, typing ->
                    conversation.signalTyping(typing)
                }
            }
        }
    }

    /**
     * The adapter must exist before the recycler model takes it. stackFromEnd fills the list from
     * the bottom, so a short conversation sits next to the composer.
     */
    open fun onSetupBody() {
        onSetupAdapter()
        layoutManager = LinearLayoutManager(context).apply {
            stackFromEnd = true
        }
        recycler.model.apply {
            this.adapter = this@LegacyBaseConversationDetailFragment.adapter
            // When a scroll starts while already at the bottom, the badge is hidden.
            setOnStartScroll {
                if (recycler.isScrolledToBottom) {
                    setShouldShowFloatingBadge(false)
                }
            }
            setMatchParentHeight()
        }
        recycler.withHorizontalMarginsRes(R.dimen.spacing_md)

        // The empty-state block is shown by the recycler when there are no messages. It holds an
        // icon, a line naming the partner or the group and, when the flag is on for a private
        // chat, a conversation-starter prompt and button.
        val emptyStateComponent = ContainerComponent.createBox().apply {
            withVerticalPaddingRes(R.dimen.spacing_sm)
            withHorizontalPaddingRes(R.dimen.spacing_xl)

            setAsFullWidth()

            val iconModel = IconGroupModel().apply {
                setIconGravity(Gravity.CENTER)
                addIconResId(R.drawable.ic_chat_bubble)
            }
            addChild(
                IconGroupComponent(iconModel).apply {
                    setSize(IconGroupComponent.Size.SIZE_32)
                    setColor(IconGroupComponent.Color.DEFAULT)
                    withBottomMarginRes(R.dimen.spacing_md)
                }
            )

            val textModel = TextModel().apply {
                when {
                    conversation.isSingleUser -> {
                        // One-to-one chats use the partner's first name, or the title if there is
                        // no paired member.
                        val name = conversation.pairedMember?.firstName
                            ?: conversation.title
                        text = MNString.fromStringRes(R.string.start_messaging_block, name)
                    }
                    else -> {
                        text = MNString.fromStringRes(R.string.this_is_group_chat, conversation.title)
                    }
                }

                horizontalAnchor = HorizontalAlignment.CENTER

                styleResourceId = R.style.Text14M
                color = MNColor.textPrimaryColor
            }
            addChild(TextComponent(textModel))

            if (Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_STARTER) && conversation.isPrivateChat) {
                val topicTextModel = TextModel().apply {
                    text = MNString.fromStringRes(R.string.conversation_starter_topic_title)

                    horizontalAnchor = HorizontalAlignment.CENTER

                    styleResourceId = R.style.Text14M
                    color = MNColor.textPrimaryColor
                }
                addChild(
                    TextComponent(topicTextModel).apply {
                        withTopMarginRes(R.dimen.spacing_sm)
                        withBottomMarginRes(R.dimen.spacing_md)
                        withHorizontalMarginsRes(R.dimen.spacing_sm)
                    }
                )

                val starterButtonModel = ButtonModel().apply {
                    componentStyle = ConversationStarterButtonStyle()
                    iconResId = R.drawable.ic_mighty_bot_icon
                    buttonText = MNString.fromStringRes(R.string.conversation_starter_title)

                    horizontalAnchor = HorizontalAlignment.CENTER
                    setWrapContentWidth()

                    // The button is marked busy until sendStarterMessageAndToggleMute's callback
                    // marks it idle.
                    setOnClickHandler(MNDebouncer().lockableConsumer<ButtonModel> { _, _ ->
                        markBusy()
                        conversation.sendStarterMessageAndToggleMute(this@LegacyBaseConversationDetailFragment) {
                            markIdle()
                        }
                    })
                }
                addChild(
                    ButtonComponent(starterButtonModel).apply {
                        withHorizontalPaddingRes(R.dimen.spacing_xl)
                    }
                )
            }
        }

        // The empty state is pinned to the top, swipe to refresh is off, and the decoration gets
        // both the adapter and the conversation so it can inspect items while laying them out.
        recycler.model.apply {
            this.emptyStateComponent = emptyStateComponent
            alignEmptyStateComponentToParentTop()
            isSwipeToRefreshEnabled = false
            enableNestedScrolling = enableNestedScrolling()
            layoutManager = this@LegacyBaseConversationDetailFragment.layoutManager
            this.setItemDecorator(
                ChatDecoration(
                    this@LegacyBaseConversationDetailFragment.adapter,
                    conversation
                )
            )
        }

        addBodyComponent(recycler)
    }

    /**
     * The typing indicator starts hidden and is shown by typing events through markBusy. The
     * composer is configured before it is added.
     */
    open fun onSetupFooter() {
        if (shouldShowTypingIndicator()) {
            indicator.model.gone()
            addInformerComponent(indicator)
        }
        onSetupComposerBar()
        addFooterComponent(composer)
    }

    /**
     * The avatar header starts hidden; updateTitle later shows it only for empty conversations
     * that are not group chats. Multi-user conversations also get a presence bar, then every
     * conversation gets a separator.
     */
    open fun onSetupHeader() {
        // Avatar header.
        avatarHeader.model.apply {
            title = conversation.title
            if (conversation.isSingleUser) {
                person = conversation.pairedMember
                updateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS
            } else {
                avatarUrl = conversation.firstAvatarUrl
            }
            iconImage = when {
                conversation.isMuted -> R.drawable.ic_mute
                else -> null
            }
            gone()
        }
        addHeaderComponent(avatarHeader)

        if (conversation.isMultiUser) {
            presenceBar.model.apply {
                // Busy until the first presence page arrives. Partial conversations build presence
                // from the already selected members and go idle at once, while others fetch the
                // first page in lifecycleScope, whose success handler clears the busy state.
                markBusy()
                showFullName = false
                showSeeMore = true
                // Private chats track every status on avatars; other multi-user chats track
                // presence only.
                avatarIndicatorMode = if (conversation.isPrivateChat) {
                    Avatar.UpdateTrackingMode.ALL_STATUS
                } else {
                    Avatar.UpdateTrackingMode.PRESENCE_ONLY
                }
                setBackgroundColorRes(R.color.background)

                val presence: IndexablePageableModel<Avatar> = when {
                    conversation.isPartialConversation -> {
                        markIdle()
                        ChatSelectedMemberPresence(conversation.pairedMembers.map { Avatar.createForPerson(it) })
                            .also {
                                // Each presence change marks the bar dirty so it redraws.
                                it.dataChangedHandler = MNAction { markDirty() }
                                it.registerPresenceMonitoring()
                            }
                    }
                    else -> {
                        MemberPresence.createForConversation(conversation)
                            .also {
                                it.dataChangedHandler = MNAction { markDirty() }
                                it.registerPresenceMonitoring()
                            }
                            .also { memberPresence ->
                                lifecycleScope.launch {
                                    memberPresence.fetchNext(memberPresenceFetchNextOnSuccess)
                                }
                            }
                    }
                }
                dataSource = presence

                onAvatarClickListener = MNBiConsumer { _, avatar ->
                    sendNavigationCommand(NavigateToProfile(avatar.id))
                }
                // isSolmeBexAllMemberChat conversations open the group screen; any other
                // conversation opens conversation settings.
                onSeeMoreClickListener = MNConsumer {
                    if (conversation.isSolmeBexAllMemberChat) {
                        sendNavigationCommand(NavigateToFlexGroup(conversation.id))
                    } else {
                        showConversationSettings(conversation)
                    }
                }
            }

            addHeaderComponent(presenceBar)
        }

        val separator = DividerComponent.separator(MNColor.borderColor, true)
        addHeaderComponent(separator)
    }

    /**
     * Cases are checked in order, so a new conversation gets a cleared title even when it is also
     * multi-user. Single-user chats without a paired member keep whatever title was there and only
     * get the divider.
     */
    open fun onSetupTitle() {
        if (shouldHaveTitleComponent().not()) {
            return
        }

        val iconRes = when {
            conversation.isMuted -> R.drawable.ic_mute
            else -> null
        }
        val clickHandler = MNConsumer<Conversation> {
            if (it.isSolmeBexAllMemberChat) {
                sendNavigationCommand(NavigateToFlexGroup(it.id))
            } else {
                showConversationSettings(it)
            }
        }

        titleHeader.model.apply {
            when {
                conversation.isNew -> {
                    clearTitle()
                    toggleBottomDivider(false)
                }
                conversation.isMultiUser -> {
                    setAvatarTitle(conversation.firstAvatarUrl, conversation.title, iconRes)
                    toggleBottomDivider(false)
                }
                conversation.isSingleUser -> {
                    conversation.pairedMember?.let {
                        setPersonTitle(it, Avatar.UpdateTrackingMode.ALL_STATUS)
                    }
                    toggleBottomDivider(true)
                }
                else -> {
                    setAvatarTitle(conversation.firstAvatarUrl, conversation.title, iconRes)
                    toggleBottomDivider(true)
                }
            }
            setColorStyle(TitleColorStyle.DEFAULT)
            setCornerStyle(TitleCornerStyle.SQUARE_TOP)

            // Group chats additionally receive setTitle with the conversation title after the
            // branch above.
            if (conversation.isGroupChat) {
                setTitle(conversation.title)
            }
            // The overflow icon passes the current conversation to clickHandler, which chooses
            // between the group screen and settings.
            setPrimaryRightIcon(R.drawable.ic_more_vertical) {
                MNCallback.safeInvoke(clickHandler, conversation)
            }
        }

        titleHeader.attachToFragment(this)
    }

    open fun shouldHaveTitleComponent() = true

    /**
     * The listeners call adapter, which onSetupBody assigns later in onSetupComponents.
     * Reconnection follows shouldUpdateResume, just as onResume does.
     */
    open fun onSetupConversation() {
        onSetupConversationModel()
        conversation.apply {
            setMessageEventListener {
                onMessage(it)
            }
            setRemovedMessageEventListener {
                adapter.notifyDataSetChanged()
                updateTitle()
            }
            setOnReconnectedListener {
                if (shouldUpdateResume()) {
                    refreshAfterReconnect()
                }
            }
            if (shouldShowTypingIndicator()) {
                setTypingEventListener {
                    indicator.model.markBusy(it.typing)
                }
            }
        }
    }

    /**
     * For example, an argument missing from the bundle yields Conversation.empty(), whose isEmpty
     * makes isNewConversation true.
     */
    open fun onSetupConversationModel() {
        conversation = getArgumentSafe("conversation", Conversation.empty())
        isNewConversation = conversation.isEmpty || conversation.isNew
    }

    /**
     * A fresh handler is built on every text binding; links open in the web view.
     */
    open fun onSetupLinkClickHandler(): MNConsumer<String> =
        MNConsumer {
            sendNavigationCommand(NavigateToWeb(it))
        }

    /**
     * Long-pressing a message shows its options for that message.
     */
    open fun onSetupLongClickHandler(): MNConsumer<ChatMessageData> =
        MNConsumer {
            conversation.showMessageOptions(this, it)
        }

    /**
     * After each fetch, the title is refreshed and rows are rebound; the second post-fetch handler
     * does nothing. Each binder claims rows by message type, and LINK messages are split by
     * hasEmbeddedLink, so exactly one of the two link binders accepts any given link.
     */
    open fun onSetupAdapter() {
        adapter = ComponentAdapter.create(
            lifecycleScope,
            conversation, requireContext()
        ).apply {
            setPostFetchEventHandlers({ _ ->
                updateTitle()
                notifyDataSetChanged()
            }, { })
            registerComponentBinder(ConversationComponentBinder(this@LegacyBaseConversationDetailFragment,
                object : ComponentBinder<Conversation, ChatTextComponent> {
                    override fun canBind(data: Conversation): Boolean {
                        return data.messageData.type == ChatMessageType.TEXT
                    }

                    override fun createComponent(): ChatTextComponent {
                        val model = ChatMessageModel().apply {
                            // Elevation comes from the shouldShowElevation hook, fixed when the
                            // component is created, not on each bind.
                            hasShadow = shouldShowElevation()
                        }
                        return ChatTextComponent(model)
                    }

                    override fun populateComponent(component: ChatTextComponent, data: Conversation) {
                        component.model.apply {
                            this.message = data.messageData
                            onLinkClickedHandler = onSetupLinkClickHandler()
                            onLongClickHandler = onSetupLongClickHandler()
                            // markDirty makes the recycled component redraw with the newly
                            // assigned message.
                            markDirty()
                        }
                    }

                    override fun toString() = "Chat Text Binder"
                }))
            registerComponentBinder(ConversationComponentBinder(this@LegacyBaseConversationDetailFragment,
                object : ComponentBinder<Conversation, ChatEmojiComponent> {
                    override fun canBind(data: Conversation): Boolean {
                        return data.messageData.type == ChatMessageType.EMOJI
                    }

                    override fun createComponent(): ChatEmojiComponent {
                        val model = ChatMessageModel().apply {
                            hasShadow = shouldShowElevation()
                        }
                        return ChatEmojiComponent(model)
                    }

                    override fun populateComponent(component: ChatEmojiComponent, data: Conversation) {
                        component.model.apply {
                            this.message = data.messageData
                            onLongClickHandler = onSetupLongClickHandler()
                            markDirty()
                        }
                    }

                    override fun toString() = "Chat Emoji Binder"
                }))
            registerComponentBinder(ConversationComponentBinder(this@LegacyBaseConversationDetailFragment,
                object : ComponentBinder<Conversation, ChatThumbnailComponent> {
                    override fun canBind(data: Conversation): Boolean {
                        return data.messageData.type.isEqualAny(ChatMessageType.IMAGE, ChatMessageType.VIDEO)
                    }

                    override fun createComponent(): ChatThumbnailComponent {
                        val model = ChatMessageModel().apply {
                            hasShadow = shouldShowElevation()
                        }
                        return ChatThumbnailComponent(model)
                    }

                    override fun populateComponent(component: ChatThumbnailComponent, data: Conversation) {
                        component.model.apply {
                            this.message = data.messageData
                            onLongClickHandler = onSetupLongClickHandler()
                            markDirty()
                        }
                    }

                    override fun toString() = "Chat Thumbnail Binder"
                }))
            registerComponentBinder(ConversationComponentBinder(this@LegacyBaseConversationDetailFragment,
                object : ComponentBinder<Conversation, ChatLinkComponent> {
                    override fun canBind(data: Conversation): Boolean {
                        return data.messageData.type == ChatMessageType.LINK &&
                                data.messageData.hasEmbeddedLink.not()
                    }

                    override fun createComponent(): ChatLinkComponent {
                        val model = ChatMessageModel().apply {
                            hasShadow = shouldShowElevation()
                        }
                        return ChatLinkComponent(model)
                    }

                    override fun populateComponent(component: ChatLinkComponent, data: Conversation) {
                        component.model.apply {
                            this.message = data.messageData
                            onLongClickHandler = onSetupLongClickHandler()
                            markDirty()
                        }
                    }

                    override fun toString() = "Chat Link (Before Embedded links feature) Binder"
                }))
            registerComponentBinder(ConversationComponentBinder(this@LegacyBaseConversationDetailFragment,
                object : ComponentBinder<Conversation, MediaAttachmentComposite> {
                    override fun canBind(data: Conversation): Boolean {
                        return data.messageData.type == ChatMessageType.LINK &&
                                data.messageData.hasEmbeddedLink
                    }

                    override fun createComponent(): MediaAttachmentComposite {
                        return MediaAttachmentComposite(MediaAttachmentModel())
                    }

                    override fun populateComponent(component: MediaAttachmentComposite, data: Conversation) {
                        // The margin and zero size are reapplied on every bind, because recycled
                        // components may come from any earlier row.
                        component.withLeftMarginRes(R.dimen.spacing_lg)
                        component.model.apply {
                            attachment = data.messageData.embeddedLink!!.toAttachment()
                            size = 0
                            markDirty()
                        }
                    }

                    override fun toString() = "Chat Link Binder"
                }))
            registerComponentBinder(ConversationComponentBinder(this@LegacyBaseConversationDetailFragment,
                object : ComponentBinder<Conversation, ChatFileComponent> {
                    override fun canBind(data: Conversation): Boolean {
                        return data.messageData.type == ChatMessageType.FILE
                    }

                    override fun createComponent(): ChatFileComponent {
                        val model = ChatMessageModel().apply {
                            hasShadow = shouldShowElevation()
                        }
                        return ChatFileComponent(model)
                    }

                    override fun populateComponent(component: ChatFileComponent, data: Conversation) {
                        component.model.apply {
                            this.message = data.messageData
                            onLongClickHandler = onSetupLongClickHandler()
                            markDirty()
                        }
                    }

                    override fun toString() = "Chat File Binder"
                }))
        }
    }

    /**
     * Hooks read by binders and setup; subclasses override them to change elevation, timestamps
     * and typing behavior.
     */
    open fun shouldShowElevation() = false

    open fun shouldShowTimestamps() = true

    open fun shouldShowTypingIndicator() = true

    /**
     * Empty conversations use the expanded avatar header, which is shown and then hidden again for
     * group chats. Populated ones set the compact title per conversation type, and the final
     * toggleGone hides the avatar header in every populated case, including the one that only
     * logs.
     */
    open fun updateTitle() {
        if (shouldHaveTitleComponent().not()) {
            return
        }

        // Expanded state.
        if (conversation.isEmpty) {
            avatarHeader.model.apply {
                title = conversation.title
                avatarUrl = conversation.firstAvatarUrl
                iconImage = when {
                    conversation.isMuted -> R.drawable.ic_mute
                    else -> null
                }
                updateTrackingMode = (
                    when {
                        conversation.isSingleUser -> Avatar.UpdateTrackingMode.ALL_STATUS
                        else -> Avatar.UpdateTrackingMode.NONE
                    }
                )

                // Taps go to the profile for single-user chats, to settings for group chats, and
                // to the group screen for isSolmeBexAllMemberChat; the first matching case wins.
                when {
                    conversation.isSingleUser -> {
                        setOnClickHandler {
                            conversation.pairedMember?.let {
                                onHandleUserProfileClick(it.id)
                            }
                        }
                    }
                    conversation.isGroupChat -> {
                        setOnClickHandler {
                            showConversationSettings(conversation)
                        }
                    }
                    conversation.isSolmeBexAllMemberChat -> {
                        setOnClickHandler {
                            sendNavigationCommand(NavigateToFlexGroup(conversation.id))
                        }
                    }
                    else -> {
                        Timber.e("Cannot set avatar header state: unknown empty conversation type.")
                    }
                }

                toggleGone(false)
                markDirty()
            }

            avatarHeader.model.apply {
                toggleGone(conversation.isGroupChat)
            }
            return
        }

        // Populated state.
        val iconRes = when {
            conversation.isMuted -> R.drawable.ic_mute
            else -> null
        }

        when {
            conversation.isSingleUser -> {
                titleHeader.model.apply {
                    // A single-user chat with no paired member gets no title change, only the
                    // divider and a redraw.
                    conversation.pairedMember?.let {
                        setPersonTitle(
                            it,
                            Avatar.UpdateTrackingMode.ALL_STATUS,
                            MNConsumer { gutter ->
                                sendNavigationCommand(NavigateToProfile(gutter.person.id))
                            }
                        )
                    }
                    toggleBottomDivider(true)
                    markDirty()
                }

                avatarHeader.model.apply {
                    toggleGone(true)
                }
            }
            conversation.isGroupChat -> {
                titleHeader.model.apply {
                    setTitleIcon(
                        conversation.title,
                        iconRes,
                        MNConsumer {
                            showConversationSettings(conversation)
                        }
                    )
                    toggleBottomDivider(false)
                    markDirty()
                }
                avatarHeader.model.apply {
                    toggleGone(true)
                }
            }
            conversation.isSolmeBexAllMemberChat -> {
                titleHeader.model.apply {
                    setAvatarTitle(
                        conversation.firstAvatarUrl,
                        conversation.title,
                        iconRes,
                        MNConsumer {
                            sendNavigationCommand(NavigateToFlexGroup(conversation.id))
                        }
                    )
                    toggleBottomDivider(false)
                    markDirty()
                }
                avatarHeader.model.apply {
                    toggleGone(true)
                }
            }
            else -> {
                Timber.e("Cannot set avatar header state: unknown populated conversation type.")
            }
        }
        avatarHeader.model.apply {
            toggleGone(true)
        }
    }

    companion object {
        const val EMPTY_STATE_ITEM_OFFSET = 1

        /**
         * The transitional flag chooses the newer settings screen; otherwise the member list opens
         * with the conversation's member count.
         */
        fun showConversationSettings(conversation: Conversation) {
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GROUP_CHAT_ADD_REMOVE)) {
                ConversationSettingsFragment.create(conversation.id).show()
            } else {
                ConversationMemberFragment.create(
                    spaceId = conversation.id,
                    memberCount = conversation.memberCount
                ).show()
            }
        }
    }
}
