/*
 * Holds a quick-post draft (a tip, or a poll when it carries a question tag) that is created
 * fresh, built for a space, converted from another draft, recovered from shared preferences, or
 * opened to edit an existing QuickPostCard. Picked images go through a parallel upload path: each
 * one gets a pending placeholder whose temporary ID stays in a synchronized set until the upload
 * succeeds, fails or is cancelled. Other files go through the single-asset upload of the base
 * draft. After each change to the image list, a lone image is mirrored into the attached asset and
 * the dirty flow is refreshed. commit first uploads any pending single asset, then creates or
 * updates the post, deletes the saved draft for new posts and resets the draft.
 */
package com.syrino.android.features.content.shared.data

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.constants.TagType
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.threads.AsyncExecutor
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.util.Collections

/**
 * The private constructor means instances come only from the companion factories or from
 * deserialization in recoverFromSharedPrefs.
 */
class DraftQuickPost private constructor() : DraftPost<QuickPostCard>() {
    companion object {
        @JvmStatic
        fun create(): DraftQuickPost {
            Timber.d("Creating a new Draft Post")
            return DraftQuickPost()
        }

        /**
         * Reads the draft stored under the question or tip key. A blank or missing value yields
         * null. A value that fails to deserialize, or that deserializes into a draft that is not
         * dirty, is deleted from storage and yields null, so an untouched draft is never offered
         * for recovery.
         */
        fun recoverFromSharedPrefs(isQuestion: Boolean = false): DraftQuickPost? {
            val draftSerialized = SharedPrefUtil.getString(SharedPrefsConfig.getDraftPostKey(isQuestion))
            if (draftSerialized.isNullOrBlank()) return null

            val draft = JsonConverter.deserializeInto(draftSerialized, DraftQuickPost::class.java)
            // The caller gets a copy rebuilt through the regular setters (content, links, tags,
            // images), not the raw deserialized object.
            return if (draft != null && draft.isDirty()) draft.copy()
            else {
                deleteDraftQuickPost(isQuestion)
                null
            }
        }

        @JvmStatic
        fun edit(originalPost: QuickPostCard): DraftQuickPost {
            val draftPost = DraftQuickPost()
            draftPost.setHasCroppedImage(originalPost.hasCroppedImage)
            draftPost.imageAspectRatio = originalPost.post.mainImageAspectRatio
            draftPost.originalPost = originalPost
            draftPost.updateContent(originalPost.postText)
            draftPost.initLinks()
            draftPost.updateTags(originalPost.tags)
            draftPost.commentsEnabled = originalPost.post.commentsEnabled
            draftPost.isEditing = true

            val post = originalPost.postAttachment
            draftPost.isCaptionsEnabled = post is VideoAttachment && post.isCaptionsEnabled

            // Load all images of the original post into the multiple assets list
            for (asset in originalPost.imageAssets) {
                draftPost.addMultipleAsset(asset)
            }

            // Sync to attachedAsset for server
            draftPost.syncSingleImageToAttachedAsset()

            return draftPost
        }

        @JvmStatic
        fun create(draftPost: DraftPost<out PostCard>, postType: String): DraftQuickPost {
            Timber.d("Creating a new Draft Post")
            val draftQuickPost = DraftQuickPost()

            // Content is carried over only when it fits the maximum question post length. Content
            // one character over the limit is dropped entirely, not truncated.
            if (draftPost.content.length <= AppConfig.getMaximumQuestionPostLength())
                draftQuickPost.content = draftPost.content

            draftQuickPost.owningSpaceTag = draftPost.owningSpaceTag

            // Only "poll" adds a question tag and switches postType. Any other string, "tip"
            // included, just clears the question tag and leaves postType at "tip".
            when (postType) {
                "poll" -> draftQuickPost.setupQuestion()
                else -> draftQuickPost.removeQuestionTag()
            }

            return draftQuickPost
        }

        @JvmStatic
        fun createForSpace(space: Tag): DraftQuickPost {
            Timber.d("Creating a new Draft Post for the Space: '${space.name}'")
            val draftQuickPost = DraftQuickPost()
            if (space.isType(TagType.FLEX_SPACE)) {
                space.markAsSpacePlaceholder()
                space.markAsReadOnly()
            }
            draftQuickPost.addTag(space)
            return draftQuickPost
        }

        @JvmStatic
        fun createForSpace(space: OwnableSpace): DraftQuickPost = createForSpace(Tag.from(space))

        @JvmOverloads
        @JvmStatic
        fun deleteDraftQuickPost(isQuestion: Boolean = false) {
            AsyncExecutor.execute(MBApplication.getMainActivity()) {
                SharedPrefUtil.removeValue(SharedPrefsConfig.getDraftPostKey(isQuestion))
            }
        }

        @JvmStatic
        fun deleteAllDraftQuickPosts() {
            deleteDraftQuickPost(true)
            deleteDraftQuickPost(false)
        }
    }

