package com.syrino.android.app.navigation.bottom

import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member who signed in before: the boot resumes the session, the curtain loads the community, and the bottom tabs show. */
@RunWith(RobolectricTestRunner::class)
class SignedInStartTest
{
    @Test
    fun keptSignInResumesIntoTheTabs()
    {
        val activity = AppHost.launchSignedIn()
        val shown = AppHost.fragments(activity.supportFragmentManager)
        assertTrue(shown.map { it.javaClass.simpleName }.toString(), shown.any { it is MainFragment } && shown.any { it is MainContainerFragment })
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/current_user") })
    }
}
