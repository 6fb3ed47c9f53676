package com.syrino.android.app.navigation.bottom

import com.syrino.android.testing.AppHost
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The server's marketing banner shows over the tabs, and closing it hides it. */
@RunWith(RobolectricTestRunner::class)
class MarketingBannerTest
{
    @Test
    fun serverBannerShowsAndCloses()
    {
        AppHost.routes["api/v1/networks/7/marketing_banner"] =
            """{"items":{"id":3,"title":"Spring meetup","description":"Join us","permanently_dismissible":false}}"""
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        val main = AppHost.fragments(activity.supportFragmentManager).filterIsInstance<MainFragment>().single()

        AppHost.idleUntil("the banner") { main.viewModel.marketingBannerModel?.title == "Spring meetup" }
        main.viewModel.marketingBannerModel!!.onDismiss()
        AppHost.idle()
        assertNull(main.viewModel.marketingBannerModel)
    }
}
