package com.syrino.android.ui.compose.components.attachments

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.file.FileAttachment

/**
 * What a file attachment card shows: the file name, a subtitle (such as "tap to download") and
 * the file icon's tint.
 */
data class FileAttachmentModel(
    val fileName: String,
    val subtitle: MNString,
    val iconColor: Color,
)
{
    companion object
    {
        /**
         * The icon colour is resolved against the current context, so this runs in composition.
         */
        @Composable
        fun fromAttachment(attachment: FileAttachment) = FileAttachmentModel(
            fileName = attachment.fileName,
            subtitle = attachment.subtitle,
            iconColor = Color(attachment.iconColor.get(LocalContext.current)),
        )
    }
}
