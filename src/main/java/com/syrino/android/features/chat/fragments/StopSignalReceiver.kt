package com.syrino.android.features.chat.fragments

import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the app-wide stop-all-audio signal for a conversation screen: a recording in progress is
 * cancelled (players listen to the signal themselves).
 */
class StopSignalReceiver(private val fragment: BaseConversationDetailFragment) : FlowCollector<Unit>
{
    override suspend fun emit(value: Unit)
    {
        val manager = fragment.voiceRecordingManager ?: return
        if (manager.isRecording()) manager.cancelRecording()
    }
}
