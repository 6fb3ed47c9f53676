/*
 * Holds one file attachment's asset id, name, URL, icon color and subtitle. The factories build it
 * from an AssetData or from a Comment's first file, and asAssetData turns it back into an
 * AssetData. Only id, name and URL are ever copied, so icon color and subtitle keep their
 * defaults.
 */
package com.syrino.android.features.media.attachments.file

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.media.attachments.BaseAttachment
import timber.log.Timber

class FileAttachment : BaseAttachment()
{
    /**
     * Stays -1 unless a factory copies a real id, as with empty() or a comment that has no files.
     */
    var assetId: Long = -1
    var fileName: String = String.empty()
    var fileUrl: String = String.empty()
    /**
     * Read from the current network's theme when each instance is built, so it follows whichever
     * network is current at that moment.
     */
    var iconColor: MNColor = Network.current().theme.buttonColor
    var subtitle: MNString = MNString.fromStringRes(R.string.file_tap_to_download)

    companion object
    {
        fun create(assetData: AssetData): FileAttachment
        {
            return FileAttachment().apply {
                assetId = assetData.id
                fileName = assetData.name
                fileUrl = assetData.assetUrl
            }
        }

        fun create(comment: Comment): FileAttachment
        {
            // Only the first file is used; any further files on the comment are ignored.
            val assetData = comment.files.firstOrNull()
            if (assetData != null)
            {
                return FileAttachment().apply {
                    assetId = assetData.id
                    fileName = assetData.name
                    fileUrl = assetData.assetUrl
                }
            }
            else
            {
                Timber.e("Attempting to create a File Attachment from a comment with no files attached.")

                return empty()
            }
        }

        // Carries back only id, name and URL, the same three fields the factories fill, so a round
        // trip keeps them intact.
        fun asAssetData(fileAttachment: FileAttachment): AssetData
        {
            return AssetData().apply {
                id = fileAttachment.assetId
                name = fileAttachment.fileName
                assetUrl = fileAttachment.fileUrl
            }
        }

        fun empty(): FileAttachment
        {
            return FileAttachment()
        }
    }
}
