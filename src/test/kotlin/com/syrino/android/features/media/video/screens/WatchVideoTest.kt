package com.syrino.android.features.media.video.screens

import com.syrino.android.contexts.MediaActivity
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A feed post's video: tapping its play button fetches the video's stream, which opens in the video dialog and plays to its end. */
@RunWith(RobolectricTestRunner::class)
class WatchVideoTest
{
    @Test
    fun tappedVideoPlaysToItsEnd()
    {
        // An 8-second silent WAV (16-bit, 8192 Hz mono), every byte below 0x80 so the text body keeps it
        fun le(v: Int, n: Int) = String(CharArray(n) { ((v shr (8 * it)) and 0xFF).toChar() })
        AppHost.routes["media/v.wav"] = "RIFF" + le(36 + 0x20000, 4) + "WAVEfmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(8192, 4) +
            le(16384, 4) + le(2, 2) + le(16, 2) + "data" + le(0x20000, 4) + String(CharArray(0x20000))
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] = """{"items":[{"id":"feed-1","post":{"id":300,"feed_id":"feed-1",""" +
            """"type":"tip","text":"Watch my garden","space_id":7,"status":"posted","is_video":true,"main_video_external_asset_id":77}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] = """{"items":[],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        // The stand-in server's address is known once the app has started
        AppHost.routes["api/v1/networks/7/videos/77/video"] =
            """{"streaming_url":"${System.getProperty("syrino.SERVER_BASE_URL")}media/v.wav","streaming_mime_type":"audio/wav"}"""

        Device.waitFor("Watch my garden")
        Device.tap("Play video")
        AppHost.idleUntil("the video's stream") { AppHost.paths().contains("GET /api/v1/networks/7/videos/77/video") }
        // The device starts the media activity that the app asks for, and its dialog plays the stream to its end
        AppHost.idleUntil("the video dialog") { (Device.activity as? MediaActivity)?.let { AppHost.fragments(it.supportFragmentManager).any { f -> f is VideoDialog } } == true }
        val dialog = AppHost.fragments((Device.activity as MediaActivity).supportFragmentManager).filterIsInstance<VideoDialog>().first()
        AppHost.idleUntil("the video's end", 40) { dialog.hasVideoStatus() && dialog.videoStatus.isComplete }
        AppHost.idleUntil("the stream's request") { AppHost.paths().contains("GET /media/v.wav") }
    }
}
