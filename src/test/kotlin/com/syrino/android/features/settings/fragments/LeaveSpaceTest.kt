package com.syrino.android.features.settings.fragments

import com.syrino.android.features.drawer.fragments.SolmeBexDrawerFragment
import com.syrino.android.testing.AppHost
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Leave a space: its About page's manage link, Leave space and the confirming Leave leave it; the space's popups close
 * onto the spaces drawer. A joined space's About page opens from its link: no tap reaches it, and the space's own
 * settings icon opens the server's web page (SolmeBexFragment.kt:655).
 */
@RunWith(RobolectricTestRunner::class)
class LeaveSpaceTest
{
    @Test
    fun leavingClosesTheSpacesPopupsOntoTheDrawer()
    {
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,"is_member":true,"member_count":5}}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21/about")
        Device.tap("Manage settings")
        Device.tap("Leave space")
        Device.tap("Leave")

        AppHost.idleUntil("the leave request") { "DELETE /api/v1/networks/7/solme_bexs/21/ownable_space_membership" in AppHost.paths() }
        AppHost.idleUntil("the spaces drawer with no popup over it") {
            AppHost.shown().let { shown -> shown.none { it is FullScreenContainerDialog } && shown.any { it is SolmeBexDrawerFragment } }
        }
    }
}