    /* -------------------------------------------------------------------------------------------
        Fields
    ------------------------------------------------------------------------------------------- */

    override var originalPost: QuickPostCard = QuickPostCard.empty()
    /**
     * "tip" is the default. setupQuestion and restoreOriginalTags switch it to "poll", and reset
     * switches it back.
     */
    override var postType: String = "tip"
    var hasCroppedImage = false
    /**
     * -1f means no ratio has been set yet. handleUploadSuccess treats -1f during editing as unset,
     * and reset restores it.
     */
    var imageAspectRatio: Float = -1f

    // Temporary asset IDs of the image uploads still in progress
    private val activeUploadTempIds = Collections.synchronizedSet(mutableSetOf<Long>())

    /**
     * An empty tag means the draft is not a question. Only addTag sets this field, and only with a
     * non-empty QUESTION tag.
     */
    private var questionTag: Tag = Tag.empty()

    override val supportsMainImageAsset: Boolean
        get() = true

    override val supportsVideoAttachment: Boolean
        get() = true

    override val imageAssetStyle: AssetStyle
        get() = AssetStyle.POST

    override val videoAssetStyle: AssetStyle
        get() = AssetStyle.VIDEO

    /**
     * All existing* getters read straight from originalPost, so for a new draft they reflect the
     * empty card.
     */
    override val existingVideo: VideoAssetData
        get() = originalPost.videoAsAsset

    override val existingImage: AssetData
        get() = originalPost.mainImageAsAsset

    override val existingImages: List<AssetData>
        get() = originalPost.imageAssets

    /**
     * Only the first file of the original post counts. A post without files yields an empty
     * AssetData.
     */
    override val existingFile: AssetData
        get() = originalPost.files.firstOrElse(AssetData())

    override val existingLink: EmbeddedLinkData
        get() = originalPost.embeddedLink

    override val hasExistingVideo: Boolean
        get() = originalPost.hasVideoAttachment

    override val hasExistingImage: Boolean
        get() = originalPost.hasMainImage()

    override val hasExistingImages: Boolean
        get() = originalPost.hasMultipleImages

    override val hasExistingFile: Boolean
        get() = originalPost.files.isNotEmpty()

    override val hasExistingLink: Boolean
        get() = originalPost.hasEmbeddedLink

    /**
     * True only for an image without any video and without the cropped flag. Every successful
     * upload in this class sets the cropped flag, so a freshly uploaded image is never a
     * background image.
     */
    val hasBackgroundImage: Boolean
        get() = !hasAnyVideo && hasAnyImage && !hasCroppedImage

    /**
     * Because && binds tighter than ||, a changed link URL counts only once a link has been
     * resolved. Any uploaded asset, a flagged deletion of the existing attachment, or a changed
     * image list counts on its own.
     */
    override fun isAttachmentDirty(): Boolean = hasResolvedLink && originalPost.embeddedLink.url != embeddedLinkData.url || hasUploadedAsset
                || deleteExistingAttachment || isMultipleImagesDirty()

    /**
     * Beyond the base checks, a toggled cropped flag counts only while an original post is present
     * (editing). Changed captions also count.
     */
    override fun isDirty(): Boolean = super.isDirty()
            || (originalPost.isNotEmpty && originalPost.hasCroppedImage != hasCroppedImage)
            || isCaptionsDirty()

    /**
     * Stays true until every queued image has succeeded, failed or been cancelled.
     */
    override fun isUploadingMultipleImages(): Boolean = activeUploadTempIds.isNotEmpty()

