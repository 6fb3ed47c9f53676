/*
 * Feeds each voice recording UI model into a lambda holding the state flow and fragment. Nothing
 * is collected if the manager or its model is null.
 */
package com.syrino.android.features.chat.fragments

import app.compose2.ScrollStateLambda
import kotlinx.coroutines.flow.MutableStateFlow

class VoiceRecordingObserver(
    private val fragment: BaseConversationDetailFragment,
    private val stateFlow: MutableStateFlow<*>,
) {
    suspend fun execute() {
        fragment.voiceRecordingManager?.uiModel?.collect(ScrollStateLambda(stateFlow, fragment, 4))
    }
}
