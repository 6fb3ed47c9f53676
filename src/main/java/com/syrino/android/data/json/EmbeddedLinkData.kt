/*
 * Models a link preview embedded in content, parsed by Gson, together with whatever the server
 * attached to it: an announcement, bundle, space, collection, gift transaction, or a post
 * inherited from TargetableData. The is* checks read the targetable type, and for posts also the
 * post's type. toAttachment uses them to pick the attachment class that renders the link, and
 * falls back to an external link when none match.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.space.OwnableSpaceData
import com.syrino.android.data.constants.LinkMediaType
import com.syrino.android.data.constants.PostType
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.media.attachments.Embeddable
import com.syrino.android.features.media.attachments.link.announcement.AnnouncementLinkAttachment
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment
import com.syrino.android.features.media.attachments.link.recognition.RecognitionLinkAttachment
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment

class EmbeddedLinkData : TargetableData(), Embeddable
{
    @JvmField @SerializedName("id")             var id: Long = -1L
    @JvmField @SerializedName("title")          var title = ""
    @JvmField @SerializedName("description")    var description = ""
    @JvmField @SerializedName("provider_name")  var providerName = ""
    @JvmField @SerializedName("url")            var url = ""
    @JvmField @SerializedName("favicon_url")    var faviconUrl = ""
    @JvmField @SerializedName("image_url")      var imageUrl = ""
    // Unlike its neighbours this field has no @JvmField and may be null. isVideo is true only for
    // LinkMediaType.VIDEO, so a null media type reads as not a video.
    @SerializedName("media_type")     var mediaType : LinkMediaType? = LinkMediaType.NONE
    @JvmField @SerializedName("action_text")    var actionText: String? = null
    // What the link points at, when the server includes it: a spaces collection, a plan's bundle
    // or a space.
    @JvmField @SerializedName("spaces_collection") var spacesCollection: SpacesCollectionTinyData? = null
    @JvmField @SerializedName("bundle")         var bundle: BundleThinData? = null
    @JvmField @SerializedName("space")          var space: OwnableSpaceData? = null
    @JvmField @SerializedName("announcement")   var announcement: AnnouncementData? = null
    // The gift transaction a recognition link points at, when the server includes it.
    @JvmField @SerializedName("gift_transaction") var giftTransaction: GiftTransactionData? = null

    // Every embedded link reports an attachment, whatever it points at.
    override val hasAttachment: Boolean = true
    // A favicon URL that is empty or only whitespace counts as no favicon.
    val hasFavicon get() = faviconUrl.isNotBlank()
    val isVideo: Boolean get() = mediaType == LinkMediaType.VIDEO

    override fun isEmpty(): Boolean
    {
        // Ids below zero, including the default -1, mark a link with no content, while an id of 0
        // counts as present.
        return this.id < 0
    }

    // What the link points at, read from its targetable type and, for posts, the post's type.
    fun isAnnouncement(): Boolean = getTargetableType() == TargetableType.ANNOUNCEMENT
    fun isPlan(): Boolean = getTargetableType() == TargetableType.BUNDLE
    fun isCollection(): Boolean = getTargetableType() == TargetableType.SPACES_COLLECTION
    fun isSpace(): Boolean = getTargetableType() == TargetableType.SPACE
    fun isRecognition(): Boolean = getTargetableType() == TargetableType.GAMIFICATION_GIFT_TRANSACTION
    fun isEvent(): Boolean = isPostOfType(PostType.EVENT)
    // Questions are matched on the literal post type "question", and both polls and questions map
    // to the same poll attachment.
    fun isQuestionOrPoll(): Boolean = isPostOfType(PostType.POLL) || isPostOfType("question")
    // This is true for any post target that carries a post object, so events, polls and questions
    // pass it too. toAttachment therefore checks those first.
    fun isGenericPost(): Boolean = getTargetableType() == TargetableType.POST && post != null

    // Both conditions must hold: the target type is POST and the post's type equals the given one.
    // A null post gives false.
    private fun isPostOfType(type: String): Boolean =
        getTargetableType() == TargetableType.POST && post?.type == type

    // The first matching branch wins. A POST target whose post has type PostType.EVENT becomes an
    // EventLinkAttachment, not an InternalLinkAttachment, because isEvent comes earlier. A POST
    // target with a null post fails every check and ends up as an ExternalLinkAttachment.
    override fun toAttachment(): BaseLinkAttachment =
        when
        {
            isAnnouncement() -> AnnouncementLinkAttachment.create(this)
            isEvent()        -> EventLinkAttachment.create(this)
            isPlan()         -> PlanLinkAttachment.create(this)
            isCollection()   -> CollectionLinkAttachment.create(this)
            isQuestionOrPoll() -> PollLinkAttachment.create(this)
            isSpace()           -> SpaceLinkAttachment.create(this)
            isGenericPost()  -> InternalLinkAttachment.create(this)
            isRecognition()  -> RecognitionLinkAttachment.create(this)
            else             -> ExternalLinkAttachment.create(this)
        }
}
