package com.syrino.android.features.lanritor.screens

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.lanritor.chat.AttachState
import com.syrino.android.R
import app.chat.compose.ConversationComposable
import app.compose.lambdas3.ConversationActionLambda
import app.lanritor.chat.LanritorDetailCallback
import androidx.compose.runtime.remember
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ChatMessageType
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.component.detail.TypingIndicatorIcon
import com.syrino.android.features.chat.compose.enums.ChatRenderStyle
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.lanritor.data.LanritorIndicatorState
import com.syrino.android.features.lanritor.data.LanritorPersistence
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer150
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LanritorConversationDetailFragment : BaseConversationDetailFragment() {
    internal var threadConversation: Conversation? = null
    internal var conversationSource: AttachState = AttachState.EMPTY

    internal var lastConversationId: Long = 0L

    private var stateJob: Job? = null
    private var eventJob: Job? = null
    internal var thinkingJob: Job? = null
    internal var isLanritorThinking: Boolean = false

    private var historyBadge: IconGutterModel? = null

    @Composable
    override fun EmptyChatState() {
        val theme = MNTheme
        val iconTint = theme.colors.iconMuted

        val column: @Composable ColumnScope.() -> Unit = {
            val contentDescription = MNString.EMPTY
            IconComponent(
                model = IconModel(
                    iconResourceId = R.drawable.ic_recipients,
                    iconTint = iconTint,
                    contentDescription = contentDescription,
                ),
                Modifier.size(48.dp)
            )
            VerticalSpacer150()
            TextComponent(
                model =
                    TextModel(
                        text = MNString.fromStringRes(R.string.lanritor_empty_state_text),
                        color = theme.colors.textMuted,
                    ),
                style = MNTheme.typography.body,
                modifier = Modifier.testTag("Lanritor Empty State")
            )
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = column
        )
    }

    override fun chatRenderStyle(): ChatRenderStyle = ChatRenderStyle.LANRITOR

    override fun chatTypingModel(): ChatTypingModel {
        val model = indicator.getModel()
        model.indicatorLeadingIcon = TypingIndicatorIcon.Animated(R.raw.mighty_robot_animation)
        model.activityTextOverride = MNString.fromStringRes(R.string.lanritor_thinking_text)
        model.indicatorShowShadow = false
        return model
    }

    override fun shouldHaveTitleComponent(): Boolean = true

    override fun isPopupNavigation(): Boolean = false

    override fun enableNestedScrolling(): Boolean = false

    override fun shouldRenderAsFlat(): Boolean = true

    override fun shouldShowLegacyTypingIndicator(): Boolean = false

    override fun onSetupComponents() {
        // If AttachState is EMPTY, check if arguments contain a pre-populated conversation
        if (conversationSource == AttachState.EMPTY &&
            arguments?.containsKey("conversation") == true
        ) {
            conversationSource = AttachState.ATTACHED
        }

        if (conversationSource == AttachState.EMPTY) {
            setBackgroundColor(backgroundColor)
            onSetupConversation()
            onSetupTitle()
            onSetupHeader()
            onSetupBody()
            onSetupFooter()
        } else {
            super.onSetupComponents()
            conversation.setDataUpdatedEventListener { stopLanritorThinking() }
        }
    }

    override fun onSetupComposerBar() {
        super.onSetupComposerBar()

        val model = composer.getModel() as ComposerBarModel

        // Disable unused attachment features
        model.supportImageAttachments = false
        model.supportGifAttachments = false
        model.supportFileAttachments = false
        model.supportVideoAttachments = false
        model.supportVoiceNotes = false

        // Update hint text for Lanritor context
        model.hintText = MNString.fromStringRes(R.string.lanritor_placeholder_hint)

        setupLanritorCommitHandler()
    }

    internal fun setupLanritorCommitHandler() {
        // Guard: an attached conversation that is not available yet gets no send handler
        if (conversationSource == AttachState.ATTACHED && threadConversation == null) {
            return
        }

        // Send handler
        (composer.getModel() as ComposerBarModel).setOnCommitClickListener {
            LanritorDetailCallback(this, 0).accept(it)
            clearComposerDraft()

            // Show typing indicator when user sends a message
            LanritorIndicatorState.setLanritorThinking(true)
        }
    }

    override fun scrollListToEnd() {
        if (conversation.messageList.isNotEmpty()) {
            post { super.scrollListToEnd() }
        } else {
            super.scrollListToEnd()
        }
    }

    override fun onDestroyView() {
        stateJob?.cancel()
        stateJob = null
        eventJob?.cancel()
        eventJob = null
        thinkingJob?.cancel()
        thinkingJob = null
        super.onDestroyView()
    }

    override fun onMessage(messagePayload: ChatMessagePayload) {
        super.onMessage(messagePayload)
        if (messagePayload.isNewMessage) {
            if (!isScrolledToLastItem() && shouldMarkMessagesRead()) {
                conversation.markRead(this) { launchMessageRefresh() }
                return
            }
            launchMessageRefresh()
        }
    }

    override fun shouldMarkMessagesRead(): Boolean =
        super.shouldMarkMessagesRead() && LanritorIndicatorState.isTabSelected.value

    override fun onChatMessageClickHandler(newConversation: Conversation) { }

    override fun onChatMessageLongClickHandler(conversation: Conversation) {
        if (conversation.messageData.type == ChatMessageType.TEXT ||
            conversation.messageData.type == ChatMessageType.EMOJI
        ) {
            SmallDialog {
                Action(MNString.fromStringRes(2131952148), remember(conversation) { ConversationActionLambda(conversation, 4) as () -> Unit })
            }.show()
        }
    }

    override fun onSetupConversation() {
        super.onSetupConversation()

        if (!conversation.isNew) {
            if (conversation.wasDisconnected) {
                Realtime.unregister(conversation.realtimeChannel)
                conversation.registerReceiver()
            }

            conversation.setOnReconnectedListener {
                markReadForActiveConversation()
            }
        }
    }

    override fun onSetupHeader() {
        // Intentionally empty — Lanritor conversation uses TitleComponent
    }

    override fun onSetupTitle() {
        if (shouldHaveTitleComponent().not()) return

        val title = titleHeader.getModel()
        title.clear()
        title.toggleBottomDivider(false)
        title.setColorStyle(TitleColorStyle.DEFAULT)
        title.setCornerStyle(TitleCornerStyle.SQUARE_TOP)

        title
            .addLeftItem(
                TextGutterModel()
                    .setId("lanritor_title")
                    .setText(R.string.lanritor_title)
            )

        val badge = IconGutterModel()
        badge.setId("ID:Primary_Right_Action")
        badge.setIconRes(R.drawable.ic_badge_one)
        badge.setOverlayIndicator(true)
        badge.setIndicatorCount(LanritorIndicatorState.unreadCount)
        badge.setOnClickHandler {
            LanritorHistoryFragment.create().show()
        }
        historyBadge = badge
        title.addRightItem(badge)

        titleHeader.attachToFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stateJob = lifecycleScope.launch {
            LanritorIndicatorState.isTabSelected.collect { selected ->
                updateConversationActive(selected)
                if (selected) {
                    markReadForActiveConversation()
                }
            }
        }
        eventJob = lifecycleScope.launch {
            LanritorIndicatorState.isLanritorThinking.collect { thinking ->
                if (thinking) {
                    isLanritorThinking = true
                } else {
                    stopLanritorThinking()
                }
            }
        }
    }

    /** Marks the shown conversation and its parent conversation, if any, as read. */
    fun markReadForActiveConversation() {
        val activeConversation = threadConversation ?: conversation.takeUnless { it.isNew }
        val parentConversationId = LanritorPersistence.getParentConversationId()
        activeConversation?.markRead(this) { updateHistoryBadge() }
        if (parentConversationId != null) {
            NetworkPresenter.markMessagesRead(this, parentConversationId, { launchMessageRefresh() }, { })
        }
    }

    internal fun stopLanritorThinking() {
        if (isLanritorThinking) {
            isLanritorThinking = false
            thinkingJob?.cancel()
            thinkingJob = null
            val lanritorUserId = Network.current().lanritorUserId
            if (lanritorUserId != null) {
                val typingModel = indicator.getModel()
                val lanritorUser = PersonTinyData()
                lanritorUser.id = lanritorUserId
                typingModel.removeTypingUser(lanritorUser)
            }
        }
    }

    fun updateConversationActive(active: Boolean) {
        conversation.isConversationActive = active
        threadConversation?.isConversationActive = active
    }

    fun updateHistoryBadge() {
        historyBadge?.setIndicatorCount(LanritorIndicatorState.unreadCount)
        titleHeader.getModel().markDirty()
    }

    fun launchMessageRefresh() {
        lifecycleScope.launch {
            LanritorIndicatorState.refresh()
        }
    }

    fun clearComposerDraft() {
        val composerModel = (composer.getModel() as ComposerBarModel)
        composerModel.markIdle()
        composerModel.draft.updateContent("")
        composerModel.markDirty()
    }

    companion object {
        fun create(conversation: Conversation): LanritorConversationDetailFragment {
            val fragment = LanritorConversationDetailFragment()
            val arguments = fragment.arguments ?: Bundle()
            val values = linkedMapOf<String, Any>("conversation" to conversation)
            for ((key, value) in values) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }

        fun createEmpty(): LanritorConversationDetailFragment =
            LanritorConversationDetailFragment()
    }
}