    val isQuestion: Boolean
        get() = when {
            // While editing, question status comes from the original post, so adding or removing
            // the question tag during an edit does not change it.
            isEditing -> originalPost.isQuestion()
            else -> hasQuestionTag()
        }

    /**
     * At most two tags: the owning space first, then the question tag. Empty ones are dropped.
     */
    override val tagsList: List<Tag>
        get() = listOfNotNull(
            owningSpaceTag.takeIf { it.isNotEmpty() },
            questionTag.takeIf { it.isNotEmpty() },
        )

    /**
     * The key follows the current question tag, so toggling the tag before saving changes which
     * slot is written.
     */
    val sharedPrefsKey: String
        get() = SharedPrefsConfig.getDraftPostKey(hasQuestionTag())

    /* -------------------------------------------------------------------------------------------
        Public Functions
    ------------------------------------------------------------------------------------------- */
    override fun addTag(tag: Tag) {
        super.addTag(tag)
        // A later question tag replaces the earlier one in questionTag. The base addTag has
        // already added it to the draft's tags.
        if (tag.isNotEmpty() && tag.isType(TagType.QUESTION)) questionTag = tag
    }

    override fun attachAsset(
        subscriptionHandler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        fileInfo: LocalFileInfo,
    ) {
        if (fileInfo.isImage()) {
            addToParallelImageUploadQueue(subscriptionHandler, onSuccess, onError, fileInfo)
        } else attachSingleAsset(subscriptionHandler, onSuccess, onError, fileInfo)
    }

    // Uploads an image alongside other image uploads, tracked by its temporary asset ID
    private fun addToParallelImageUploadQueue(
        subscriptionHandler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        fileInfo: LocalFileInfo,
    ) {
        // The placeholder is added before the upload starts, and its ID is the handle that the
        // success, error, cancel and retry paths all use.
        val tempAssetId = addPendingMultipleAsset(fileInfo).id
        activeUploadTempIds.add(tempAssetId)

        _isDirtyFlow.value = isDirty()
        Timber.d("Starting image upload for temp asset: $tempAssetId, " +
                   "file: ${fileInfo.filename}, isMainImage: true")

        // retryImageUpload issues the same call with the same style and flags, so a retried image
        // ends in the same handlers.
        AssetHandler.uploadAsset(
            subscriptionHandler,
            fileInfo,
            imageAssetStyle,
            true,
            null,
            { uploadedAsset ->
                handleUploadSuccess(tempAssetId, uploadedAsset, fileInfo, onSuccess)
            },
            { error ->
                handleUploadError(tempAssetId, fileInfo, error, onError)
            },
        )
    }

    private fun attachSingleAsset(
        subscriptionHandler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        fileInfo: LocalFileInfo,
    ) {
        // The cropped flag and aspect ratio are set right after the upload starts, not in its
        // callback, so they stay set even if the upload later fails.
        setPendingAsset(fileInfo)
        uploadAsset(
            subscriptionHandler,
            {
                if (hasUploadedVideoAsset) {
                    // The caption setting is copied from the uploaded video, and only once the
                    // upload succeeds.
                    isCaptionsEnabled = attachedVideoAsset.isCaptionsEnabled
                }
                onSuccess.run()
            },
            onError,
        )
        if (fileInfo.isImage()) {
            setHasCroppedImage(true)
            setImageAspectRatio(fileInfo.getImageAspectRatio() ?: 0f)
        }
    }

