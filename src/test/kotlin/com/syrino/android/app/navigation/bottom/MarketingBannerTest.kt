/*
 * Both tests serve a banner from the network's marketing banner route and launch signed in. One
 * waits for the main fragment's view model to hold the banner, dismisses it through the model, and
 * checks that the model is cleared. The other taps the banner's button and waits for the linked
 * post's text.
 */
package com.syrino.android.app.navigation.bottom

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The server's marketing banner shows over the tabs, closing it hides it, and its button opens its app link in the app. */
@RunWith(RobolectricTestRunner::class)
class MarketingBannerTest
{
    @Test
    fun serverBannerShowsAndCloses()
    {
        AppHost.routes["api/v1/networks/7/marketing_banner"] =
            """{"items":{"id":3,"title":"Spring meetup","description":"Join us","permanently_dismissible":false}}"""
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        // The one MainFragment among the activity's fragments owns the view model that holds the
        // banner.
        val main = AppHost.fragments(activity.supportFragmentManager).filterIsInstance<MainFragment>().single()

        AppHost.idleUntil("the banner") { main.viewModel.marketingBannerModel?.title == "Spring meetup" }
        main.viewModel.marketingBannerModel!!.onDismiss()
        // Lets the dismissal finish before the model is checked.
        AppHost.idle()
        assertNull(main.viewModel.marketingBannerModel)
    }

    @Test
    fun bannerButtonOpensItsAppLinkInTheApp()
    {
        AppHost.routes["api/v1/networks/7/marketing_banner"] = """{"items":{"id":3,"title":"Spring meetup","button_text":"See details",
            "button_url":"https://www.example.org/posts/612","app_link_url":"syrino://spaces/7/posts/612"}}"""
        // Answers for the post that the banner's app link points to, so its text can show.
        AppHost.routes["api/v1/networks/7/posts/612/post"] = """{"id":612,"type":"tip","text":"Meetup details: Saturday at noon"}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        Device.waitFor("See details")
        Device.tap("See details")
        Device.waitFor("Meetup details: Saturday at noon")
    }
}
