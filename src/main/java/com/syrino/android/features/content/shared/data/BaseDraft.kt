package com.syrino.android.features.content.shared.data

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.services.MNService
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.Embeddable
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import uploads.PendingUpload
import java.util.Collections
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/**
 * Abstract base class for content creation drafts.
 */
abstract class BaseDraft : Embeddable
{
    // region Constants
    companion object
    {
        const val INVALID_TEMP_ASSET_ID = 0L
        private const val MAX_PENDING_ASSETS = 20
        // 5 * 60 * 1000 = 300,000 ms.
        private const val PENDING_ASSET_TIMEOUT_MS = 5 * 60 * 1000L
        // Shared by every draft in the process and never reset, so temporary ids stay unique
        // across instances.
        private val tempAssetIdCounter = AtomicLong(0L)

        /** A progress tick (percent) of an upload that no draft listens to: it is only logged. */
        @JvmStatic
        fun onUploadProgressTick(progress: Int?)
        {
            Timber.d("Upload progress: %s%%", progress)
        }
    }
    //endregion

    // region Core Content State
    var content: String = ""
        set(value)
        {
            field = value
            // While a single asset is uploading, text edits never mark the draft dirty.
            _isDirtyFlow.value = if (isUploadingAsset)
            {
                false
            }
            else
            {
                isDirty()
            }
        }

    fun hasContent(): Boolean = content.isNotBlank()

