package com.syrino.android.contexts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.testing.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScratchTest
{
    fun dump(fm: FragmentManager, indent: String = "") {
        for (f in fm.fragments) { println(indent + f.javaClass.name + " visible=" + f.isVisible); if (f.isAdded) dump(f.childFragmentManager, "$indent  ") }
    }
    @Test
    fun scratch()
    {
        org.robolectric.shadows.ShadowLog.stream = System.out
        timber.log.Timber.plant(timber.log.Timber.DebugTree())
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[{"id":7,"name":"Test Community","subdomain":"test"}]}"""
        AppHost.routes["api/v1/networks/7/user"] = """{"id":42,"name":"Ada Member","email":"ada@example.com","has_network_membership":true}"""
        AppHost.routes["api/v1/networks/7/current_user"] = """{"id":42,"name":"Ada Member","email":"ada@example.com","has_network_membership":true}"""
        AppHost.routes["api/v1/networks/7/network_detail"] = """{"id":7,"name":"Test Community","subdomain":"test"}"""
        com.syrino.android.models.utils.SharedPrefUtil.putString("pref_user_token_v2", """{"7":"user-token"}""")
        val activity = AppHost.launch()
        AppHost.idleUntil("the configuration request") { AppHost.paths().any { it.contains("api/v1/configuration") } }
        for (i in 0 until 200) { AppHost.idle(); Thread.sleep(20) }
        println("REQUESTS " + AppHost.paths())
        dump(activity.supportFragmentManager)
    }
}