    private fun handleUploadSuccess(
        tempAssetId: Long,
        uploadedAsset: AssetData,
        fileInfo: LocalFileInfo,
        onSuccess: MNAction,
    ) {
        Timber.d("Image upload successful for temp asset: $tempAssetId, uploaded asset ID: ${uploadedAsset.id}")
        // A file without a readable ratio falls back to 0f, which setImageAspectRatio clamps up to
        // the configured minimum.
        var finalAspectRatio = fileInfo.getImageAspectRatio() ?: 0f
        // The ratio is written on this copy, not on the uploadedAsset instance passed in by the
        // handler.
        val finalAsset = uploadedAsset.copy()
        finalAsset.aspectRatio = finalAspectRatio

        // If the placeholder is gone while the upload is still active, the uploaded image is
        // appended instead, so a finished upload is not dropped. A cancelled upload is discarded.
        val confirmed = confirmPendingAsset(tempAssetId, finalAsset)
        if (!confirmed) {
            // cancelImageUpload removes the ID from the active set before removing the
            // placeholder. An upload that finishes after a cancel therefore finds no ID here and
            // returns without calling onSuccess.
            if (!activeUploadTempIds.contains(tempAssetId)) {
                Timber.d("Upload for temp asset $tempAssetId is no longer active; discarding it.")
                return
            }
            Timber.w("""
                Failed to confirm pending asset for temp ID: $tempAssetId.
                Adding directly to multipleAssets to prevent data loss.
                """.trimIndent())
            addMultipleAsset(finalAsset)
        }

        // Any successfully uploaded image marks the draft as cropped, which also rules out the
        // background-image mode.
        setHasCroppedImage(true)

        // Set imageAspectRatio if this is the only image
        if (
            getMultipleAssetsList(includePendingError = false).size == 1 && (
                !isEditing || imageAspectRatio == -1.0f
            )
        ) {
            // Runs only when exactly one confirmed image remains. In a new draft the first image
            // sets the ratio. While editing, the ratio is set only while it is still -1f, so the
            // original post's ratio is not overwritten.
            setImageAspectRatio(finalAspectRatio)
        }

        // The ID is removed only after the asset is confirmed, so isUploadingMultipleImages stays
        // true until the image is in the list.
        activeUploadTempIds.remove(tempAssetId)

        Timber.d("""
            Image upload completed. Asset ${finalAsset.id} added to multipleAssets.
            Total confirmed assets: ${getMultipleAssetsList(includePendingError = false).size},
            Active uploads remaining: ${activeUploadTempIds.size}
            """.trimIndent())

        // This refresh runs on whichever thread delivered the callback. The posted refresh below
        // repeats it on the main thread once the last upload finishes.
        _isDirtyFlow.value = isDirty()

        // Sync to attached asset for server submission
        syncSingleImageToAttachedAsset()

        if (activeUploadTempIds.isEmpty()) {
            // When all uploads are done, refresh the dirty state on the main thread
            Handler(Looper.getMainLooper()).post {
                _isDirtyFlow.value = isDirty()
            }
        }
        // onSuccess runs once per successful upload, including the direct-append path, and only
        // after all state has been updated.
        onSuccess.run()
    }

    private fun handleUploadError(
        tempAssetId: Long,
        fileInfo: LocalFileInfo,
        error: CommandError,
        onError: MNConsumer<CommandError>,
    ) {
        Timber.e(error, "Image upload failed for temp asset: $tempAssetId, file: ${fileInfo.filename}")
        // Dropping the ID ends tracking, so retryImageUpload has to add it again. The errored
        // placeholder stays in the list for a retry.
        activeUploadTempIds.remove(tempAssetId)

        // Mark as error instead of removing
        setPendingAssetError(tempAssetId, true)

        _isDirtyFlow.value = isDirty()
        onError.accept(error)
    }

    private fun hasQuestionTag(): Boolean = questionTag.isNotEmpty()

    private fun initLinks() {
        // Links are searched in the text with HTML removed.
        val links = UrlUtil.findUrlsInString(HtmlUtil.stripHtml(content))
        // For the existing link to be considered a resolved link it needs to exist inside the post.
        // For all other links, we want to start resolving them immediately.
        pendingLink = links.find { link -> link in existingLink.url } ?: String.empty()
        // Add all the new links and start resolving them
        links.forEach { link -> urlTrackingMap[link] = pendingLink != link }
    }

    /**
     * Checks if the set of multiple images has changed compared to the original post.
     * Returns true if any image was added, removed, or reordered.
     */
    private fun isMultipleImagesDirty(): Boolean {
        // Errored placeholders and non-images are ignored, and the order is compared. With
        // originals [A, B] and current [B, A], the sizes match but the first pair differs, so the
        // result is true.
        val currentImages = getMultipleAssetsList(includePendingError = false).filter { it.isImage }
        val originalImages = existingImages

        // Check if count changed
        if (currentImages.size != originalImages.size) return true

        // Check if any image differs (by ID or URL)
        return currentImages.zip(originalImages).any { (current, original) ->
            current.id != original.id || current.assetUrl != original.assetUrl
        }
    }

