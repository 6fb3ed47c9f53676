package com.syrino.android.app.navigation.bottom

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member whose community has a greeting for them (the user's greeting page) sees it shortly after the app opens, once. */
@RunWith(RobolectricTestRunner::class)
class GreetingPopupTest
{
    @Test
    fun theGreetingShowsAfterTheStart()
    {
        AppHost.routes["api/v1/networks/7/announcements/5/announcement"] = """{"id":5,"text":"Glad you are here: say hi in the feed"}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED,
            user = AppHost.USER.replace("}", ""","greeting_popup_url":"syrino://spaces/7/announcements/5","greeting_popup_delay":500}"""))
        Device.waitFor("Glad you are here: say hi in the feed")
        assertEquals(1, AppHost.paths().count { it.startsWith("GET /api/v1/networks/7/announcements/5/announcement") })
    }
}
