package com.syrino.android.features.chat.fragments

import com.syrino.android.features.audio.AudioControlSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Forwards every stop signal to the fragment; returns the launched Job, whose collection stops
 * when this scope is cancelled.
 */
internal fun CoroutineScope.collectStopSignal(fragment: BaseConversationDetailFragment) = launch {
    AudioControlSignal.stopSignal
        .collect(StopSignalReceiver(fragment))
}
