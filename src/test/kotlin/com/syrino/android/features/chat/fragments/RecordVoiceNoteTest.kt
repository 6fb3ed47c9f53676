package com.syrino.android.features.chat.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import com.syrino.android.R
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * In a conversation the member taps the microphone, allows recording, stops the recorder and uploads the
 * draft; the server gets the recording as a voice note asset and the composer comes back.
 */
@RunWith(RobolectricTestRunner::class)
class RecordVoiceNoteTest
{
    @Test
    fun recordedVoiceNoteIsUploaded()
    {
        AppHost.routes["api/v1/networks/7/conversations/"] = "{}"
        AppHost.routes["api/v1/networks/7/conversations"] =
            """{"items":[{"id":5,"type":"private","title":"Bo Partner","channel_name":"private-conversation-5"}]}"""
        AppHost.routes["api/v1/assets"] = """{"id":555,"name":"note.m4a","mime_type":"audio/x-m4a","status":"ready"}"""
        val activity = AppHost.launchSignedIn(
            """{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"audio_messages:general":true}}""")
        val root = activity.window.decorView
        AppHost.click(root, "Chat Bottom Tab")
        AppHost.idleUntil("the conversation listed") { "Bo Partner" in AppHost.texts(root) }
        AppHost.click(root, "Bo Partner")
        val chat = AppHost.currentFragment<ConversationDetailFragment>(activity)
        // The conversation is a popup screen: it shows in the full-screen dialog
        val popup = AppHost.dialogView(activity)

        AppHost.tap(popup.findViewById<View>(R.id.expandAttachmentsIcon))
        AppHost.tap(popup.findViewById<View>(R.id.microphoneButton))
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppHost.idleUntil("the recorder") { AppHost.composeNodes(popup).any { it.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.TestTag) { null } == "Audio Recorder Stop" } }

        AppHost.clickTag(popup, "Audio Recorder Stop")
        AppHost.click(popup, activity.getString(R.string.upload_voice_note))
        AppHost.idleUntil("the upload") { AppHost.paths().any { it.startsWith("POST /api/v1/assets") } }

        val upload = AppHost.requests.single { it.path!!.startsWith("/api/v1/assets") }
        assertEquals("voice_note", upload.requestUrl!!.queryParameter("style"))
        val body = upload.body.readByteArray()
        assertTrue(String(body, Charsets.ISO_8859_1).contains("name=\"asset_file\"; filename=\"recording_"))
        // the device's recorder left its sound (a short WAV) in the recorder's file
        assertTrue(String(body, Charsets.ISO_8859_1).contains("WAVEfmt "))
        AppHost.idleUntil("the composer back") { chat.composer.rootView.visibility == View.VISIBLE }
    }
}
