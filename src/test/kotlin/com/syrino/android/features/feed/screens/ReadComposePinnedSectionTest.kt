/*
 * With the compose feed flag on, a posts section link loads a first pinned page of five posts, and
 * scrolling to the sixth requests page two with pin_type=posts.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReadComposePinnedSectionTest
{
    /** With the community's compose feed on, the section link opens the compose pinned feed: its posts, then the next page. */
    @Test
    fun composePinnedFeedListsAndPages()
    {
        fun post(id: Int, text: String) = """{"post":{"id":$id,"feed_id":"feed-$id","type":"tip","text":"$text","space_id":7}}"""
        // Ids 301 to 305 carry Pinned tip 1 to 5; total_count 6 means one item remains, which page
        // 2 holds.
        AppHost.routes["api/v1/networks/7/spaces/7/pinned_feed?page=1"] =
            """{"items":[${(1..5).joinToString(",") { post(300 + it, "Pinned tip $it") }}],"total_count":6}"""
        AppHost.routes["api/v1/networks/7/spaces/7/pinned_feed?page=2"] = """{"items":[${post(306, "Club archive")}],"total_count":6}"""
        AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"android_compose_feed:general":true}}""")
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/7/sections/posts")

        Device.waitFor("Pinned tip 1")
        // Club archive exists only on page 2, so reaching it needs the paging request checked
        // next.
        Device.scroll("Club archive")
        assertTrue(AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/7/pinned_feed?") && "pin_type=posts" in it && "page=2" in it })
    }
}
