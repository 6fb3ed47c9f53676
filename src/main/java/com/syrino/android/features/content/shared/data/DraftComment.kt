/*
 * Holds an in-progress comment (new, reply or edit) and commits it in stages: an optional pending
 * asset upload, then a bound task that sends the comment, then a reset of the draft's post,
 * original and reply target. The attachment properties the base draft asks for are read from the
 * original comment, so an edit starts from what that comment already carries. The companion keeps
 * two drafts in DraftRepository under separate keys, one for the main comment box and one for
 * threads. Its factory methods store a brand-new draft instead of changing the stored one, and
 * current and threadCurrent create an empty draft when none is stored.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.extensions.isNull
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.models.utils.MentionUtil
import app.callbacks.BoundTask
import com.syrino.android.presenters.utils.SubscriptionHandler

import timber.log.Timber

class DraftComment() : BaseDraft() {
	/**
	 * -1 means no post; commit sends this value as text in its analytics event, and completeCommit
	 * sets it back to -1.
	 */
	var postId = -1L
	/**
	 * An empty comment means there is nothing being edited, and every existing* property below
	 * then reads from that empty comment.
	 */
	var original: Comment = Comment.empty()
		private set
	/**
	 * An empty comment here means the draft is not a reply, which is exactly what isReply tests.
	 */
	var replyingToComment: Comment = Comment.empty()
		private set

	/**
	 * The flag is read on each access, so a change on the current network applies without
	 * rebuilding the draft.
	 */
	override val supportsVideoAttachment: Boolean
		get() = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS)

	val originalId: Long
		get() = this.original.id

	override val supportsMainImageAsset = false
	override val hasExistingVideo: Boolean
		get() = this.original.hasVideo
	override val existingVideo: VideoAssetData
		get() = this.original.video
	override val videoAssetStyle = AssetStyle.COMMENT_VIDEO
	/**
	 * When any video is attached, the image slot holds its thumbnail, so the image is styled as a
	 * video thumbnail instead of a comment image.
	 */
	override val imageAssetStyle
		get() = when {
			this.hasAnyVideo -> AssetStyle.VIDEO_THUMBNAIL
			else -> AssetStyle.COMMENT
		}
	override val hasExistingImage: Boolean
		get() = this.original.hasImage
	override val existingImage: AssetData
		get() = this.original.imageAsAsset
	override val hasExistingImages = false
	override val existingImages: List<AssetData>
		get() = emptyList()
	override val hasExistingFile: Boolean
		get() = this.original.hasFiles
	/**
	 * Precondition: hasExistingFile is true, because first() throws NoSuchElementException on an
	 * empty file list.
	 */
	override val existingFile: AssetData
		get() = this.original.files.first()
	override val hasExistingLink: Boolean
		get() = this.original.hasEmbeddedLink
	override val existingLink: EmbeddedLinkData
		get() = this.original.embeddedLink

	/**
	 * For an edit, the draft is dirty only when its text or attachments differ from the original,
	 * so an unchanged edit of "hi" gives false. A new draft is dirty once it has non-blank text or
	 * an attachment or caption change, so "  " alone gives false.
	 */
	override fun isDirty(): Boolean = if (this.isEditing) {
			this.content != this.original.text || this.isAttachmentDirty() || this.isCaptionsDirty()
		}
		else {
			this.content.isNotBlank() || this.isAttachmentDirty() || this.isCaptionsDirty()
		}

	val isReply: Boolean
		get() = !this.replyingToComment.isEmpty

	/**
	 * This is an empty string when the draft is not a reply, so callers can bind it without a null
	 * check.
	 */
	val replyingToName: String
		get() = when {
			this.isReply -> this.replyingToComment.creator.firstName
			else -> ""
		}

	/**
	 * A video takes priority over any other attachment. A freshly uploaded video asset wins over
	 * the original's video, and without any video the base class chooses.
	 */
	override fun toAttachment(): BaseAttachment {
		return when {
			this.hasAnyVideo -> when {
				this.hasUploadedVideoAsset -> VideoAttachment.create(newVideoAsset())
				else -> VideoAttachment.create(this.existingVideo)
			}
			else -> super.toAttachment()
		}
	}

	fun commit(handler: SubscriptionHandler, onSuccess: MNConsumer<CommentData>, onError: MNConsumer<CommandError>) {
		if (!isEditing) {
			LegacyAnalytics.sendGAEvent("user_content_interaction", "create_comment", this.postId.toString())
		}

		Timber.d("Starting Draft Comment Commit...")
		// The send step is wrapped in an action so that it can run either at once or after the
		// upload callback fires.
		val finalAction = MNAction {
			val onCommitted = MNConsumer<CommentData> { data -> completeCommit(data, onSuccess) }
			// BoundTask 9 builds the body and sends the edit, the reply or the new root comment.
			BoundTask(9, handler, this, onError, onCommitted).run()
		}

		Timber.d("Executing Draft Pre-Commit Operations...")
		when {
			this.hasPendingAsset -> {
				Timber.d("Uploading Pending Asset...")
				// This is captured before the upload starts, so the callback tests the pending
				// state as it was at the start.
				val hasPendingImageAsset = this.hasPendingImageAsset

				// An upload error stops the commit only when the pending asset was an image; on
				// any other error, or on success, the comment is still sent.
				uploadAsset(handler, { notifyAssetChange() }, { error ->
					if (error != null && hasPendingImageAsset) {
						MNCallback.safeInvoke(onError, error)
					} else {
						MNCallback.safeInvoke(finalAction)
					}
				})
			}
			else -> {
				Timber.d("No pre-commit operations needed.")
				MNCallback.safeInvoke(finalAction)
			}
		}
	}

	/**
	 * Clearing the post, original and reply target makes isReply false and makes the existing*
	 * properties read from an empty comment. Content and isEditing are not touched here.
	 */
	private fun completeCommit(data: CommentData, consumer: MNConsumer<CommentData>) {
		Timber.d("Executing Draft Post-Commit Operations")
		this.postId = -1L
		this.original = Comment.empty()
		this.replyingToComment = Comment.empty()

		Timber.d("Post-Commit Operations Complete...")
		MNCallback.safeInvoke(consumer, data)
	}

	/**
	 * A pushed thumbnail is applied to the video whose id matches: first the new upload, then the
	 * original's video unless it is marked for deletion. Listeners are notified whenever any video
	 * exists, even when no id matched.
	 */
	fun realtimeAssetUpdate(externalAssetId: Long, thumbnailAssetId: Long, thumbnailUrl: String) {
		if (this.hasAnyVideo) {
			when {
				this.newVideoAsset().id == externalAssetId -> {
					this.newVideoAsset().apply {
						this.thumbnailId = thumbnailAssetId
						this.thumbnailUrl = thumbnailUrl
					}
				}
				!this.deleteExistingAttachment && this.existingVideo.id == externalAssetId -> {
					this.existingVideo.apply {
						this.thumbnailId = thumbnailAssetId
						this.thumbnailUrl = thumbnailUrl
					}
				}
			}

			notifyAssetChange()
		}
	}

	companion object {
		/**
		 * The two keys are generated separately, so the main draft and the thread draft are stored
		 * apart and starting one does not replace the other.
		 */
		val draftRepositoryKey = DraftRepository.generateKey()
		val threadDraftRepositoryKey = DraftRepository.generateKey()

		/**
		 * Content is seeded from the original text and the captions setting is copied from its
		 * video, so the draft starts out matching the comment being edited.
		 */
		private fun createForEdit(postId: Long, original: Comment, replyTo: Comment? = null): DraftComment {
			val newComment = DraftComment()
			newComment.postId = postId
			newComment.original = original
			newComment.content = original.text
			newComment.isEditing = true
			if (replyTo != null) {
				newComment.replyingToComment = replyTo
			}
			newComment.isCaptionsEnabled = newComment.existingVideo.isCaptionsEnabled
			return newComment
		}

		private fun createForReply(postId: Long, replyTo: Comment): DraftComment {
			val newComment = DraftComment()
			newComment.postId = postId
			newComment.replyingToComment = replyTo
			// A reply to a non-parent comment starts with a mention anchor for that comment's
			// author plus a space; a reply to a parent starts with empty content.
			if (!replyTo.isParent) {
				newComment.content = MentionUtil.createMentionAnchor(Network.current().id, replyTo.creatorId, replyTo.creator.fullName) + " "
			}
			return newComment
		}

		@JvmStatic
		fun current(): DraftComment {
			return getOrCreate(draftRepositoryKey)
		}

		val threadCurrent: DraftComment
			get() = getOrCreate(threadDraftRepositoryKey)

		@JvmStatic
		fun clear() {
			Timber.d("Clearing Draft Comment")

			val newComment = DraftComment()
			DraftRepository.set(draftRepositoryKey, newComment)
		}

		fun clearThread() {
			Timber.d("Clearing Thread Draft Comment")

			val newComment = DraftComment()
			DraftRepository.set(threadDraftRepositoryKey, newComment)
		}

		@JvmStatic
		fun create(postId: Long) {
			Timber.d("Creating a new Draft Comment")

			val newComment = DraftComment()
			newComment.postId = postId
			DraftRepository.set(draftRepositoryKey, newComment)
		}

		fun createReply(postId: Long, targetComment: Comment) {
			Timber.d("Creating a new Draft Reply Comment. Replying To: ${targetComment.id}")

			val newComment = createForReply(postId, targetComment)
			DraftRepository.set(draftRepositoryKey, newComment)
		}

		fun createThreadReply(postId: Long, targetComment: Comment) {
			Timber.d("Creating a new Thread Draft Reply Comment. Replying To: ${targetComment.id}")

			val newComment = createForReply(postId, targetComment)
			DraftRepository.set(threadDraftRepositoryKey, newComment)
		}

		@JvmStatic
		fun edit(postId: Long, comment: Comment, parentComment: Comment? = null) {
			Timber.d("Creating a new Draft Comment for Edit (Comment ID: ${comment.id})")
			val newComment = createForEdit(postId, comment, parentComment)
			DraftRepository.set(draftRepositoryKey, newComment)
		}

		fun editThread(postId: Long, comment: Comment, parentComment: Comment? = null) {
			Timber.d("Creating a new Thread Draft Comment for Edit (Comment ID: ${comment.id})")
			val newComment = createForEdit(postId, comment, parentComment)
			DraftRepository.set(threadDraftRepositoryKey, newComment)
		}

		/**
		 * An empty draft is stored when the key holds nothing. If the stored value is not a
		 * DraftComment, a fresh draft is returned without being stored.
		 */
		fun getOrCreate(key: String): DraftComment {
			if (DraftRepository.get(key).isNull()) {
				DraftRepository.set(key, DraftComment())
			}

			return DraftRepository.get(key) as? DraftComment ?: run { DraftComment() }
		}
	}
}