    // Lazy so the abstract isDirty() is not called from the base constructor, before subclass
    // state exists. The delegate is excluded from serialization.
    @delegate:Transient
    val _isDirtyFlow: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(isDirty())
    }

    // Read-only public accessor for the dirty state
    val isDirtyFlow: Flow<Boolean>
        get() = _isDirtyFlow

    open var isCaptionsEnabled = false
        set(value)
        {
            field = value
            _isDirtyFlow.value = isDirty()
        }

    abstract fun isDirty(): Boolean
    abstract val hasExistingLink: Boolean
    abstract val hasExistingFile: Boolean
    abstract val hasExistingImage: Boolean
    abstract val hasExistingImages: Boolean
    abstract val hasExistingVideo: Boolean
    abstract val existingLink: EmbeddedLinkData
    abstract val existingFile: AssetData
    abstract val existingImage: AssetData
    abstract val existingImages: List<AssetData>
    abstract val existingVideo: VideoAssetData
    abstract val imageAssetStyle: AssetStyle
    abstract val videoAssetStyle: AssetStyle
    abstract val supportsMainImageAsset: Boolean
    abstract val supportsVideoAttachment: Boolean
    var isEditing = false
    //endregion endregion

    // region Requests
    @JvmField
    var requestCommand: Command<*>? = null

    private var bound = false

    private var service: VideoUploadService? = null
    //endregion

    // region Resolving Link
    var isResolvingLink = false
        private set
    //endregion

    // region Upload State
    var isUploadingAsset = false
        private set
    //endregion endregion

    // region Attached Assets
    /**
     * New (pending, unpublished) single assets (images, files etc).
     */
    @set:JvmName("setPendingAssetValue")
    var pendingAsset: FileInfo = FileInfo.empty

    /**
     * New (loaded, published) single assets (images, files etc).
     * Image assets are also added to the multiple assets list.
     */
    var attachedAsset: AssetData = AssetData()
        set(assetData)
        {
            // Image assets are appended to multipleAssets before the field is assigned. Non-image
            // assets only replace the field.
            if (assetData.isImage)
            {
                addMultipleAsset(assetData)
            }
            field = assetData
        }

    var deleteExistingAttachment = false

    /**
     * New (pending, new) multiple image assets.
     */
    @Transient
    private val pendingMultipleAssets = Collections.synchronizedMap(LinkedHashMap<Long, PendingUpload>())

    /**
     * New (loaded, new) image assets.
     */
    private val multipleAssets = Collections.synchronizedList(mutableListOf<AssetData>())

    /**
     * New (pending, unpublished) embedded content (links).
     */
    var embeddedLinkData = EmbeddedLinkData()

    /**
     * New (pending, published) embedded content (links).
     */
    var pendingLink = String.empty()

    /**
     * Last received progress percentage for pending asset.
     */
    var uploadAssetProgressPercentage = 0
        set(value)
        {
            field = value
            // Progress is no edit: as for text, the flag stays cleared only while a single asset
            // is uploading, and otherwise keeps the draft's real dirty state.
            _isDirtyFlow.value = !isUploadingAsset && isDirty()
        }

    /**
     * Callback (set externally) to fire when the asset upload progress changes.
     */
    var uploadProgressListener: MNConsumer<Int> = MNConsumer<Int> { }

    /**
     * Maps URLs to booleans for tracking whether or not a URL should persist and
     * retain its reference after a user hits the 'delete' button.
     * <p>
     * Example: Adds a URL to be tracked, by setting the default to false, meaning
     * the URL should not be tracked. Then the user manually removes the url from
     * the post, in which case `url` -> `true` means the url should be blacklisted from
     * being re-added to a post for the duration of the process. E.g.
     * User posts: A -> B -> C; removes B, and this map reads: A -> F; B -> T; C -> F
     * */
    val urlTrackingMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * New (pending, unpublished) video assets.
     */
    var attachedVideoAsset: VideoAssetData = VideoAssetData()

    fun newAsset(): AssetData
    {
        return attachedAsset
    }

    fun newVideoAsset(): VideoAssetData
    {
        return attachedVideoAsset
    }

    // && binds tighter than ||, so an uploaded video counts even when the existing attachment is
    // marked deleted.
    val hasAnyVideo: Boolean
        get() =
            hasUploadedVideoAsset
                    || hasExistingVideo && !deleteExistingAttachment

    val hasUploadedVideoAsset: Boolean
        get() = attachedVideoAsset.isNotEmpty()

    val hasUploadedFileAsset: Boolean
        get() = attachedAsset.isNotEmpty() && !attachedAsset.isImage

    /**
     * Whether or not a pending (new) image asset is stored by the instance rn.
     */
    val hasPendingImageAsset: Boolean
        get() = !pendingAsset.isEmpty() && pendingAsset.isImage()

    /**
     * Whether or not a pending (new) video asset is stored by the instance rn.
     */
    val hasPendingVideoAsset: Boolean
        get() =
            supportsVideoAttachment
                    && !pendingAsset.isEmpty()
                    && pendingAsset.isVideo()
                    && Network.current().isFeatureFlagEnabled(FeatureFlag.POST_NATIVE_VIDEO)
                    && (
                    User.current().isHost
                            || (Network.current()
                        .isFeatureFlagEnabled(FeatureFlag.MODERATOR_NATIVE_VIDEO_CREATION)
                            && User.current().isModerator)
                            || Network.current()
                        .isFeatureFlagEnabled(FeatureFlag.MEMBER_NATIVE_VIDEO_CREATION))

    /**
     * Whether or not a pending (new) non-image asset is stored by the instance rn.
     */
    fun hasPendingFileAsset(): Boolean = !pendingAsset.isEmpty() && !pendingAsset.isImage()

    /**
     * Gets the aggregate upload progress across all pending assets.
     * @return Average progress percentage (0-100) across all pending assets, or 100 if no pending assets
     */
    val aggregateUploadProgress: Int
        get()
        {
            var result = 100

            synchronized(pendingMultipleAssets)
            {
                if (pendingMultipleAssets.isNotEmpty())
                {
                    var totalProgress = 0
                    for (upload in pendingMultipleAssets.values)
                    {
                        totalProgress += upload.progress
                    }
                    // Integer average over pending uploads, truncated. For example, 50, 75 and 100
                    // give 225 / 3 = 75, while 50 and 51 give 50. With no pending uploads the
                    // result is 100.
                    result = totalProgress / pendingMultipleAssets.size
                }
            }

            return result
        }

    /**
     * Gets progress for a specific pending asset by temp ID.
     * @param tempId Temporary asset ID (negative value)
     * @return Progress percentage (0-100), or -1 if asset not found
     */
    fun getPendingAssetProgress(tempId: Long): Int
    {
        return synchronized(pendingMultipleAssets) {
            // -1 signals an unknown tempId. It is outside the 0..100 range of real progress.
            pendingMultipleAssets[tempId]?.progress ?: -1
        }
    }

    /**
     * Gets whether a pending asset has an error state.
     * @param tempId Temporary asset ID (negative value)
     * @return true if asset has error, false otherwise
     */
    fun hasPendingAssetError(tempId: Long): Boolean
    {
        return synchronized(pendingMultipleAssets) {
            pendingMultipleAssets[tempId]?.hasError ?: false
        }
    }

    /**
     * Gets the MIME type of a pending asset by temp ID.
     * @param tempId Temporary asset ID (negative value)
     * @return MIME type string (e.g., "image/jpeg"), or null if not found
     */
    fun getPendingAssetMimeType(tempId: Long): String?
    {
        return synchronized(pendingMultipleAssets) {
            pendingMultipleAssets[tempId]?.mimeType
        }
    }

    /**
     * Returns a snapshot of all pending upload progress.
     * @return Map of tempId to progress percentage (0-100)
     */
    fun getAllPendingAssetProgress(): Map<Long, Int>
    {
        return synchronized(pendingMultipleAssets) {
            pendingMultipleAssets.mapValues { it.value.progress }
        }
    }

    /**
     * Whether or not the instance has a new embedded link it can use for an attachment
     */
    val hasResolvedLink: Boolean
        get() =
            !embeddedLinkData.isEmpty()

    val newLink: EmbeddedLinkData get() = embeddedLinkData

    /**
     * Confirmed assets, followed by the pending (uploading) ones if requested.
     */
    fun getMultipleAssetsList(includePendingError: Boolean = true): List<AssetData>
    {
        // Both are copied under their own locks. Pending entries follow confirmed ones in
        // insertion order, since the backing map is a LinkedHashMap.
        val confirmedAssets = synchronized(multipleAssets) { multipleAssets.toList() }
        val pendingProjectedAssets =
            if (includePendingError)
            {
                synchronized(pendingMultipleAssets) {
                    pendingMultipleAssets.values.map { it.asset }
                }
            }
            else
            {
                emptyList()
            }
        return confirmedAssets + pendingProjectedAssets
    }

    val hasMultipleUploadedImageAssets: Boolean
        get() = synchronized(multipleAssets) {
            multipleAssets.count { it.isImage && it.isNotEmpty() } >= 1
        }

    /**
     * Whether or not the instance has a completed, new, assigned image asset
     */
    val hasUploadedImageAsset: Boolean
        get() = attachedAsset.isNotEmpty() && attachedAsset.isImage

    val hasPendingLink: Boolean
        get() = pendingLink.isNotBlank()

    val hasPendingAsset: Boolean
        get() = !pendingAsset.isEmpty()

    /**
     * Whether or not the instance has a new assigned asset
     */
    val hasUploadedAsset: Boolean
        get() = attachedAsset.isNotEmpty() || attachedVideoAsset.isNotEmpty()

    val hasAnyImage: Boolean
        get() =
            hasUploadedImageAsset
                    || hasMultipleUploadedImageAssets
                    || ((hasExistingImage || hasExistingImages)
                    && !deleteExistingAttachment)

    val hasAnyFile: Boolean
        get() =
            hasUploadedFileAsset
                    || hasExistingFile && !deleteExistingAttachment

    val hasAnyLink: Boolean
        get() =
            hasResolvedLink
                    || hasExistingLink && !deleteExistingAttachment

    /**
     * Whether or not the instance has any posted attachment
     */
    val hasExistingAttachment: Boolean
        get() = hasExistingLink || hasExistingFile || hasExistingImage || hasExistingVideo

    override val hasAttachment: Boolean
        get() = hasAnyLink || hasAnyImage || hasAnyFile || hasAnyVideo

    open fun isUploadingMultipleImages(): Boolean = false

    fun isPendingOperation(): Boolean =
        isResolvingLink
                || isUploadingAsset
                || isUploadingMultipleImages()

    open fun isAttachmentDirty(): Boolean =
        hasResolvedLink
                || hasUploadedAsset
                || hasMultipleUploadedImageAssets
                || deleteExistingAttachment

    fun isCaptionsDirty(): Boolean =
        hasUploadedVideoAsset
                || deleteExistingAttachment && hasExistingVideo
                || hasExistingVideo && existingVideo.isCaptionsEnabled != isCaptionsEnabled

    val hasNewAttachment: Boolean
        get() = hasResolvedLink
                || hasUploadedImageAsset
                || hasUploadedFileAsset
                || hasUploadedVideoAsset
                || hasMultipleUploadedImageAssets

    var suggestionsQuery: QueryToken = QueryToken(String.empty())
    //endregion

    // region Listeners
    var onAssetChanged: MNAction? = null
    //endregion

    // region Lifecycle
    fun addUploadProgressListener(progressListener: MNConsumer<Int>)
    {
        uploadProgressListener = progressListener
    }

    fun cancelRequest()
    {
        requestCommand?.let()
        {
            Timber.d("Canceling Request")

            service?.cancelRequest(it)
        }
    }

    fun checkAttachmentAssociatedToDraft(
        newMediaType: Int,
        onCancel: MNAction,
        onContinue: MNAction,
        onRemoveAndContinue: MNAction
    )
    {
        // Check order sets precedence: video gives reason 1, image 2, file 3, link 0. While a link
        // is resolving, the click is dropped and no callback runs. With nothing attached,
        // onRemoveAndContinue runs without a dialog.
        val reason = if (hasExistingVideo && !deleteExistingAttachment
                        || hasPendingVideoAsset || hasUploadedVideoAsset)
        {
            1
        }
        else if (isResolvingLink)
        {
            Timber.d("Ignoring click event due to previous pending operation.")
            return
        }
        else if (hasAnyImage || hasPendingImageAsset)
        {
            2
        }
        else if (hasAnyFile || hasPendingFileAsset())
        {
            3
        }
        else if (hasAnyLink || hasPendingLink)
        {
            0
        }
        else
        {
            // noops; remove and continue!
            onRemoveAndContinue.run()
            return
        }

        // For media types 2 and 4, existing images are kept and onContinue runs with no dialog.
        if (newMediaType == 2 || newMediaType == 4)
        {
            val hasExistingImageOrImages = hasAnyImage || hasPendingImageAsset
            val hasMultipleImages = synchronized(multipleAssets) { multipleAssets.isNotEmpty() }

            if (hasExistingImageOrImages || hasMultipleImages)
            {
                onContinue.run()
                return
            }
        }

        // prevent accidental deletion of previous image attachments
        if (newMediaType == 1)
        {
            val hasExistingImageOrImages = hasAnyImage || hasPendingImageAsset
            val hasMultipleImages = synchronized(multipleAssets) { multipleAssets.isNotEmpty() }

            if (hasExistingImageOrImages || hasMultipleImages)
            {
                DialogUtil.displayContentReplacementAlertDialog(2, newMediaType, onCancel, onRemoveAndContinue)
                return
            }
        }

        DialogUtil.displayContentReplacementAlertDialog(reason, newMediaType, onCancel, onRemoveAndContinue)
    }

    /**
     * Adds a new asset to the multipleAssets list.
     * Only image assets are supported - other types are logged and ignored.
     * @param asset The asset data to add (must be an image)
     */
    fun addMultipleAsset(asset: AssetData)
    {
        // Validate that only image assets are added
        if (!asset.isImage)
        {
            Timber.w("Only image assets are supported for multiple assets, ignoring non-image asset")
            return
        }

        multipleAssets.add(asset)

        _isDirtyFlow.value = isDirty()
    }

    /**
     * Adds a pending (uploading) asset to the pending multiple assets.
     * Uses temporary negative IDs to avoid collisions with real asset IDs.
     * @param fileInfo The local file info to upload
     * @return The pending AssetData with status "uploading", or an empty AssetData if the file is not supported
     */
    fun addPendingMultipleAsset(fileInfo: FileInfo): AssetData
    {
        // Validate that only image assets are added
        if (!fileInfo.isImage())
        {
            Timber.w("Only image assets are supported for pending multiple assets, ignoring non-image asset")
            // Non-image or non-local input yields an empty AssetData and adds nothing.
            return AssetData()
        }

        val localFile = fileInfo as? LocalFileInfo
        if (localFile == null)
        {
            Timber.w("FileInfo must be a LocalFileInfo for pending assets, got: ${fileInfo::class.simpleName}")
            return AssetData()
        }

        // Runs before insertIndex is computed, so expired entries do not inflate it.
        cleanupStaleAssets()

        // Create pending asset with temporary negative ID
        val pendingAsset = AssetData().apply {
            // Temporary ids run -1, -2, -3 and so on. They are never 0 (INVALID_TEMP_ASSET_ID) and
            // never positive, so they cannot collide with real asset ids. confirmPendingAsset and
            // removePendingAsset reject any id >= 0 for this reason.
            id = -tempAssetIdCounter.incrementAndGet()
            assetUrl = localFile.uri.toString()
            isImage = true
            name = localFile.filename
            aspectRatio = localFile.getImageAspectRatio() ?: 1.0f
            status = "uploading"
        }

        // The slot this image takes among all shown images, counted as confirmed plus pending.
        // With 2 confirmed and 1 pending the new entry gets 3. The two sizes are read under
        // separate locks, so the sum is not taken atomically.
        val insertIndex = synchronized(multipleAssets) { multipleAssets.size } +
                synchronized(pendingMultipleAssets) { pendingMultipleAssets.size }

        synchronized(pendingMultipleAssets)
        {
            pendingMultipleAssets[pendingAsset.id] = PendingUpload(
                asset = pendingAsset,
                timestamp = System.currentTimeMillis(),
                progress = 0,
                isUploading = false,
                hasError = false,
                insertIndex = insertIndex,
                mimeType = localFile.mimeType
            )
        }

        _isDirtyFlow.value = isDirty()
        onAssetChanged?.run()

        return pendingAsset
    }

    /**
     * Updates progress for a pending asset.
     * @param tempId The temporary negative ID of the pending asset
     * @param progress Progress percentage (0-100)
     */
    fun updatePendingAssetProgress(tempId: Long, progress: Int)
    {
        synchronized(pendingMultipleAssets) {
            pendingMultipleAssets[tempId]?.let { upload ->
                pendingMultipleAssets[tempId] = upload.copy(
                    progress = progress,
                    isUploading = progress in 1..99
                )
            }
        }
    }

    /**
     * Sets error state for a pending asset.
     * @param tempId The temporary negative ID of the pending asset
     * @param hasError Whether the upload has failed
     */
    fun setPendingAssetError(tempId: Long, hasError: Boolean)
    {
        synchronized(pendingMultipleAssets) {
            pendingMultipleAssets[tempId]?.let { upload ->
                pendingMultipleAssets[tempId] = upload.copy(
                    hasError = hasError,
                    isUploading = !hasError
                )
                // Runs while holding the pendingMultipleAssets lock, so onAssetChanged executes
                // under that lock.
                _isDirtyFlow.value = isDirty()
                onAssetChanged?.run()
            }
        }
    }

    fun confirmPendingAsset(tempId: Long, realAsset: AssetData): Boolean
    {
        if (tempId >= 0)
        {
            Timber.w("tempId must be negative for temporary assets, got: $tempId")
            return false
        }

        // Locking on the draft serializes confirm and remove against each other. The two
        // collection locks are taken one after another, never nested.
        synchronized(this) {
            val pendingUpload = synchronized(pendingMultipleAssets) {
                pendingMultipleAssets[tempId]
            }

            if (pendingUpload != null)
            {
                // Ensure insert index is within bounds
                // We need to access multipleAssets size safely
                val safeInsertIndex = synchronized(multipleAssets) {
                    // The recorded index can exceed the list size once earlier images are removed
                    // or confirmed out of order. For example, an insertIndex of 3 against 2
                    // confirmed items becomes 2. List.add(index) throws when index > size, so the
                    // clamp is required.
                    minOf(pendingUpload.insertIndex, multipleAssets.size)
                }

                synchronized(pendingMultipleAssets) {
                    pendingMultipleAssets.remove(tempId)
                }

                synchronized(multipleAssets)
                {
                    // If the same real id is confirmed twice, the entry is replaced in place
                    // instead of showing the asset twice.
                    if (multipleAssets.any { it.id == realAsset.id })
                    {
                        Timber.w("Real asset with ID ${realAsset.id} already exists, updating instead")
                        val index = multipleAssets.indexOfFirst { it.id == realAsset.id }
                        if (index >= 0)
                        {
                            multipleAssets[index] = realAsset
                        }
                    }
                    else
                    {
                        multipleAssets.add(safeInsertIndex, realAsset)
                    }
                }

                _isDirtyFlow.value = isDirty()
                onAssetChanged?.run()

                return true
            }
            else
            {
                Timber.w("Failed to confirm pending asset: asset with tempId $tempId not found")
                return false
            }
        }
    }

    /**
     * Removes a pending asset with the given temporary ID.
     * Used for cleanup when upload fails or is cancelled.
     * @param tempId Temporary negative ID of the pending asset
     * @return true if asset was removed, false if not found
     */
    fun removePendingAsset(tempId: Long): Boolean
    {
        if (tempId >= 0)
        {
            Timber.w("tempId must be negative for temporary assets, got: $tempId")
            return false
        }

        synchronized(this) {
            val removed = synchronized(pendingMultipleAssets) {
                pendingMultipleAssets.remove(tempId)
            }

            if (removed != null)
            {
                _isDirtyFlow.value = isDirty()
                onAssetChanged?.run()
                return true
            }
            else
            {
                Timber.w("Failed to remove pending asset: asset with tempId $tempId not found")
                return false
            }
        }
    }

    fun clearMultipleAssets()
    {
        multipleAssets.clear()
        pendingMultipleAssets.clear()
        _isDirtyFlow.value = isDirty()
    }

    open fun removeMultipleAsset(index: Int): Boolean
    {
        synchronized(multipleAssets)
        {
            // An out-of-range index returns false instead of throwing.
            if (index < 0 || index >= multipleAssets.size) return false

            multipleAssets.removeAt(index)
            _isDirtyFlow.value = isDirty()
        }

        return true
    }

    private fun cleanupStaleAssets()
    {
        synchronized(pendingMultipleAssets)
        {
            val currentTime = System.currentTimeMillis()
            val staleIds = pendingMultipleAssets.entries
                .filter { currentTime - it.value.timestamp > PENDING_ASSET_TIMEOUT_MS }
                .map { it.key }

            staleIds.forEach {
                pendingMultipleAssets.remove(it)
                Timber.d("Cleaned up stale pending asset with tempId: $it")
            }

            if (staleIds.isNotEmpty())
            {
                _isDirtyFlow.value = isDirty()
                onAssetChanged?.run()
            }
        }
    }

    fun deleteAttachment()
    {
        // Cleared before cancelling so the draft no longer reports an upload in progress.
        isUploadingAsset = false
        isCaptionsEnabled = false
        cancelRequest()

        // clear
        Timber.d("Deleting Attachment...")
        // The deletion flag is set only for an existing link, image, file or video.
        if (hasExistingLink || hasExistingImage || hasExistingFile || hasExistingVideo)
        {
            Timber.d("Marking flag to delete existing content attachment.")
            deleteExistingAttachment = true
        }

        pendingAsset = FileInfo.empty
        if (embeddedLinkData.isNotEmpty() || hasPendingLink)
        {
            val pendingLinkName = if (embeddedLinkData.isNotEmpty())
            {
                embeddedLinkData.url
            }
            else
            {
                pendingLink
            }
            Timber.d("Contextual Blacklisting Link: $pendingLinkName")
            // The key is pendingLinkName. A true value makes updateContent skip that URL while it
            // remains in the text.
            urlTrackingMap[pendingLinkName] = true // blacklist this url for the duration of the op
        }
        pendingLink = String.empty()
        embeddedLinkData = EmbeddedLinkData()
        attachedAsset = AssetData()
        attachedVideoAsset = VideoAssetData()
        multipleAssets.clear()
        _isDirtyFlow.value = isDirty()
    }

    open fun finalizeContent(): String
    {
        var content = StringUtil.removeJunk(content)
        // Text that is exactly the resolved link's URL is dropped, since the link travels as the
        // attachment.
        if (embeddedLinkData.isNotEmpty() && content == embeddedLinkData.url) content = String.empty()

        return content
    }

    fun realtimeAssetUpdate(payload: VideoThumbnailCapturedData)
    {
        val isNewVideoMatchingMedia = newVideoAsset().id == payload.externalAssetId

        val isExistingVideoMatchingMedia =
            !deleteExistingAttachment && existingVideo.id == payload.externalAssetId

        val isDisplayingMatchingVideoMedia =
            hasAnyVideo && (isNewVideoMatchingMedia || isExistingVideoMatchingMedia)

        // Only a thumbnail for the video currently shown replaces attachedAsset. Being an image,
        // it is also appended to multipleAssets by the setter.
        if (isDisplayingMatchingVideoMedia)
        {
            attachedAsset = AssetData.createImageAssetFromRealtime(payload)
            notifyAssetChange()
        }
    }

    fun updateAssetStatusByRealtimeEvent(payload: VideoTranscodingFinishedData)
    {
        // With no video the id is -1. The hasAnyVideo check below keeps that case from matching.
        val embeddedAssetId =
            if (hasExistingVideo && !deleteExistingAttachment)
            {
                existingVideo.id
            }
            else if (hasUploadedVideoAsset)
            {
                newVideoAsset().id
            }
            else
            {
                -1L
            }

        val assetFinishedTranscoding =
            hasAnyVideo && embeddedAssetId == payload.assetId

        if (assetFinishedTranscoding)
        {
            updateAssetStatus(payload.assetStatus)

            // The toast shows only when creating rather than editing, for the current user's own
            // upload, and once status is "complete".
            if (!isEditing
                    && payload.creatorId == User.current().id
                    && payload.assetStatus == "complete")
            {
                ToastUtil.showSuccess(R.string.new_content_video_upload_finished)
            }
        }
    }

    fun resetAttachment()
    {
        this.cancelRequest()
        this.deleteExistingAttachment = false
        this.pendingAsset = FileInfo.empty
        this.pendingLink = String.empty()
        this.embeddedLinkData = EmbeddedLinkData()
        this.attachedAsset = AssetData()
        this.attachedVideoAsset = VideoAssetData()
        this.clearMultipleAssets()
    }

    fun resolveLink(handler: SubscriptionHandler, onComplete: MNAction)
    {
        // Only one resolution runs at a time. onComplete is invoked exactly once in every path:
        // success, failure, or nothing to resolve.
        if (!isResolvingLink && hasPendingLink)
        {
            Timber.d("Resolving Pending Link: $pendingLink...")
            isResolvingLink = true

            NetworkPresenter.resolveEmbeddedLink(
                handler,
                pendingLink,
                "default",
                { _, data ->
                    Timber.d("Resolved Embedded Link!")
                    // Throws NullPointerException if the success callback delivers null data.
                    embeddedLinkData = data!!
                    isResolvingLink = false
                    MNCallback.safeInvoke(onComplete)
                },
                { _, _ ->
                    isResolvingLink = false
                    MNCallback.safeInvoke(onComplete)
                })

            return
        }

        MNCallback.safeInvoke(onComplete)
    }

    /** Sets the asset directly, without adding it to the multiple assets list */
    fun setAttachedAssetInternal(asset: AssetData)
    {
        attachedAsset = asset
        // The property's setter appended an image to that list: the copy it added is taken off again
        if (asset.isImage) synchronized(multipleAssets) { multipleAssets.removeAt(multipleAssets.lastIndex) }
    }

    fun setPendingAsset(fileInfo: FileInfo)
    {
        pendingAsset = fileInfo
    }

    fun updateAssetStatus(newStatus: String)
    {
        // A newly uploaded video wins. When the existing attachment is marked deleted without a
        // new video, the status goes to the new single asset. Otherwise existing file, then image,
        // then video.
        if (deleteExistingAttachment || hasUploadedVideoAsset)
        {
            if (hasUploadedVideoAsset)
            {
                newVideoAsset().status = newStatus
            }
            else
            {
                newAsset().status = newStatus
            }
        }
        else if (hasExistingFile)
        {
            existingFile.status = newStatus
        }
        else if (hasExistingImage)
        {
            existingImage.status = newStatus
        }
        else if (hasExistingVideo)
        {
            existingVideo.status = newStatus
        }

        notifyAssetChange()
    }

    fun notifyAssetChange()
    {
        onAssetChanged?.run()
    }

    private fun prepAssetData(): AssetData
    {
        if (pendingAsset is LocalFileInfo)
        {
            val pendingAsset = pendingAsset as LocalFileInfo
            val assetData = pendingAsset.toAssetData()
            assetData.status = "starting"

            return assetData
        }

        return AssetData()
    }

    private fun prepVideoAssetData(): VideoAssetData
    {
        if (pendingAsset is LocalFileInfo)
        {
            val pendingAsset = pendingAsset as LocalFileInfo
            val assetData = VideoAssetData()
            assetData.name = pendingAsset.filename
            assetData.status = "starting"

            return assetData
        }

        return VideoAssetData()
    }

    /** The end of a successful asset upload (uploadAsset's success step). */
    fun onUploadAssetSuccess(onSuccess: MNAction, asset: AssetData)
    {
        // Captured before pendingAsset is cleared, because hasPendingVideoAsset reads
        // pendingAsset and would be false afterwards, sending a video result to
        // attachedAsset instead of attachedVideoAsset.
        val hadPendingVideoAsset = hasPendingVideoAsset

        // A successful upload replaces any resolved link, because a draft carries one
        // primary attachment.
        pendingAsset = FileInfo.empty
        isUploadingAsset = false
        embeddedLinkData = EmbeddedLinkData()

        if (hadPendingVideoAsset)
        {
            attachedVideoAsset = asset as VideoAssetData
        }
        else
        {
            attachedAsset = asset
        }

        MNCallback.safeInvoke(onSuccess)

        // Recomputed after onSuccess, with isUploadingAsset already false so content
        // changes count again.
        _isDirtyFlow.value = isDirty()
    }

    /** The end of a failed asset upload (uploadAsset's error step). */
    fun onUploadAssetFailure(onError: MNConsumer<CommandError>, error: CommandError)
    {
        // Captured for the same reason as on success: the check reads pendingAsset, which
        // is cleared a few lines below.
        val hadPendingVideoAsset = hasPendingVideoAsset

        if (hadPendingVideoAsset)
        {
            ToastUtil.showError(MNString.fromStringRes(R.string.error_message_video_upload))
        }

        // On failure nothing is attached and any resolved link is kept.
        pendingAsset = FileInfo.empty
        isUploadingAsset = false
        MNCallback.safeInvoke(onError, error)
    }

    fun uploadAsset(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        // If an upload is already running or nothing is pending, onSuccess fires at once and no
        // upload starts.
        if (isUploadingAsset || !hasPendingAsset)
        {
            MNCallback.safeInvoke(onSuccess)
            return
        }

        val internalOnSuccess = MNConsumer<AssetData> { onUploadAssetSuccess(onSuccess, it) }

        val internalOnError = MNConsumer<CommandError> { onUploadAssetFailure(onError, it) }

        // An existing, not-deleted video's id takes precedence over the newly attached video's id.
        val replaceAssetId =
            if (hasExistingVideo && !deleteExistingAttachment)
            {
                existingVideo.id
            }
            else
            {
                attachedVideoAsset.id
            }

        // Set before dispatching so a second call returns early at the guard above instead of
        // starting a parallel upload.
        isUploadingAsset = true

        if (hasPendingVideoAsset)
        {
            val mConnection = object : ServiceConnection
            {
                override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder)
                {
                    // Casts assume the bound service is a VideoUploadService behind an
                    // MNService.LocalBinder. Anything else throws ClassCastException.
                    val binder = iBinder as MNService.LocalBinder
                    val service = binder.getService() as VideoUploadService
                    service.onSuccessHandler = internalOnSuccess
                    service.onProgressUpdateHandler = uploadProgressListener
                    // Keeps requestCommand pointing at the service's command so cancelRequest can
                    // cancel it.
                    service.onCommandSetHandler = MNConsumer { requestCommand = it }
                    service.onErrorHandler = internalOnError
                    // service is set only once the connection is up, so cancelRequest before that
                    // point has nothing to cancel through.
                    this@BaseDraft.bound = true
                    this@BaseDraft.service = service
                }

                override fun onServiceDisconnected(arg0: ComponentName)
                {
                    this@BaseDraft.service = null
                    this@BaseDraft.bound = false
                }
            }

            // The cast throws if the pending file is not a LocalFileInfo.
            AppUtil.startVideoUpload(
                pendingAsset as LocalFileInfo,
                videoAssetStyle,
                mConnection)
        }
        else if (hasPendingImageAsset)
        {
            AssetHandler.uploadAsset(
                handler,
                pendingAsset,
                imageAssetStyle,
                supportsMainImageAsset,
                if (replaceAssetId > -1)
                {
                    replaceAssetId
                }
                else
                {
                    null
                },
                internalOnSuccess,
                internalOnError)
        }
        else
        {
            AssetHandler.uploadFile(
                handler,
                pendingAsset,
                internalOnSuccess,
                internalOnError)
        }
    }
    //endregion

    override fun toAttachment(): BaseAttachment
    {
        // Pending local files take precedence over uploaded ones. Their preview is built from the
        // local file with status "starting".
        if (hasPendingVideoAsset)
        {
            return VideoAttachment.create(prepVideoAssetData())
        }
        else if (hasPendingImageAsset)
        {
            return ImageAttachment.create(prepAssetData())
        }
        else if (hasPendingFileAsset())
        {
            return FileAttachment.create(prepAssetData())
        }
        else if (hasAnyVideo) // post with video
        {
            val image: AssetData =
                if (hasUploadedImageAsset)
                {
                    newAsset()
                }
                else if (hasExistingImage && !deleteExistingAttachment)
                {
                    existingImage
                }
                else
                {
                    AssetData()
                }

            // An existing, not-deleted video wins over the new one. The image is paired in as the
            // video's image asset.
            return when
            {
                hasExistingVideo && !deleteExistingAttachment ->
                {
                    VideoAttachment.create(existingVideo, image)
                }
                else ->
                {
                    VideoAttachment.create(newVideoAsset(), image)
                }
            }
        }
        else if (hasNewAttachment) // post non-video with new attachment
        {
            return when
            {
                // Checked in order image, file, link. Each new image or file attachment is built
                // from newAsset().
                hasAnyImage -> ImageAttachment.create(newAsset())
                hasAnyFile -> FileAttachment.create(newAsset())
                hasAnyLink -> embeddedLinkData.toAttachment()
                else -> EmptyAttachment()
            }
        }
        else if (!deleteExistingAttachment) // draft manipulation
        {
            // Existing attachments are used only when not marked for deletion.
            return when
            {
                hasExistingImage -> ImageAttachment.create(existingImage)
                hasExistingFile -> FileAttachment.create(existingFile)
                hasExistingLink -> existingLink.toAttachment()
                else -> EmptyAttachment()
            }
        }
        else
        {
            return EmptyAttachment()
        }
    }

    open fun updateContent(input: String)
    {
        // Newlines become breaks before trimming. The content setter then recomputes the dirty
        // flag.
        content = HtmlUtil.replaceNewlineWithBreak(input).trim()

        if (!hasAttachment)
        {
            var link = ""
            val urlMatches = UrlUtil.findUrlsInString(content)
            if (urlMatches.isNotEmpty())
            {
                // drop tracking of URLs no longer in the content
                urlTrackingMap.entries.retainAll { urlMatches.contains(it.key) }
                // The first URL not marked true becomes the pending link. URLs absent from the map
                // are looked up with a false default.
                link = urlMatches.firstOrNull { !HackUtil.getOrDefault(urlTrackingMap, it, false) } ?: ""
            }
            else
            {
                urlTrackingMap.clear()
            }
            pendingLink = link
            return
        }

        // A draft that already has an attachment never gets a pending link from its text.
        pendingLink = ""
    }

}
