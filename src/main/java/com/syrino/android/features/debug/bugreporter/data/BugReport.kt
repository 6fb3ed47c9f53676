/*
 * Assembles a bug report: the tracker field data plus a set of attachments keyed by file name.
 * generate fills the fields from the app, the current network and user, the current screen and the
 * device, then adds the requested attachments. The screenshot, logcat and stack trace are built
 * synchronously, while the database logs arrive later. A shared counter therefore holds back
 * onSuccess until both that callback and the final check have run.
 */
package com.syrino.android.features.debug.bugreporter.data

import android.os.Build

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.jira.JiraBugData
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.data.models.User
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.presenters.utils.HackUtil

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

@Suppress("unused")
class BugReport private constructor(
        val data: JiraBugData)
{
    /**
     * Keyed by file name, so attaching a second file with the same name replaces the first and
     * leaves the count unchanged.
     */
    private val attachmentMap = HashMap<String, BugAttachment>()

    /**
     * Each read returns a fresh copy of the list, so callers cannot change the map through it.
     */
    val attachments: List<BugAttachment>
        get() = ArrayList(attachmentMap.values)

    val attachmentsCount: Int
        get() = attachmentMap.size

    /**
     * A null attachment is ignored. Returning this lets calls be chained.
     */
    fun attachFile(attachment: BugAttachment?): BugReport
    {
        attachment?.let {
            attachmentMap[attachment.fileName] = attachment
        }

        return this
    }

    companion object
    {
        fun generate(reporterUser: String,
                     reporterSquad: String,
                     summary: String,
                     description: String,
                     attachScreenshot: Boolean,
                     attachLogs: Boolean,
                     attachStack: Boolean,
                     onSuccess: MNConsumer<BugReport>)
        {
            val squadId = JiraObjectData.asKey(reporterSquad)
            val bugType = JiraObjectData.asName("Bug")
            val component = JiraObjectData.asName("Android")
            val reporter = HackUtil.magicCast<JiraUserData>(JiraUserData.asAccountId(reporterUser))

            val bugData = JiraBugData().apply {
                this.summary = summary
                this.description = description
                this.project = squadId
                this.issueType = bugType
                this.reporter = reporter

                components.add(component)

                appVersion = AppUtil.getVersion()
                appBuild = AppUtil.getBuildNumber().toString()
                appLocale = LocaleUtil.getEffectiveLanguageTag(MBApplication.getContext())
                // Null when there is no current non-dialog fragment.
                appScreen = FragmentNavigator.getCurrentFragmentNonDialog()?.fragmentTag
                // The network and user ids fall back to the text "Not Signed In" when none is
                // current.
                appNetwork = if (Network.hasCurrent()) Network.current().id.toString() else "Not Signed In"
                appUser = if (User.hasCurrent()) User.current().id.toString() else "Not Signed In"

                deviceOs = Build.VERSION.RELEASE
                deviceName = Build.MODEL
                deviceLocale = LocaleUtil.phoneLocaleTag

                appName = AppUtil.getAppName()
                appIdentifier = AppUtil.getPackageName()
            }

            val bugReport = BugReport(bugData)

            // Number of attachments still being collected asynchronously, plus one for the final check
            val attachmentsCount = AtomicInteger(1)
            // Whichever call brings the count to zero delivers the report. When logs are requested
            // the count goes from 1 to 2. If the database callback runs first, it drops the count
            // to 1 and the final run below takes it to 0. If the callback runs later, the final
            // run leaves 1 and the callback reaches 0.
            val finalOnSuccess = MNAction {
                if (attachmentsCount.decrementAndGet() == 0)
                    onSuccess.accept(bugReport)
            }

            if (attachScreenshot)
            {
                bugReport.attachFile(BugAttachment.createScreenshot())
            }

            if (attachLogs)
            {
                bugReport.attachFile(BugAttachment.createLogfile())
                attachmentsCount.incrementAndGet()
                BugAttachment.createLogfileFromDB { attachment ->
                    bugReport.attachFile(attachment)
                    finalOnSuccess.run()
                }
            }

            if (attachStack)
            {
                bugReport.attachFile(BugAttachment.createStackTrace())
            }

            // This is the final check. Without database logs it drops the count from 1 to 0, so
            // onSuccess runs before generate returns.
            finalOnSuccess.run()
        }
    }
}
