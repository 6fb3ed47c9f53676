package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.reactions.data.EmojiReactionData

/**
 * A comment or reply as the server sends it: author, text, media (image, video, files, embedded
 * link), reactions and, for top-level comments, the reply count and the latest replies. A reply
 * names its parent in replyToId; top-level comments have -1 there.
 */
open class CommentData : JsonData()
{
    @JvmField @SerializedName("id")             var id: Long = DEFAULT_LONG
    @JvmField @SerializedName("reply_to_id")    var replyToId: Long = DEFAULT_LONG
    @JvmField @SerializedName("post_id")        var postId: Long = DEFAULT_LONG
    @JvmField @SerializedName("user")           var user: MemberData = MemberData()
    @JvmField @SerializedName("text")           var text: String = ""
    @JvmField @SerializedName("link")           var link: String = ""
    @JvmField @SerializedName("created_at")     var createdAt: String = ""
    @JvmField @SerializedName("updated_at")     var updatedAt: String = ""
    @JvmField @SerializedName("image_id")       var imageId: Long = DEFAULT_LONG
    @JvmField @SerializedName("image_url")      var imageUrl: String = ""
    @JvmField @SerializedName("video")          var video: VideoAssetData = VideoAssetData()
    @JvmField @SerializedName("files")          var files: List<AssetData> = emptyList()
    @JvmField @SerializedName("embedded_link")  var embeddedLink: EmbeddedLinkData = EmbeddedLinkData()
    @JvmField @SerializedName("reactions")      var reactions: List<EmojiReactionData> = emptyList()
    @JvmField @SerializedName("reply_count")    var replyCount: Int = 0
    @JvmField @SerializedName("latest_replies") var latestReplies: List<CommentData> = emptyList()

    /** A reply (it has a parent comment). */
    fun hasParent(): Boolean = replyToId > -1L

    /** A top-level comment. */
    val isParent: Boolean get() = !hasParent()

    override fun isEmpty(): Boolean = id == DEFAULT_LONG
}
