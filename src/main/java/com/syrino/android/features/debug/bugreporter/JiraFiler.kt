/*
 * Talks to the issue tracker's REST service for the debug bug reporter: it files a bug, lists
 * projects and lists users. Each call builds a command service from the tracker base URL, adds a
 * Basic auth header made from the configured credentials, and sends the request through Command
 * with the caller's SubscriptionHandler and its success and error consumers. Filing also counts
 * attachment completions, so success is reported when the last attachment finishes. The
 * isFilingBug flag is process-wide state that callers set with markFilingBug.
 */
package com.syrino.android.features.debug.bugreporter

import jira.BugFileCallback

import android.util.Base64

import com.syrino.android.app.BuildConstants
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.JvmStatic

@Suppress("unused")
object JiraFiler
{

    const val HOST = "atlassian.net"
    // Only this object can assign the flag, so outside code changes it through markFilingBug.
    @JvmStatic
    var isFilingBug: Boolean = false
        private set

    // Joins email and key as "email:key", Base64-encodes the bytes and prefixes "Basic ". For
    // example, email "x" and key "y" give "Basic eDp5".
    fun buildAuthHeader(): String
    {
        val pair = arrayOf<Any>(AppConfig.getJiraAuthEmail(), AppConfig.getJiraAuthKey())
        val userCredentials = String.format("%s:%s", *pair)
        // NO_WRAP keeps the encoded value on one line, because a line break would corrupt the
        // header value.
        val encoded = Base64.encodeToString(userCredentials.toByteArray(), Base64.NO_WRAP)
        return String.format("Basic %s", encoded)
    }

    @JvmStatic
    fun markFilingBug(filing: Boolean)
    {
        isFilingBug = filing
    }

    @JvmStatic
    fun fileBug(handler: SubscriptionHandler,
                bugReport: BugReport,
                onSuccess: MNConsumer<JiraObjectData>,
                onError: MNConsumer<CommandError>)
    {
        // Each request builds its own command service from the tracker base URL rather than
        // reusing one.
        val commandService = CommandExecutor.getDynamicCommandService(BuildConstants.TRACKER_BASE_URL.get, true)
        val totalAttachments = bugReport.attachmentsCount
        // All attachment callbacks share this counter. The call that brings it up to
        // totalAttachments reports success, so with 3 attachments only the third completion fires
        // onSuccess. With zero attachments the first increment already gives 1, so this callback
        // never reports success on its own.
        val completedAttachments = AtomicInteger()
        val callbackFileAttachment = MNConsumer<Any?> {
            if (completedAttachments.incrementAndGet() == totalAttachments)
                (onSuccess as MNConsumer<JiraObjectData?>).accept(null)
        }

        // The report fields are sent wrapped under a "fields" key. The response goes to
        // BugFileCallback together with the attachment total, the report, the handler and the
        // per-attachment callback, not straight to onSuccess.
        Command<JiraObjectData>().send(handler,
                commandService.jiraFileBug(buildAuthHeader(),
                        "application/json",
                        "application/json",
                        HackUtil.createMap("fields", bugReport.data)),
                BugFileCallback(totalAttachments, onSuccess, bugReport, handler, callbackFileAttachment),
                onError)
    }

    // Sent as the project status filter in getProjectsList.
    private val projectStatusFilter = arrayOf("live")

    @JvmStatic
    fun getProjectsList(handler: SubscriptionHandler,
                        onSuccess: MNConsumer<JiraProjectListData>,
                        onError: MNConsumer<CommandError>)
    {
        val commandService = CommandExecutor.getDynamicCommandService(BuildConstants.TRACKER_BASE_URL.get, true)
        Command<JiraProjectListData>().send(handler,
                commandService.jiraGetProjects(buildAuthHeader(),
                        "application/json",
                        projectStatusFilter),
                onSuccess,
                onError)
    }

    @JvmStatic
    fun getUserList(handler: SubscriptionHandler,
                    onSuccess: MNConsumer<List<JiraUserData>>,
                    onError: MNConsumer<CommandError>)
    {
        val commandService = CommandExecutor.getDynamicCommandService(BuildConstants.TRACKER_BASE_URL.get, true)
        Command<List<JiraUserData>>().send(handler,
                commandService.jiraGetUsers(buildAuthHeader(),
                        "application/json",
                        "MN",
                        " ",
                        999),
                onSuccess,
                onError)
    }
}
