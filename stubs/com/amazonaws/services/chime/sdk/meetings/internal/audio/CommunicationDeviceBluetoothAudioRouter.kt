// Stand-in for the Amazon Chime SDK Bluetooth audio routing (com.amazonaws.services.chime.sdk.meetings.internal.audio),
// not served here: keeps the last state reported to it; no audio is routed.
package com.amazonaws.services.chime.sdk.meetings.internal.audio

class CommunicationDeviceBluetoothAudioRouter
{
    private var lastState = 0

    companion object
    {
        @JvmStatic
        fun c(router: CommunicationDeviceBluetoothAudioRouter, state: Int)
        {
            router.lastState = state
        }
    }
}
