/*
 * Routes single-argument UI events of the conversation detail screen to the fragment, chosen by an
 * integer handler id. Each branch casts the argument to the type its id expects, so a mismatched
 * argument throws a ClassCastException. The ids cover message click and long click, opening a
 * member profile, composer text and height changes, and scrolling to a message.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.launch

internal class ConversationDetailEventHandler(
    private val handlerId: Int,
    private val fragment: BaseConversationDetailFragment,
) : (Any?) -> Unit {
    // Callers pass the fragment first.
    constructor(fragment: BaseConversationDetailFragment, handlerId: Int) : this(handlerId, fragment)

    override fun invoke(p1: Any?) {
        when (handlerId) {
            0 -> {
                val conversation = p1 as Conversation
                fragment.onChatMessageClickHandler(conversation)
            }

            1 -> {
                val personId = p1 as Long
                // The profile navigation is tagged with a chat gamification source that carries
                // this conversation's id.
                NavigateToProfile(
                    userId = personId,
                    gamificationSource =
                        GamificationSource(
                            entityType = GamificationEntityType.CHAT,
                            entityId = fragment.conversation.id,
                        ),
                ).sendNavigationCommand()
            }

            2 -> {
                val text = p1 as String
                val model: ComposerBarModel = fragment.composer.model
                // The draft content is replaced first, and then the composer model is marked
                // dirty.
                model.draft.updateContent(text)
                model.markDirty()
            }

            3 -> {
                val height = p1 as Int
                fragment.composerHeightPx.value = height
            }

            4 -> {
                val messageId = p1 as Long
                // Scrolling to a message suspends, so it runs in a coroutine on the fragment's
                // lifecycle scope.
                fragment.lifecycleScope.launch { fragment.scrollToMessageInFragment(messageId) }
            }

            5 -> {
                val conversation = p1 as Conversation
                fragment.onChatMessageLongClickHandler(conversation)
            }

            else -> {
                // Any unmatched id behaves like id 3 and stores the composer height in pixels.
                val height = p1 as Int
                fragment.composerHeightPx.value = height
            }
        }
    }
}
