/*
 * Holds the draft of a chat message: it never starts from stored attachments and offers no main
 * image or video. Each text update trims the input and, while no attachment is set, picks the
 * first URL not yet marked in urlTrackingMap as pendingLink.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.HackUtil

class DraftChat : BaseDraft() {
    override fun finalizeContent() = content

    /**
     * All existing assets are empty and every hasExisting flag is false.
     */
    override val existingFile get() = AssetData()
    override val existingImage get() = AssetData()
    override val existingImages get() = listOf<AssetData>()
    override val existingLink get() = EmbeddedLinkData()
    override val existingVideo get() = VideoAssetData()
    override val hasExistingFile get() = false
    override val hasExistingImage get() = false
    override val hasExistingImages get() = false
    override val hasExistingLink get() = false
    override val hasExistingVideo get() = false
    override val imageAssetStyle get() = AssetStyle.COMMENT
    override val supportsMainImageAsset get() = false
    override val supportsVideoAttachment get() = false
    override val videoAssetStyle get() = AssetStyle.VIDEO

    override fun isDirty(): Boolean {
        return content.isNotBlank() ||
                isAttachmentDirty()
    }

    /**
     * The stored content is the trimmed input.
     */
    override fun updateContent(input: String) {
        content = input.trim()

        if (!hasAttachment) {
            val foundUrls = UrlUtil.findUrlsInString(content)
            if (foundUrls.isNotEmpty()) {
                // Clear out keys for urls that no longer exist in the text
                urlTrackingMap.keys.retainAll(foundUrls)

                // If any url has not been populated, assume it's the pendingLink
                pendingLink = foundUrls.firstOrNull {
                    !HackUtil.getOrDefault(urlTrackingMap, it, false)
                } ?: ""
            } else {
                urlTrackingMap.clear()
                pendingLink = ""
            }
        } else {
            // Once an attachment is set, no link is pending.
            pendingLink = ""
        }
    }

}
