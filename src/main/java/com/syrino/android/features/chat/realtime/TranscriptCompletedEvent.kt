/*
 * Handles the voice_note_transcribed realtime event once the application is ready. It parses the
 * event into TranscriptCompletedData and passes it to the handler on the calling thread. Every
 * received event and every parsed result is logged at debug level, and a parse failure logs an
 * error that includes the raw JSON.
 */
package com.syrino.android.features.chat.realtime

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.chat.data.TranscriptCompletedData
import timber.log.Timber

class TranscriptCompletedEvent(
    private val transcriptCompletedHandler: MNConsumer<TranscriptCompletedData>
) : RealtimeEvent() {
    override fun getEvents(): Array<String> {
        return arrayOf("voice_note_transcribed")
    }

    override fun parseAndProcess(eventName: String, json: String) {
        if (isApplicationReady()) {
            Timber.d("Voice note transcript completed event received for message")
            json.deserializeInto<TranscriptCompletedData>()?.let {
                // hasText is read through a safe call, so the log shows null when the payload has
                // no transcript.
                Timber.d(
                    "Parsed transcript: messageId=${it.messageId}, " +
                            "assetId=${it.assetId}, " +
                            "hasText=${it.transcript?.hasText}"
                )
                transcriptCompletedHandler.accept(it)
            } ?: Timber.e("Failed to parse TranscriptCompletedData: $json")
        }
    }
}