    /**
     * Only a pending single asset from attachSingleAsset needs uploading here. Images from the
     * parallel queue have already finished uploading before this runs.
     */
    private fun preCommit(
        subscriptionHandler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        Timber.d("Executing Draft Pre-Commit Operations...")
        when {
            hasPendingAsset -> uploadAsset(
                subscriptionHandler,
                {
                    Timber.d("Pending Asset Uploaded!")
                    onSuccess.run()
                    // The preload starts after onSuccess has already started the network commit.
                    RemoteAsset.preloadImage(newAsset().assetUrl)
                },
                { error ->
                    Timber.w("Failed to upload pending asset!")
                    // With text present, the failure shows a warning and the commit continues
                    // without the asset. Without text, onError aborts the commit.
                    if (hasContent()) {
                        Timber.w("Continuing commit without asset...")
                        if (hasPendingImageAsset) {
                            // The warning resource differs for a pending image and for any other
                            // pending asset.
                            ToastUtil.showWarning(2131952332)
                        } else {
                            ToastUtil.showWarning(2131952331)
                        }
                        onSuccess.run()
                    } else {
                        Timber.e("Aborting commit. Without the attachment, there is nothing to actually post!")
                        onError.accept(error)
                    }
                }
            )

            else -> {
                Timber.d("No pre-commit operations needed.")
                onSuccess.run()
            }
        }
    }

    /**
     * isEditing is not copied, so a recovered draft is always treated as a new post. The question
     * tag is added after updateTags so that it survives. The caption flag comes from the original
     * post's attachment, not from this draft's own flag.
     */
    private fun copy(): DraftQuickPost {
        val draftPost = DraftQuickPost()
        draftPost.setHasCroppedImage(hasCroppedImage)
        draftPost.imageAspectRatio = imageAspectRatio
        for (asset in getMultipleAssetsList()) {
            draftPost.addMultipleAsset(asset)
        }
        draftPost.attachedAsset = newAsset()
        draftPost.attachedVideoAsset = attachedVideoAsset
        draftPost.updateContent(content)
        draftPost.initLinks()
        draftPost.updateTags(originalPost.tags)
        if (hasQuestionTag()) draftPost.addTag(questionTag)
        draftPost.owningSpaceTag = owningSpaceTag

        val post = originalPost.postAttachment
        draftPost.isCaptionsEnabled = post is VideoAttachment && post.isCaptionsEnabled
        return draftPost
    }

    private fun clearActiveUploads() {
        activeUploadTempIds.clear()
    }

    /**
     * Syncs the single image of the multiple assets list to the attached asset for server communication.
     */
    private fun syncSingleImageToAttachedAsset() {
        // singleOrNull gives null for zero or several images, so two images leave the attached
        // asset empty. A lone non-image also leaves it empty. The cropped flag is forced only
        // outside editing.
        val singleImage = getMultipleAssetsList(includePendingError = false).singleOrNull()?.takeIf { it.isImage }

        // Update attachedAsset with the single image or empty
        setAttachedAssetInternal(singleImage ?: AssetData())

        // Set imageAspectRatio based on the image (for display)
        singleImage?.let { asset ->
            asset.aspectRatio.takeIf { it > 0 }?.let { setImageAspectRatio(it) }
            if (!isEditing) {
                setHasCroppedImage(true)
            }
        }
    }

    override fun commit(
        subscriptionHandler: SubscriptionHandler,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>,
    ) {
        // The event is sent on every commit attempt, edits included, before any upload or network
        // result.
        LegacyAnalytics.sendGAEvent("user_content_interaction", "create_tip", null)

        // hasQuestionTag is read before reset clears the tag, so the right stored slot is deleted.
        // reset runs before onSuccess, so callers receive an already cleared draft.
        val onPostCreated = MNConsumer<PostData> { post ->
            Timber.d("Post creation was successful!")
            // While editing, the card on screen is updated in place from the server's PostData.
            if (originalPost.isNotEmpty) {
                originalPost.updateFromPostData(post)
            }
            if (!isEditing) {
                deleteDraftQuickPost(hasQuestionTag())
            }
            reset()
            onSuccess.accept(post)
        }
        preCommit(
            subscriptionHandler,
            {
                // The draft object itself is sent. isEditing chooses between updating the post and
                // creating a new one.
                if (isEditing) {
                    NetworkPresenter.updatePost(subscriptionHandler, this@DraftQuickPost, onPostCreated, onError)
                } else {
                    NetworkPresenter.post(subscriptionHandler, this@DraftQuickPost, onPostCreated, onError)
                }
            },
            onError,
        )
    }

