/*
 * Handles the values emitted by several of the fragment's flows through a single collector, with
 * the flowType given at construction selecting how each value is cast and handled.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.audio.compose.models.VoiceNoteDraftModel

import kotlinx.coroutines.flow.FlowCollector

class ConversationFlowCollector(
    private val fragment: BaseConversationDetailFragment,
    private val flowType: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (flowType) {
            // Type 0 pushes each voice-note draft into the fragment's draft flow, if it exists.
            0 -> {
                val draftModel = value as VoiceNoteDraftModel
                fragment.draftFlow?.value = draftModel
            }
            1 -> {
                // The pair is a failed-message id and a flag; the view refreshes when the flag is
                // set or when the id no longer matches any loaded message, so (42, false)
                // refreshes only if message 42 has gone, and (null, false) does nothing.
                val pair = value as Pair<Long?, Boolean>
                val updatedFailedMessageId = pair.first
                val hasFailedMessage = pair.second
                val hasFailedMessageNow = updatedFailedMessageId != null &&
                        fragment.conversation.messageList.any { it.messageId == updatedFailedMessageId }
                if (hasFailedMessage || (updatedFailedMessageId != null && !hasFailedMessageNow)) {
                    fragment.refresh()
                }
            }
            else -> {
                // Every other type carries an at-bottom flag; reaching the bottom hides the
                // floating badge and marks the conversation read.
                val isAtBottom = value as Boolean
                if (isAtBottom) {
                    if (fragment.isFloatingBadgeEnabled()) {
                        fragment.setShouldShowFloatingBadge(false)
                    }
                    fragment.markRead(fragment)
                }
            }
        }
    }
}
