package com.syrino.android.features.chat.fragments

import android.Manifest
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64

/**
 * In a conversation the member taps the microphone, allows recording, stops the recorder and adds the voice note:
 * the server gets the recording as a voice note asset, then the message with that asset, and the message shows; the
 * sent note's file comes from the address that the server gave, and its play button plays it to its end; the draft is
 * then empty, so back leaves the chat.
 */
@RunWith(RobolectricTestRunner::class)
class RecordVoiceNoteTest
{
    @Test
    fun recordedVoiceNoteIsSent()
    {
        // the note's file: a second of silence (WAV, 16-bit, 8000 Hz)
        val wav = ByteBuffer.allocate(16044).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(16036).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(16000).array()
        AppHost.routes["media/note.wav"] = "data:audio/wav;base64," + Base64.getEncoder().encodeToString(wav)
        AppHost.routes["api/v1/networks/7/conversations/5/send_message"] = """{"id":900,"conversation_id":5,"type":"audio",
            "user":{"id":42,"first_name":"Ada","name":"Ada Member"},"asset":{"id":555,"name":"note.m4a","duration_seconds":1,
            "asset_url":"${BackendServer.SERVER_URL}/media/note.wav"}}"""
        AppHost.routes["api/v1/networks/7/conversations/"] = "{}"
        AppHost.routes["api/v1/networks/7/conversations"] =
            """{"items":[{"id":5,"type":"private","title":"Bo Partner","channel_name":"private-conversation-5"}]}"""
        AppHost.routes["api/v1/assets"] = """{"id":555,"name":"note.m4a","mime_type":"audio/x-m4a","status":"ready"}"""
        val activity = AppHost.launchSignedIn(
            """{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"audio_messages:general":true}}""")
        Device.tap("Chat Bottom Tab")
        Device.tap("Bo Partner")
        Device.waitFor("This is the start of your conversation")

        Device.tap("expandAttachmentsIcon")
        Device.tap("microphoneButton")
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        Device.answerPermission(true)
        // the recorder's clock runs; stopping it shows the draft with the recorded length (both count the device's own
        // seconds, so how far they get depends on the machine's speed: any length past the first second will do)
        AppHost.idleUntil("the recorder's clock to run") { Device.texts().any { Regex("""\b00:(0[1-9]|[1-5]\d)\b""") in it } }
        Device.tap("Audio Recorder Stop")
        AppHost.idleUntil("the draft's length") { Device.texts().any { "(Add voice note)" in it && Regex("""\b0:(0[1-9]|[1-5]\d)\b""") in it } }
        Device.tap("Add voice note")
        AppHost.idleUntil("the message") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/conversations/5/send_message") } }

        val upload = AppHost.requests.single { it.path!!.startsWith("/api/v1/assets") }
        assertEquals("voice_note", upload.requestUrl!!.queryParameter("style"))
        val body = String(upload.body.readByteArray(), Charsets.ISO_8859_1)
        assertTrue(body.contains("name=\"asset_file\"; filename=\"recording_"))
        // the device's recorder left its sound (a short WAV) in the recorder's file
        assertTrue(body.contains("WAVEfmt "))
        // the message carries the uploaded asset, and shows under its writer's name
        assertEquals("""{"asset_id":555}""", AppHost.requests.single { it.path!!.contains("/send_message") }.body.readUtf8())
        Device.waitFor("Ada")
        AppHost.idleUntil("the note's file") { "GET /media/note.wav" in AppHost.paths() }
        Device.tap("Play")
        Device.waitFor("(Pause)")
        Device.waitFor("(Play)")
        // the sent voice note leaves no draft behind: back leaves the chat without asking to keep changes
        Device.back()
        AppHost.idleUntil("the chat to close") { Device.texts().none { "(Add voice note)" in it } }
    }
}
