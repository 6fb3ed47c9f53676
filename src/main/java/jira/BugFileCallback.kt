package jira

import com.syrino.android.app.BuildConstants
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.presenters.utils.SubscriptionHandler
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import timber.log.Timber

/**
 * Success of filing a bug: a report without attachments is done at once; otherwise each of the
 * report's [totalAttachments] files is added to the new issue, and [onAttachmentDone] counts them
 * (it reports success after the last). A failed upload is logged and still counted, since the
 * issue itself was filed.
 */
class BugFileCallback(
    val totalAttachments: Int,
    val onSuccess: MNConsumer<JiraObjectData>,
    val bugReport: BugReport,
    val handler: SubscriptionHandler,
    val onAttachmentDone: MNConsumer<Any?>,
) : MNConsumer<JiraObjectData>
{
    @Throws(Exception::class)
    override fun acceptThrows(value: JiraObjectData)
    {
        val issueKey = value.key ?: value.id
        if (totalAttachments == 0 || issueKey == null) {
            onSuccess.accept(value)
            return
        }
        val commandService = CommandExecutor.getDynamicCommandService(BuildConstants.TRACKER_BASE_URL.get, true)
        bugReport.attachments.forEach { attachment ->
            val body = attachment.fileData.toRequestBody(attachment.mimeType.toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("file", attachment.fileName, body)
            Command<ResponseBody>().send(handler,
                commandService.jiraAttachFile(JiraFiler.buildAuthHeader(), "no-check", issueKey, part),
                MNConsumer { onAttachmentDone.accept(it) },
                MNConsumer { error ->
                    Timber.e("Failed to attach %s to %s: %s", attachment.fileName, issueKey, error.message)
                    onAttachmentDone.accept(null)
                })
        }
    }
}
