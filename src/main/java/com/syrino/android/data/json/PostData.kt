/*
 * Models one post parsed from JSON, adding everything else the server sends to the main-image
 * fields it inherits. Helpers derive views of it: whether it is a question from its tags, which
 * ownable space it belongs to from the first such tag, and which single attachment stands for its
 * media. toAttachment reads both this class's fields and the inherited image fields to make its
 * choice. Copies made with clone are shallow.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.reactions.data.EmojiReactionData

/**
 * A post as the server sends it: its type, texts, creator, tags, state, counts and reactions, and
 * its media (main image, main video, header image, embedded link).
 */
open class PostData : PostThinAssetData(), Cloneable
{
    // Stays at DEFAULT_LONG until the server sends an id; isEmpty tests only this field.
    @JvmField @SerializedName("id")                          var id: Long = DEFAULT_LONG
    @JvmField @SerializedName("feed_id")                     var feedId: String = ""
    @JvmField @SerializedName("type")                        var type: String = ""
    @JvmField @SerializedName("title")                       var title: String = ""
    @JvmField @SerializedName("text")                        var text: String = ""
    @JvmField @SerializedName("simple_text")                 var simpleText: String = ""
    @JvmField @SerializedName("status")                      var status: String = ""
    @JvmField @SerializedName("created_at")                  var createdAt: String = ""
    @JvmField @SerializedName("updated_at")                  var updatedAt: String = ""
    @JvmField @SerializedName("last_edited_at")              var lastEditedAt: String = ""
    @JvmField @SerializedName("last_activity_at")            var lastActivityAt: String = ""
    @JvmField @SerializedName("location")                    var location: String = ""
    @JvmField @SerializedName("link")                        var link: String = ""
    @JvmField @SerializedName("creator")                     var creator: MemberData = MemberData()
    @JvmField @SerializedName("tags")                        var tags: List<TagData> = emptyList()
    @JvmField @SerializedName("reactions")                   var reactions: List<EmojiReactionData> = emptyList()
    @JvmField @SerializedName("comment_count")               var commentCount: Int = 0
    @JvmField @SerializedName("root_comment_count")          var rootCommentCount: Int = 0
    // Comments and reactions default to enabled, so a response without these keys leaves them on.
    @JvmField @SerializedName("comments_enabled")            var commentsEnabled: Boolean = true
    @JvmField @SerializedName("is_video")                    var isVideo: Boolean = false
    // toAttachment builds a video only when this is above -1, so any negative value means there is
    // no video asset.
    @JvmField @SerializedName("main_video_external_asset_id") var mainVideoExternalAssetId: Long = DEFAULT_LONG
    @JvmField @SerializedName("predicted_completion_time")   var predictedCompletionTime: String = ""
    @JvmField @SerializedName("completion_criteria")         var completionCriteria: String = ""
    @JvmField @SerializedName("trigger_complete_video_id")   var triggerCompleteVideoId: Long = DEFAULT_LONG
    @JvmField @SerializedName("header_image_url")            var headerImageUrl: String = ""
    @JvmField @SerializedName("header_video")                var headerVideo: HeaderVideoData = HeaderVideoData()
    @JvmField @SerializedName("embedded_link")               var embeddedLink: EmbeddedLinkData = EmbeddedLinkData()
    @JvmField @SerializedName("poll_type")                   var pollType: String = ""
    @JvmField @SerializedName("prompt_type")                 var promptType: String = ""
    @JvmField @SerializedName("space_id")                    var spaceId: Long = DEFAULT_LONG
    @JvmField @SerializedName("choices")                     var choices: List<ChoiceData> = emptyList()
    @JvmField @SerializedName("are_answers_public")          var areAnswersPublic: Boolean = false
    @JvmField @SerializedName("max_value")                   var maxValue: Int = 0
    @JvmField @SerializedName("attributed_user")             var attributedUser: MemberData = MemberData()
    @JvmField @SerializedName("attributed_user_count")       var attributedUserCount: Int = 0
    @JvmField @SerializedName("attributed_user_avatar_urls") var attributedUserAvatarUrls: List<String> = emptyList()
    @JvmField @SerializedName("quiz_question_ids")           var quizQuestionIds: List<Long> = emptyList()
    @JvmField @SerializedName("program_seed_id")             var programSeedId: Long = 0
    // Defaults to -1.0 when the key is missing, which is below any real percentage.
    @JvmField @SerializedName("minimum_correct_percentage")  var minimumCorrectPercentage: Float = -1.0f
    @JvmField @SerializedName("show_correct_choices")        var showCorrectChoices: Boolean = false
    // Gson fills this from the assets key; the separate files key goes to files.
    @JvmField @SerializedName("assets")                      var allAssets: List<AssetData> = emptyList()
    @JvmField @SerializedName("files")                       var files: List<AssetData> = emptyList()
    @JvmField @SerializedName("reactions_enabled")           var reactionsEnabled: Boolean = true

    /** A simple post asked as a question: it carries the question tag (QuickPostCard.questionTag; there is no question post type). */
    fun isQuestion(): Boolean = tags.any { it.type == com.syrino.android.data.constants.TagType.QUESTION }

    /** The first tag of an ownable space (the space the post lives in), else an empty tag. */
    @get:JvmName("spaceTagValue")
    val spaceTag: Tag
        get() = tags.map { Tag.create(it) }.firstOrNull { it.isOwnableSpaceType } ?: Tag.create()

    // The property's getter is compiled as spaceTagValue so that this function can own the
    // getSpaceTag name without a JVM signature clash. Both return the same tag, rebuilt from the
    // tags list on each call.
    fun getSpaceTag(): Tag = spaceTag

    /** The post's media: the main video first, then the main image, then the embedded link. */
    fun toAttachment(): BaseAttachment = when
    {
        // The video branch wins even when a main image exists; the main image becomes the video's
        // thumbnail instead. Example: isVideo true, asset id 42 and status posted give a
        // VideoAttachment whose asset status is complete.
        isVideo && mainVideoExternalAssetId > -1 -> VideoAttachment.create(VideoAssetData().also {
            it.id = mainVideoExternalAssetId
            it.thumbnailId = mainImageId
            it.thumbnailUrl = mainImageUrl
            // As PostCard.videoAsAsset: a posted post's video is ready, a processing one is processing.
            if (status == "posted") it.status = "complete"
            // Any other post status leaves the asset's status at whatever VideoAssetData starts
            // with.
            if (status == "processing") it.status = "processing"
        })
        // Reached only when the video branch fails; it passes the post itself, whose inherited
        // main-image fields describe the image.
        mainImageUrl.isNotBlank() -> ImageAttachment.create(this)
        // An embedded link is used only when there is neither a usable video nor an image URL;
        // EmptyAttachment covers every remaining case.
        !embeddedLink.isEmpty() -> embeddedLink.toAttachment()
        else -> EmptyAttachment()
    }

    // Ignores every other field, so a post with a title but no id still counts as empty. This
    // replaces the inherited check, which is based on the image fields.
    override fun isEmpty(): Boolean = id == DEFAULT_LONG

    /** A shallow copy: the new post shares this one's lists and nested data. */
    public override fun clone(): Any = super.clone()
}

