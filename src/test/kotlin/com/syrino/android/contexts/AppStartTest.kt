package com.syrino.android.contexts

import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1 (open the app): the launcher starts under the app's own Application, boots and asks the server for the app configuration. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest
{
    @Test
    fun launchBootsAndFetchesConfiguration()
    {
        val activity = AppHost.launch()
        assertTrue(activity.application is MBApplication)
        AppHost.idleUntil("the configuration request") { AppHost.paths().any { it.contains("api/v1/configuration") } }
    }
}
