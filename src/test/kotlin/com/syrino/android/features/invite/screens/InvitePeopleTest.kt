package com.syrino.android.features.invite.screens

import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The community's invite link (deep link invite/) opens the invite screen, which fetches the member's referral link. */
@RunWith(RobolectricTestRunner::class)
class InvitePeopleTest
{
    @Test
    fun inviteLinkOpensTheInviteScreenWithTheReferralLink()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/referral_link"] = """{"referral_link":"https://test.example/r/ada"}"""
        val activity = AppHost.launchSignedIn()

        AppHost.openLink("syrino://spaces/7/invite")
        AppHost.idleUntil("the invite screen") {
            AppHost.fragments(activity.supportFragmentManager).any { it is InviteFragment && it.isResumed }
        }
        AppHost.idleUntil("the referral link") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/7/referral_link") } }
        assertEquals(7L, AppHost.fragments(activity.supportFragmentManager).filterIsInstance<InviteFragment>().single().spaceId)
    }
}
