package uploads

import com.syrino.android.data.json.AssetData

/**
 * One image of a multi-image draft whose upload has not been confirmed yet: the placeholder
 * asset, when it was added, its progress and state, the slot it takes among the images and the
 * local file's mime type.
 */
data class PendingUpload(
    val asset: AssetData,
    val timestamp: Long,
    val progress: Int,
    val isUploading: Boolean,
    val hasError: Boolean,
    val insertIndex: Int,
    val mimeType: String?
)
