/*
 * Stubs the feed, the community's tags, the asset upload and post creation, and writes a real
 * 64×48 PNG to a temporary file, then goes through the composer: pick the space, choose Post,
 * type, attach, pick the file, send. The native graphics mode lets Bitmap.compress encode real PNG
 * bytes in the test. The stubbed ids tie the steps together: the upload answers with asset 801 and
 * the tags list space 22, and both must come back in the post's JSON body. The upload has to
 * finish and its thumbnail show before sending.
 */
package com.syrino.android.features.feed.screens

import android.graphics.Bitmap
import android.view.View
import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * In the composer the member taps the attachment button, then Photo, and picks a photo: it is uploaded, the draft shows
 * it, and the post goes out with it as its image.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AttachMediaToPostTest
{
    @Test
    fun aPickedPhotoIsUploadedAndPostedWithThePost()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] =
            """{"items":[{"id":"feed-1","post":{"id":55,"feed_id":"feed-1","type":"tip","text":"A post to read","space_id":7,"creator":{"id":43,"full_name":"Bo Writer"}}}],"total_count":1}"""
        // The single tag is the space offered in the composer; its id 22 must come back in the
        // post's tags.
        AppHost.routes["api/v1/networks/7/tags"] = """{"items":[{"id":22,"type":"SolmeBex","name":"Book Nook"}],"total_count":1}"""
        // The asset id 801 in this answer must come back as the post's main_image_id.
        AppHost.routes["api/v1/assets"] = """{"id":801,"name":"garden.png","mime_type":"image/png","is_image":true,"status":"ready"}"""
        AppHost.routes["api/v1/networks/7/post"] =
            """{"id":99,"type":"tip","text":"Hello garden","space_id":22,"creator":{"id":42,"full_name":"Ada Member"}}"""
        val photo = File.createTempFile("garden", ".png")
        // The PNG signature in the file's first bytes holds "PNG", which the check on the upload
        // body looks for.
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        Device.waitFor("A post to read")

        Device.tap("floating_action_button")
        Device.waitFor("Book Nook")
        Device.tap("Book Nook")
        Device.tap("Post")
        Device.type("Write something… Use @ to mention someone", "Hello garden")
        Device.tap("Attachment FAB")
        Device.tap("Photo")
        Device.pick(photo.path)
        // The upload starts right after the pick; the draft only shows the thumbnail once this
        // request has been made.
        AppHost.idleUntil("the photo's upload") { AppHost.paths().any { it.startsWith("POST /api/v1/assets") } }
        AppHost.idleUntil("the photo in the draft") {
            // Searches every window, not just the activity's, and needs the thumbnail shown with a
            // nonzero height, meaning it has been laid out.
            Device.windows().any { it.findViewById<View>(R.id.thumbnail_view)?.let { v -> v.isShown && v.height > 0 } == true }
        }
        // Taps the second view matching "icon_image"; the post request awaited next shows that
        // this tap sends the draft.
        Device.tap("icon_image", 2)
        AppHost.idleUntil("the post request") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/post?") } }

        // single requires exactly one upload, so a repeated upload fails the test.
        val upload = AppHost.requests.single { it.path!!.startsWith("/api/v1/assets") }
        val sent = upload.body.readUtf8()
        // the picked file's bytes, as the multipart part the upload takes
        assertTrue(sent.contains("name=\"asset_file\"") && sent.contains("PNG"))
        val body = JSONObject(AppHost.requests.single { it.path!!.startsWith("/api/v1/networks/7/post") }.body.readUtf8())
        assertEquals("Hello garden", body.getString("text"))
        assertEquals(801L, body.getLong("main_image_id"))
        assertEquals(22L, body.getJSONArray("tags").getJSONObject(0).getLong("id"))
    }
}
