/*
 * Runs signed out: launch() with only the application token and a configuration that enables the
 * bug reporter, which leaves the app on Sign in. The rest/api/2 routes stand in for the issue
 * tracker's project search, assignable-user search and issue creation. The test files twice, first
 * without a summary and then complete, and expects exactly one issue POST.
 */
package com.syrino.android.features.debug.bugreporter.screens

import com.google.gson.JsonParser
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Where the app's configuration turns the bug reporter on, shaking the device opens the bug report
 * dialog; a bug without a summary is refused, and one with its squad, reporter, summary and
 * description picked and typed is filed with them.
 */
@RunWith(RobolectricTestRunner::class)
class ReportBugTest
{
    @Test
    fun shakeFilesABug()
    {
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] =
            """{"enable_bug_reporter":true,"networks":[{"id":7,"name":"Test Community","subdomain":"test"}]}"""
        AppHost.routes["rest/api/2/project/search"] = """{"values":[{"id":"100","key":"APP","name":"App Squad"}]}"""
        AppHost.routes["rest/api/2/user/assignable/search"] = """[{"accountId":"acc-1","displayName":"Ada Tester"}]"""
        AppHost.routes["rest/api/2/issue"] = """{"id":"10001","key":"APP-1"}"""
        AppHost.launch()
        Device.waitFor("Sign in")

        Device.shake()
        Device.waitFor("Report a bug")
        // With nothing picked or typed, FILE only shows the summary message; the later count of
        // one POST shows that this tap sent nothing.
        Device.tap("FILE")
        Device.waitFor("Give the bug a summary")
        Device.tap("Pick a squad")
        Device.waitFor("App Squad")
        Device.tap("App Squad")
        Device.tap("Pick a reporter")
        Device.waitFor("Ada Tester")
        Device.tap("Ada Tester")
        Device.type("Summary", "Feed does not refresh")
        Device.type("Description", "Pulling the feed down shows the old posts")
        Device.tap("FILE")
        Device.waitFor("Bug filed")

        // Matches on both method and exact path, so searches under rest/api/2 are not counted.
        val filed = AppHost.requests.filter { it.method == "POST" && it.path == "/rest/api/2/issue" }
        assertEquals(1, filed.size)
        val fields = JsonParser.parseString(filed[0].body.readUtf8()).asJsonObject.getAsJsonObject("fields")
        assertEquals("Feed does not refresh", fields["summary"].asString)
        assertEquals("Pulling the feed down shows the old posts", fields["description"].asString)
        // The project is sent by its key APP from the project search and the reporter by accountId
        // acc-1, not by their display names.
        assertEquals("APP", fields.getAsJsonObject("project")["key"].asString)
        assertEquals("acc-1", fields.getAsJsonObject("reporter")["accountId"].asString)
    }
}