    fun cancelImageUpload(tempAssetId: Long): Boolean {
        Timber.d("Cancelling image upload for temp asset: $tempAssetId")
        // The ID is removed before the placeholder, so a late success is discarded. The result is
        // false only when neither a placeholder nor an active upload existed. A failed upload
        // whose placeholder is still present returns true.
        val wasUploading = activeUploadTempIds.remove(tempAssetId)
        if (!removePendingAsset(tempAssetId) && !wasUploading) return false
        _isDirtyFlow.value = isDirty()
        syncSingleImageToAttachedAsset()
        return true
    }

    /**
     * Kotlin already generates a JVM getter with this name for the hasCroppedImage property, so
     * the explicit function needs another JVM name to avoid a signature clash.
     */
    @JvmName("hasCroppedImageValue")
    fun getHasCroppedImage(): Boolean = hasCroppedImage

    @JvmName("imageAspectRatioValue")
    fun getImageAspectRatio(): Float = imageAspectRatio

    /**
     * A tapped thumbnail in the composer's image strip: the draft shows its images at that image's
     * aspect ratio. An asset that is not (or no longer) among the draft's images is ignored.
     */
    fun bindMultipleImageAtIndex(asset: AssetData) {
        // The search only checks membership among confirmed images. A ratio of 0 or less leaves
        // the current ratio unchanged.
        val index = getMultipleAssetsList(includePendingError = false).indexOfFirst { it.id == asset.id }
        if (index < 0) return
        asset.aspectRatio.takeIf { it > 0 }?.let { setImageAspectRatio(it) }
    }

    /**
     * Removes an image from multipleAssets by its asset ID and updates dependent state.
     *
     * @param assetId The ID of the asset to remove
     * @return true if the asset was found and removed, false otherwise
     */
    fun removeImageByAssetId(assetId: Long): Boolean {
        // Errored placeholders are excluded from the search, so an ID found only among them
        // returns false.
        val index = getMultipleAssetsList(includePendingError = false).indexOfFirst { it.id == assetId }
        return if (index >= 0) removeMultipleAsset(index) else false
    }

    /**
     * After a removal, the attached asset is synced again. Removing the last image of a post that
     * had one or more images flags the existing attachment for deletion, which also makes
     * isAttachmentDirty true.
     */
    override fun removeMultipleAsset(index: Int): Boolean {
        val wasRemoved = super.removeMultipleAsset(index)
        if (wasRemoved) {
            // Sync the single image to the attached asset
            syncSingleImageToAttachedAsset()
            if (
                getMultipleAssetsList(includePendingError = false).isEmpty() && (
                    hasExistingImage
                        || hasExistingImages
                )
            )
                deleteExistingAttachment = true
        }
        return wasRemoved
    }

    fun removeQuestionTag() {
        questionTag = Tag.empty()
    }

    /**
     * Returns the draft to a new tip and clears upload tracking. A late upload callback whose
     * placeholder can no longer be confirmed then finds its ID gone and is discarded.
     */
    fun reset() {
        isEditing = false
        content = String.empty()
        mentions = MentionsEditable(String.empty())
        postType = "tip"
        removeOwningSpaceTag()
        removeQuestionTag()
        removeQuestionTag()
        notifyAllMembers = false
        originalPost = QuickPostCard.empty()
        resetAttachment()
        imageAspectRatio = -1f
        clearMultipleAssets()
        clearActiveUploads()
    }

    override fun restoreOriginalTags() {
        // The question tag and postType follow the original post: "poll" when it had a question
        // tag, otherwise "tip".
        super.restoreOriginalTags()
        if (originalPost.questionTag.isNotEmpty()) {
            addTag(originalPost.questionTag)
            postType = "poll"
        } else {
            removeQuestionTag()
            postType = "tip"
        }
    }

