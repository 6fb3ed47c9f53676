/*
 * Wraps one CommentData together with the PostCard it belongs to, and reads most fields straight
 * from that data. Reply count and loaded replies are kept in Compose MutableState, so adding or
 * removing replies updates any UI that reads them. Comments built with create() fill that state
 * and the full-size image URL from the data, and build each loaded reply as a Comment of its own.
 * Comments built with empty() skip that step. Attachments are chosen by a fixed priority order,
 * and reaction toggles change both the caller's list of the user's reactions and the data's
 * reaction totals.
 */
package com.syrino.android.features.content.shared.data

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.baseEmoji
import com.syrino.android.extensions.getAttributionTitleWithFallback
import com.syrino.android.extensions.iff
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.Embeddable
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.helpers.processReactionUpdate
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog
import timber.log.Timber

class Comment private constructor(
    val card: PostCard,
    private val data: CommentData
) : Embeddable {
    /**
     * The list is always replaced with a new one and never changed in place, so that each change
     * sets the state value.
     */
    private val latestRepliesState: MutableState<List<Comment>> = mutableStateOf(emptyList())
    /** True while this comment's reply composer is open (its reply icon is shown filled). */
    var showReplyComposer = false
    /**
     * Stays empty until initializeDynamicProperties runs on a comment that has an image.
     */
    var fullSizeImageUrl = ""
        private set
    private val replyCountState: MutableState<Int> = mutableStateOf(0)

    /**
     * Duplicates are checked only against the replies already loaded. The count is raised first,
     * and the new reply is built through create so its own replies and image URL are set up.
     */
    fun addReply(replyData: CommentData) {
        val isDuplicateReply = latestReplies.any { it.data.id == replyData.id }
        if (isDuplicateReply) return

        replyCount++
        latestRepliesState.value = latestReplies + create(card, replyData)
    }


    /**
     * Deleting is also open to moderators of the owning space, while editing needs a host of that
     * space.
     */
    val canCurrentUserDelete: Boolean
        get() = User.current().isHost ||
                card.owningSpaceTag.isHostOrModerator ||
                isUserComment

    val canCurrentUserEdit: Boolean
        get() = User.current().isHost ||
                card.owningSpaceTag.isHost ||
                isUserComment

    val createdAt: String
        get() = data.createdAt

    fun getCreatedAtRelative(context: Context): String =
        TimeWizard.formatRelative(createdAt, context = context)

    val creator: MemberData
        get() = data.user

    val creatorId: Long
        get() = data.user.id

    val creatorSegmentText: MNString
        get() = data.user.getAttributionTitleWithFallback(card.owningSpaceId)

    /**
     * Replies are at most one level deep: a parent is 0 and any reply is 1.
     */
    val depth: Int
        get() = isParent.iff(0, 1)

    val embeddedLink: EmbeddedLinkData
        get() = data.embeddedLink

    val files: List<AssetData>
        get() = data.files

    override val hasAttachment: Boolean
        get() = hasEmbeddedLink || hasFiles || hasImage || hasVideo

    val hasEmbeddedLink: Boolean
        get() = !data.embeddedLink.isEmpty()

    val hasFiles: Boolean
        get() = data.files.isNotEmpty()

    val hasImage: Boolean
        get() = data.imageUrl.isNotBlank()

    /**
     * For example, replyCount 5 with 3 replies loaded gives true.
     */
    val hasMoreReplies: Boolean
        get() = replyCount > latestRepliesCount

    val hasText: Boolean
        get() = data.text.isNotBlank()

    val hasUserReplied: Boolean
        get() = User.current().hasRepliedToComment(data.id)

    val hasVideo: Boolean
        get() = video.isNotEmpty()

    val id: Long
        get() = data.id

    /**
     * A new AssetData is built on each read, so changes to it never reach the underlying data.
     */
    val imageAsAsset: AssetData
        get() = AssetData().apply {
            id = this@Comment.data.imageId
            assetUrl = this@Comment.data.imageUrl
            isImage = true
        }

    val imageUrl: String
        get() = data.imageUrl

    val latestReplies: List<Comment>
        get() = latestRepliesState.value

    val latestRepliesCount: Int
        get() = latestReplies.size

    val parentId: Long
        get() = data.replyToId

    val predictedCompletionTime: String?
        get() = video.predictedCompletionTime

    var reactions: List<EmojiReactionData>
        get() = data.reactions
        set(value) {
            data.reactions = value
        }

    var replyCount: Int
        get() = replyCountState.value
        set(value) {
            replyCountState.value = value
        }

    val shareLink: String
        get() = data.link

    /** Id of the post this comment belongs to. */
    val postId: Long
        get() = card.postId

    val text: String
        get() = data.text

    val updatedAt: String
        get() = data.updatedAt

    val video: VideoAssetData
        get() = data.video

    val isEmpty: Boolean
        get() = data.isEmpty()

    val isOriginalPoster: Boolean
        get() = data.user.id == card.creator.id

    /**
     * Only a replyToId of -1 or below marks a top-level comment, so a replyToId of 0 counts as a
     * reply.
     */
    val isParent: Boolean
        get() = data.replyToId <= -1L

    val isReply: Boolean
        get() = !isParent

    val isUserComment: Boolean
        get() = User.current().isSelf(data.user)

    val isVideoProcessing: Boolean
        get() = video.status == "processing"

    /**
     * Resets the reply count and reply list from the data. Calling it again drops any replies
     * added through addReply since the data was loaded.
     */
    fun initializeDynamicProperties() {
        replyCount = data.replyCount

        latestRepliesState.value = data.latestReplies.map { replyData ->
            create(card, replyData)
        }

        if (hasImage) {
            // The image path is asked for at up to 2048 by 2048, with ImageScale.FIT.
            fullSizeImageUrl = ImgUtil.generateImagePath(
                data.imageUrl,
                2048,
                2048,
                ImageScale.FIT
            )
        }
    }

    /**
     * Checks are made in a fixed order: embedded link, then image, then files. A comment whose
     * only attachment is a video does nothing here. For files, only the first one is downloaded.
     */
    fun openAttachedMedia() {
        when {
            hasEmbeddedLink -> {
                Timber.d("Launching Embedded Link...")
                AppUtil.launchBrowser(embeddedLink.url)
            }
            hasImage -> {
                Timber.d("Opening Larger Image...")
                FragmentNavigator.showDialog(
                    ViewImageGalleryDialog.createUsingUrl(fullSizeImageUrl)
                )
            }
            hasFiles -> {
                Timber.d("Starting File Download...")
                AssetHandler.downloadFileInBackground(files.first())
            }
        }
    }

    /**
     * The count is lowered even when the id is not among the loaded replies, but it never goes
     * below zero.
     */
    fun removeReply(replyId: Long) {
        if (replyCount > 0) replyCount--

        val updatedReplies = latestReplies.mapNotNull { reply ->
            if (reply.data.id == replyId) null
            else reply
        }
        latestRepliesState.value = updatedReplies
    }

    /**
     * The order differs from openAttachedMedia: video comes first here and the embedded link comes
     * last.
     */
    override fun toAttachment(): BaseAttachment {
        return when {
            hasVideo -> VideoAttachment.create(this)
            hasImage -> ImageAttachment.create(this)
            hasFiles -> FileAttachment.create(this)
            hasEmbeddedLink -> embeddedLink.toAttachment()
            else -> EmptyAttachment()
        }
    }

    override fun toString(): String {
        return "Comment { " +
                "id: ${id}, " +
                "parentId: ${parentId}, " +
                "author: { ${creator.fullName}, ${creator.id} }, " +
                "text: '${text}'" +
                " }"
    }

    /**
     * Works as a toggle keyed on the base emoji. If the user already has a reaction with that
     * base, it is removed from currentUserReactions. If not, a new reaction tied to this comment
     * is added.
     */
    fun updateReactions(
        selectedEmoji: String,
        currentUserReactions: MutableList<CurrentUserEmojiReactionData>,
        onComplete: () -> Unit
    ) {
        val baseEmoji = selectedEmoji.baseEmoji

        // Prefer the skin tone the user already reacted with for this base emoji
        val selectedEmojiWithTone = currentUserReactions.find {
            it.baseEmoji == baseEmoji
        }?.emoji ?: selectedEmoji

        val userHasReacted = currentUserReactions.any { it.baseEmoji == baseEmoji }
        if (userHasReacted) {
            currentUserReactions.removeIf { it.baseEmoji == baseEmoji }
        } else {
            val newReactionData = CurrentUserEmojiReactionData(
                baseEmoji,
                selectedEmojiWithTone
            ).apply {
                targetableId = this@Comment.data.id
                targetableType = TargetableType.COMMENT
            }
            currentUserReactions.add(newReactionData)
        }

        // Both callbacks given to processReactionUpdate run onComplete, so the caller is notified
        // the same way in either case. The result replaces the reaction list held in the data.
        data.reactions = processReactionUpdate(reactions,
            baseEmoji,
            selectedEmojiWithTone,
            userHasReacted,
            { onComplete() },
            { onComplete() },
        )
    }

    /**
     * The status is written only when the comment has a non-empty video.
     */
    fun updateVideoStatus(status: String) {
        if (hasVideo) {
            video.status = status
        }
    }

    companion object {
        @JvmStatic
        fun create(card: PostCard, data: CommentData) = Comment(card, data).apply {
            initializeDynamicProperties()
        }

        /**
         * No dynamic properties are set here: replyCount stays 0, there are no replies, and
         * fullSizeImageUrl stays empty.
         */
        fun empty() = Comment(
            card = PostCard.empty(),
            data = CommentData()
        )
    }
}
