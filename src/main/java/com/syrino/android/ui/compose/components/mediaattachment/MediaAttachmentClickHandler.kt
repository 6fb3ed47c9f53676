package com.syrino.android.ui.compose.components.mediaattachment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment

import timber.log.Timber

/**
 * Reacts to a tap (or long press) on an attachment.
 */
fun interface MediaAttachmentClickHandler
{
    fun onMediaAttachmentClicked(context: Context, attachment: BaseAttachment)

    companion object
    {
        /**
         * Opens a file attachment's URL in the app that handles it; other attachment types are
         * handled by their own components.
         */
        val DefaultMediaAttachmentClickHandler = MediaAttachmentClickHandler { context, attachment ->
            if (attachment is FileAttachment && attachment.fileUrl.isNotBlank())
            {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(attachment.fileUrl))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try
                {
                    context.startActivity(intent)
                }
                catch (e: ActivityNotFoundException)
                {
                    Timber.w(e, "No app to open file attachment ${attachment.fileName}")
                }
            }
        }

        val NoOpMediaAttachmentClickHandler = MediaAttachmentClickHandler { _, _ -> }
    }
}