    /**
     * Retry a failed image upload for a multiple image.
     * Rebuilds the file info from the pending asset with the given assetId.
     * Only allows retry for images in error state.
     *
     * @return true if retry was initiated, false if the asset was not found, is not in error state
     * or its file is not accessible
     */
    fun retryImageUpload(
        tempAssetId: Long,
        subscriptionHandler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ): Boolean {
        // Only an errored placeholder can be retried. The error flag is cleared and the ID tracked
        // again before the file check, so an inaccessible file rolls back both and reports a bad
        // response.
        Timber.d("Retrying image upload for temp asset: $tempAssetId")

        // Validate that the asset is in error state
        if (!hasPendingAssetError(tempAssetId)) {
            Timber.w("Cannot retry upload: asset $tempAssetId is not in error state")
            return false
        }

        val pendingAsset = getMultipleAssetsList(includePendingError = true)
            .find { it.id == tempAssetId }

        if (pendingAsset == null) {
            Timber.w("Cannot retry upload: asset $tempAssetId not found")
            return false
        }

        setPendingAssetError(tempAssetId, false)
        activeUploadTempIds.add(tempAssetId)
        _isDirtyFlow.value = isDirty()

        // When no MIME type was stored for the placeholder, "image/jpeg" is used.
        val mimeType = getPendingAssetMimeType(tempAssetId) ?: "image/jpeg"

        // Create FileInfo from the pending asset's URL
        val uri = Uri.parse(pendingAsset.assetUrl)
        val fileInfo = LocalFileInfo(mimeType, pendingAsset.name, uri)

        // The descriptor only probes whether the file can still be opened, and it is closed
        // straight away.
        val fd = AssetHandler.openFileDescriptor(uri)
        if (fd == null) {
            Timber.e("Cannot retry upload: file at ${pendingAsset.assetUrl} is not accessible")
            activeUploadTempIds.remove(tempAssetId)
            setPendingAssetError(tempAssetId, true)
            _isDirtyFlow.value = isDirty()
            onError.accept(CommandError.badResponse())
            return false
        }
        AssetHandler.safelyCloseParcelFileDescriptor(fd)

        Timber.d("Retrying upload with original MIME type: $mimeType, file: ${fileInfo.filename}")

        AssetHandler.uploadAsset(
            subscriptionHandler,
            fileInfo,
            imageAssetStyle,
            true,
            null,
            { uploadedAsset ->
                handleUploadSuccess(tempAssetId, uploadedAsset, fileInfo, onSuccess)
            },
            { error ->
                handleUploadError(tempAssetId, fileInfo, error, onError)
            },
        )
        return true
    }

    fun saveToSharedPrefs() {
        // A draft that is not dirty is never written. The key and the serialized state are read
        // when the async task runs, not when this is called.
        if (!isDirty()) return
        AsyncExecutor.execute(MBApplication.getMainActivity(), MNAction {
            SharedPrefUtil.putString(sharedPrefsKey, JsonConverter.serializeDraftQuickPost(this))
        })
    }

    @JvmName("updateHasCroppedImage")
    fun setHasCroppedImage(value: Boolean) {
        this.hasCroppedImage = value
        // Each change of the flag pushes a fresh dirty state, since isDirty compares it with the
        // original post.
        _isDirtyFlow.value = isDirty()
    }

    /**
     * Sets the aspect ratio of the attached image/background Image
     *
     * @param aspectRatio Float value of aspectRatio, clamped between the min and max in AppConfig
     */
    @JvmName("updateImageAspectRatio")
    fun setImageAspectRatio(aspectRatio: Float) {
        // Does nothing without an image or a pending image. Otherwise a ratio of 0f is raised to
        // the configured minimum. The dirty flow is not refreshed here.
        if (!hasAnyImage && !hasPendingImageAsset) return
        imageAspectRatio = MathUtil.clamp(
            aspectRatio,
            AppConfig.minimumImageCroppingAspectRatio,
            AppConfig.maximumImageCroppingAspectRatio
        )
        Timber.d("Set aspect ratio for image '$aspectRatio' -> '$imageAspectRatio'")
    }

    fun setupQuestion() {
        postType = "poll"
        // addTag records the new tag as questionTag when it is non-empty and of QUESTION type.
        addTag(Tag.createQuestion())
    }
}
