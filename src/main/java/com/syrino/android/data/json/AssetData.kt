package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * An uploaded file, image or audio asset: its id, name, URL, MIME type, status and, for images,
 * aspect ratio (width over height).
 */
open class AssetData : JsonData()
{
    @JvmField @SerializedName("id")           var id: Long = DEFAULT_LONG
    @JvmField @SerializedName("name")         var name: String = ""
    @JvmField @SerializedName("asset_url")    var assetUrl: String = ""
    @JvmField @SerializedName("mime_type")    var mimeType: String = ""
    @JvmField @SerializedName("is_image")     var isImage: Boolean = false
    @JvmField @SerializedName("aspect_ratio") var aspectRatio: Float = DEFAULT_FLOAT
    @JvmField @SerializedName("status")       var status: String = "empty"

    override fun isEmpty(): Boolean = id == DEFAULT_LONG && assetUrl.isEmpty()

    /** A copy of the base fields. */
    open fun copy(): AssetData = AssetData().also {
        it.id = id
        it.name = name
        it.assetUrl = assetUrl
        it.mimeType = mimeType
        it.isImage = isImage
        it.aspectRatio = aspectRatio
        it.status = status
    }

    companion object
    {
        /** A file to download from [url], named after the URL's last path segment. */
        @JvmStatic
        fun createForDownload(url: String): AssetData = AssetData().apply {
            assetUrl = url
            name = url.substringBefore('?').substringAfterLast('/')
        }

        /** The post's main image as an image asset. */
        @JvmStatic
        fun createImageAssetFromPost(post: PostThinAssetData): AssetData = AssetData().apply {
            id = post.mainImageId
            assetUrl = post.mainImageUrl
            aspectRatio = post.mainImageAspectRatio
            isImage = true
        }

        /** The thumbnail captured for a video, as an image asset. */
        @JvmStatic
        fun createImageAssetFromRealtime(payload: VideoThumbnailCapturedData): AssetData = AssetData().apply {
            id = payload.thumbnailAssetId
            assetUrl = payload.thumbnailUrl
            isImage = true
        }
    }
}
