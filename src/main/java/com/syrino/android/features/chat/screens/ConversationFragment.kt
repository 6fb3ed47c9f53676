package com.syrino.android.features.chat.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.ConversationDetailFragment
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * The chat tab of a space. A space's chat is the conversation whose id is the space's id: it is
 * taken from the cache or fetched, then shown in a space conversation screen held as a child.
 */
class ConversationFragment : MBFragment() {
    private val spaceId: Long
        get() = getArgumentSafe(ARG_SPACE_ID, -1L)

    private val inputFocused: Boolean
        get() = getArgumentSafe(ARG_INPUT_FOCUSED, false)

    override val primarySpaceContext: OwnableSpace
        get() = SolmeBex.get(spaceId)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A conversation screen restored with the view stays as it is.
        if (childFragmentManager.findFragmentById(R.id.container) != null) return

        // Until the conversation is cached, this is the pager's placeholder page (SolmeBexAdapter), which the
        // pager drops at its next layout once the fetch has cached it: the conversation shows in the page that
        // replaces it, not in this one (whose screen, paused on the way out, would clear the messages).
        Conversations.findConversationById(spaceId)?.let { showConversation(it); return }
        Conversations.getOrFetch(
            this,
            spaceId,
            onSuccess = MNConsumer { view.requestLayout() },
            onError = MNConsumer { error -> DialogUtil.showError(error) }
        )
    }

    private fun showConversation(conversation: Conversation) {
        if (view == null || childFragmentManager.isStateSaved) return
        childFragmentManager.beginTransaction()
            .replace(R.id.container, SolmeBexConversationDetailFragment.create(conversation, inputFocused))
            .commit()
    }

    companion object {
        private const val ARG_SPACE_ID = "space_id"
        private const val ARG_INPUT_FOCUSED = "input_focused"

        @JvmStatic
        fun newInstance(spaceId: Long, inputFocused: Boolean): ConversationFragment = ConversationFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                putLong(ARG_SPACE_ID, spaceId)
                putBoolean(ARG_INPUT_FOCUSED, inputFocused)
            }
        }

        /** Opens the conversation screen of [conversation] (a new conversation built in memory). */
        @JvmStatic
        fun create(conversation: ConversationData) {
            ConversationDetailFragment.show(
                Conversation.create(
                    conversation,
                    GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                    GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
                ),
                inputFocused = true
            )
        }
    }
}
