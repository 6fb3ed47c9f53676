/*
 * Deep-links to a space's hashtags tab, lets the list load both pages of highlighted hashtags,
 * then taps one and waits for the matching search request.
 */
package com.syrino.android.features.hashtags.fragments

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A space's hashtags link opens the space on its hashtags tab, which lists the space's highlighted hashtags page by page;
 * tapping one (after the next page has loaded) searches for it.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseHashtagsTest
{
    @Test
    fun hashtagsLinkOpensTheHashtagsTab()
    {
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,"is_member":true,"navigation_tabs":[{"id":210,"feature":"feed","position":0},{"id":211,"feature":"hashtab","position":1}]}}"""
        // The trailing & keeps page=1 from also matching a longer page number such as page=10; the
        // bare route below answers any later page with no items.
        AppHost.routes["api/v1/networks/7/spaces/21/highlighted_hashtags?page=1&"] = """{"items":[{"text":"mysteries"},{"text":"poetry"}],"total_count":3}"""
        // Two items on page 1 and one here add up to the total_count of 3.
        AppHost.routes["api/v1/networks/7/spaces/21/highlighted_hashtags?page=2&"] = """{"items":[{"text":"classics"}],"total_count":3}"""
        AppHost.routes["api/v1/networks/7/spaces/21/highlighted_hashtags"] = """{"items":[],"total_count":3}"""
        val activity = AppHost.launchSignedIn(
            """{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"hashtab_mobile":true},"navigation_tabs":[{"id":70,"feature":"feed","position":0}]}""")
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21/hashtags")
        AppHost.idleUntil("the hashtags tab") {
            AppHost.fragments(activity.supportFragmentManager).any { it is HashtabFragment && it.isResumed }
        }
        // classics arrives only on page 2, so seeing it means the next page has loaded.
        Device.waitFor("classics")
        // Splitting all shown texts on the separator counts exact matches: page 1's entry must
        // appear once, not again after page 2 is added.
        assertEquals(1, Device.texts().joinToString(" | ").split(" | ").count { it == "mysteries" })

        Device.tap("mysteries")
        AppHost.idleUntil("the hashtag's search") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/7/search?") && "term=mysteries" in it } }
    }
}
