/*
 * One test opens a discovery link for space 21 in the signed-in feed community, then waits in turn
 * for a resumed DiscoveryFragment, the discovery contents request and the post card's text. It
 * then checks that no unresolved title object is printed and measures the selected tab's label
 * against its indicator.
 */
package com.syrino.android.features.carousel.screens

import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's discovery link opens the space on its discovery tab, which asks for the space's discovery contents and shows their post cards under a resolved title. */
@RunWith(RobolectricTestRunner::class)
class DiscoverContentTest
{
    @Test
    fun discoveryLinkOpensTheDiscoveryTab()
    {
        // The space's tabs put feed at position 0 and discovery at position 1, so the link has to
        // select the second tab, not the first.
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,"is_member":true,"navigation_tabs":[{"id":210,"feature":"feed","position":0},{"id":212,"feature":"discovery","position":1}]}}"""
        AppHost.routes["api/v1/networks/7/spaces/21/discovery_contents"] =
            """{"items":[{"id":"posts","label":"Popular in Book Club","items":[{"id":"p1","type":30,"post":{"id":301,"type":"tip","title":"Reading list","text":"Our reading list","space_id":21}}]}],"total_count":1}"""
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21/discovery")
        AppHost.idleUntil("the discovery tab") {
            AppHost.fragments(activity.supportFragmentManager).any { it is DiscoveryFragment && it.isResumed }
        }
        AppHost.idleUntil("the discovery contents request") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/21/discovery_contents") } }
        AppHost.idleUntil("the discovery group's post card") { "Our reading list" in AppHost.texts(activity.window.decorView) }
        // A text holding MNString@ is an object's default toString output rather than resolved
        // text, so no text in the window may contain it.
        assertTrue(AppHost.texts(activity.window.decorView).none { "MNString@" in it })
        // The selected tab's indicator lies under its label's letters, not over them
        val tabs = AppHost.views<TabLayout>().single()
        val label = AppHost.views<TextView>(tabs).single { it.text.toString() == "Discovery" }
        // indicatorTop is the tab view's height less the indicator's drawn height: a 48 px tab
        // with a 2 px indicator gives 46.
        val indicatorTop = (label.parent as View).height - tabs.tabSelectedIndicator.bounds.height()
        // label.top plus its baseline is the baseline's y in the same parent, so the letters must
        // end at or above the indicator's top; the message prints both sides on failure.
        assertTrue("${label.top}+${label.baseline} > $indicatorTop", label.top + label.baseline <= indicatorTop)
    }
}
