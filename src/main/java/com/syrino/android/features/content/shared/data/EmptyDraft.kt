/*
 * A BaseDraft that holds nothing. It is never dirty, supports neither video nor main image
 * attachments, and reports no existing video, image, images, file or link.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.VideoAssetData

class EmptyDraft : BaseDraft()
{
    override fun isDirty() : Boolean { return false }

    // Attachments
    override val supportsVideoAttachment : Boolean = false
    override val hasExistingVideo : Boolean = false
    /**
     * Each read builds a new empty VideoAssetData, so callers get an object rather than null even
     * though hasExistingVideo is false.
     */
    override val existingVideo : VideoAssetData get() = VideoAssetData()
    override val videoAssetStyle : AssetStyle = AssetStyle.VIDEO

    override val supportsMainImageAsset : Boolean = false
    override val hasExistingImage : Boolean = false
    /**
     * Like existingVideo, each read returns a new empty AssetData, and the same holds for
     * existingFile and existingLink below.
     */
    override val existingImage : AssetData get() = AssetData()
    override val imageAssetStyle : AssetStyle = AssetStyle.VIDEO

    override val hasExistingImages : Boolean = false
    override val existingImages : List<AssetData> get() = emptyList()

    override val hasExistingFile : Boolean = false
    override val existingFile : AssetData get() = AssetData()

    override val hasExistingLink : Boolean = false
    override val existingLink : EmbeddedLinkData get() = EmbeddedLinkData()
}
