package com.syrino.android.features.feed.screens

import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsProperties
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

/**
 * In the post composer the member types @ and the start of a name: the app asks for the members to mention, the tray lists
 * them below the line being typed, and the member picked there goes out in the post as a link to the member.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MentionInPostTest
{
    @Test
    fun aMentionPickedFromTheTrayGoesOutInThePost()
    {
        AppHost.routes["api/v1/networks/7/members_for_mention"] = """{"items":[{"id":44,"full_name":"Tom Grower"}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/post"] = """{"id":99,"type":"tip","text":"Hi Tom Grower","space_id":21}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] = """{"items":[],"total_count":0}"""
        AppHost.routes["api/v1/networks/7/tags"] = """{"items":[{"id":21,"type":"SolmeBex","name":"Garden Club"}],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        Device.tap("floating_action_button")
        Device.tap("Garden Club")
        Device.tap("Post")
        Device.type("Write something… Use @ to mention someone", "Hi @To")
        Device.waitFor("Tom Grower")
        // The tray sits below the typed line (the composer finds its editor by number), not over the text at its corner
        val editor = Device.windows().firstNotNullOf { it.findViewById<EditText>(R.id.content_edit_text) }
        val at = IntArray(2).also { editor.getLocationInWindow(it) }
        val lineBottom = at[1] + editor.totalPaddingTop + editor.layout.getLineBottom(editor.layout.getLineForOffset(editor.selectionStart))
        val tray = Device.windows().flatMap { AppHost.composeNodes(it) }
            .first { node -> node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == "Tom Grower" } }
        assertTrue("tray at ${tray.boundsInWindow.top}, typed line ends at $lineBottom", tray.boundsInWindow.top >= lineBottom)
        Device.tap("Tom Grower")
        Device.tap("icon_image", 2)
        // the post's request, not its passing toast
        AppHost.idleUntil("the post request") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/post?") } }

        assertEquals("To", AppHost.requests.first { it.path!!.contains("members_for_mention") }.requestUrl!!.queryParameter("term"))
        val text = JSONObject(AppHost.requests.single { it.path!!.startsWith("/api/v1/networks/7/post?") }.body.readUtf8()).getString("text")
        assertTrue(text, """<a href="/spaces/7/members/44">Tom Grower</a>""" in text)
    }
}
