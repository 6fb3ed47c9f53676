package com.syrino.android.features.hashtags.fragments

import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's hashtags link opens the space on its hashtags tab, which asks for the space's highlighted hashtags and lists them. */
@RunWith(RobolectricTestRunner::class)
class BrowseHashtagsTest
{
    @Test
    fun hashtagsLinkOpensTheHashtagsTab()
    {
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,"is_member":true,"navigation_tabs":[{"id":210,"feature":"feed","position":0},{"id":211,"feature":"hashtab","position":1}]}}"""
        AppHost.routes["api/v1/networks/7/spaces/21/highlighted_hashtags"] = """{"items":[{"text":"mysteries"},{"text":"poetry"}],"total_count":2}"""
        val activity = AppHost.launchSignedIn(
            """{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"hashtab_mobile":true},"navigation_tabs":[{"id":70,"feature":"feed","position":0}]}""")
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21/hashtags")
        AppHost.idleUntil("the hashtags tab") {
            AppHost.fragments(activity.supportFragmentManager).any { it is HashtabFragment && it.isResumed }
        }
        AppHost.idleUntil("the highlighted hashtags request") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/21/highlighted_hashtags") } }
        AppHost.idleUntil("the highlighted hashtag") { "mysteries" in AppHost.texts(activity.window.decorView) }
    }
}
