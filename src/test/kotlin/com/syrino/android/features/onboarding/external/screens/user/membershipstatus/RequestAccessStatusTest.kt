package com.syrino.android.features.onboarding.external.screens.user.membershipstatus

import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Request access / membership status: a signed-in user who is not yet a member of the private community
 * gets its access request's status fetched at start, and sees the membership status screen instead of the app;
 * when the host approves the request (an event on the user's realtime channel), the member goes on into the community.
 */
@RunWith(RobolectricTestRunner::class)
class RequestAccessStatusTest
{
    @Test
    fun pendingRequestShowsTheMembershipStatusScreenAndItsApprovalLeadsIn()
    {
        val user = """{"id":42,"name":"Ada Applicant","email":"ada@example.com","has_network_membership":false,"channel_name":"private-user-42"}"""
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[${AppHost.NETWORK}],"default_pusher_config":${AppHost.pusherConfig()}}"""
        AppHost.routes["api/v1/networks/7/network_detail"] = AppHost.NETWORK_WITH_FEED
        AppHost.routes["api/v1/networks/7/user"] = user
        AppHost.routes["api/v1/networks/7/current_user"] = user
        AppHost.routes["api/v1/networks/7/request_access_status"] = """{"id":5,"status":"pending"}"""
        AppHost.routes["api/v1/pusher/auth"] = """{"private-user-42":{"status":200,"data":{"auth":"app-key:0000"}}}"""
        SharedPrefUtil.putString("pref_user_token_v2", """{"7":"user-token"}""")
        AppHost.launch()

        AppHost.idleUntil("the membership status screen") { AppHost.shown().any { it is ExternalMembershipStatusFragment } }
        AppHost.idleUntil("the access request status request") { "GET /api/v1/networks/7/request_access_status" in AppHost.paths() }
        assertEquals(ExternalMembershipProblem.PRIVATE_APPROVAL_PENDING, AppSession.getMembershipStatus().problem)

        // The host approves: the member is a member now
        AppHost.routes["api/v1/networks/7/user"] = user.replace("\"has_network_membership\":false", "\"has_network_membership\":true")
        AppHost.routes["api/v1/networks/7/current_user"] = AppHost.routes["api/v1/networks/7/user"]!!
        Device.event("private-user-42", "invite_request_updated", """{"status":"approved","space_id":7}""")
        Device.tap("Cancel")
        AppHost.idleUntil("the community's feed") { AppHost.shown().any { it is GlobalFeedFragment } }
        Device.waitFor("Home")
    }
}
