package com.syrino.android.features.audio

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide signal that stops all audio: players pause and recorders cancel when it fires.
 */
object AudioControlSignal
{
    private val _stopSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val stopSignal: SharedFlow<Unit> = _stopSignal.asSharedFlow()

    fun triggerStopAll()
    {
        _stopSignal.tryEmit(Unit)
    }
}
