package com.syrino.android.features.media.video.screens

import com.syrino.android.contexts.MediaActivity
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

/** A post's video opens (as the post card's video does) in the video dialog, plays to its end, and the progress (playhead and share watched) is recorded. */
@RunWith(RobolectricTestRunner::class)
class WatchVideoTest
{
    @Test
    fun videoPlayedToItsEndRecordsProgress()
    {
        // An 8-second silent WAV (16-bit, 8192 Hz mono), every byte below 0x80 so the text body keeps it
        fun le(v: Int, n: Int) = String(CharArray(n) { ((v shr (8 * it)) and 0xFF).toChar() })
        AppHost.routes["media/v.wav"] = "RIFF" + le(36 + 0x20000, 4) + "WAVEfmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(8192, 4) +
            le(16384, 4) + le(2, 2) + le(16, 2) + "data" + le(0x20000, 4) + String(CharArray(0x20000))
        AppHost.routes["api/v1/networks/7/posts/300/video_progresses"] = """{"items":[]}"""
        val activity = AppHost.launchSignedIn()

        val card = PostCard.create(PostData().apply { id = 300 })
        val video = com.google.gson.Gson().fromJson("""{"video_id":"55","type":"video/mp4",
            "url":"${System.getProperty("syrino.SERVER_BASE_URL")}media/v.wav"}""", JSVideoSourceData::class.java)
        VideoManager.launch(activity as SubscriptionHandler, VideoSource.createFromCard(card, video))
        // The device starts the media activity that the app asks for
        AppHost.idleUntil("the video activity") { Device.activity is MediaActivity }
        val media = Device.activity as MediaActivity
        AppHost.idleUntil("the video dialog") { AppHost.fragments(media.supportFragmentManager).any { it is VideoDialog } }

        // Played to its end: the progress goes out with the playhead (polled each second) as a share of the 8 s
        val dialog = AppHost.fragments(media.supportFragmentManager).filterIsInstance<VideoDialog>().first()
        AppHost.idleUntil("the video's end", 40) { dialog.hasVideoStatus() && dialog.videoStatus.isComplete }
        // Progress also goes out while playing; the one sent at the end holds a playhead near the end
        fun progress() = AppHost.requests.filter { it.path == "/api/v1/networks/7/posts/300/record_video_progress" }
            .map { it to com.google.gson.JsonParser.parseString(it.body.clone().readUtf8()).asJsonObject }
        AppHost.idleUntil("the progress at the end") { progress().any { it.second["playhead_position"].asInt >= 6 } }
        val (sent, body) = progress().first { it.second["playhead_position"].asInt >= 6 }
        val playhead = body["playhead_position"].asInt
        assertEquals("POST", sent.method)
        assertEquals(55, body["video_id"].asInt)
        assertEquals(playhead * 100 / 8, body["percentage_watched"].asInt)
        assertEquals(true, AppHost.paths().contains("GET /api/v1/networks/7/posts/300/video_progresses"))
    }
}
