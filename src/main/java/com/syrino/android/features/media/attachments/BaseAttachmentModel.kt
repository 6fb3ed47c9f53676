package com.syrino.android.features.media.attachments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.ranges.coerceIn

abstract class BaseAttachmentModel<T> : BaseComponentModel<T>()
{
    companion object {
        const val CURRENT_PROGRESS_PROPERTY = "current_progress"
        /**
         * PROGRESS_NONE and PROGRESS_STARTING share 0. "No upload" is -1, not PROGRESS_NONE.
         */
        const val PROGRESS_NONE = 0
        const val PROGRESS_STARTING = 0
        const val PROGRESS_COMPLETE = 100
    }

    /**
     * Display sizes of an attachment.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Size {
        companion object {
            const val REGULAR = 0
            const val SMALL = 1
        }
    }

    // -1 means that no upload is in progress
    var uploadProgress: Int = -1
        set(progress)
        {
            // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes -1. The change
            // is announced on every set, even when the value stays the same.
            field = progress.coerceIn(-1, PROGRESS_COMPLETE)
            markPropertyChanged(CURRENT_PROGRESS_PROPERTY)
        }

    open var attachment: BaseAttachment = EmptyAttachment()
    var onRemoveAttachment: MNAction? = null
    /** Runs when the attachment itself is tapped, before the component's own handling. */
    var onClickAttachment: () -> Unit = {}
    var draftRepositoryKey = String.empty()
    var hasRoundedCorners = false
    var preloadPlaceholderDrawableRes = R.drawable.img_thumbnail_loading_2x
    @Size
    var size = Size.REGULAR

    /**
     * A tap on the attachment: onClickAttachment runs first. A link attachment then records the
     * read and opens its URL; a file attachment opens its file URL, which downloads it.
     */
    fun onAttachmentTapped() {
        onClickAttachment()
        when (val item = attachment) {
            is BaseLinkAttachment -> {
                item.sendReadEventForEmbeddedLink()
                UrlUtil.handleUrl(item.url)
            }
            is FileAttachment -> UrlUtil.handleUrl(item.fileUrl)
            else -> {}
        }
    }

    fun clearProgress() {
        uploadProgress = -1
    }

    /**
     * True only while DraftRepository holds an entry for draftRepositoryKey.
     */
    val allowEdit: Boolean
        get() = DraftRepository[draftRepositoryKey].isNotNull()
    val isSmall: Boolean
        get() = size == Size.SMALL
    /**
     * True for 0 through 99. Both -1 (idle) and 100 (finished) count as no progress.
     */
    val hasUploadProgress: Boolean
        get() = uploadProgress >= PROGRESS_NONE && uploadProgress < PROGRESS_COMPLETE
}
