package com.syrino.android.ui.compose.components.attachments

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.file.FileAttachment

/**
 * What a file attachment card shows: its title (the file name or link title), a subtitle (such
 * as "tap to download") and the colour of the title and file icon.
 */
data class FileAttachmentModel(
    val title: MNString,
    val subtitle: MNString,
    val textColor: Color,
) {
    companion object {
        /**
         * The icon colour is resolved against the current context, so this runs in composition.
         */
        @Composable
        fun fromAttachment(attachment: FileAttachment) = FileAttachmentModel(
            title = MNString.fromString(attachment.fileName),
            subtitle = attachment.subtitle,
            textColor = Color(attachment.iconColor.get(LocalContext.current)),
        )
    }
}
