/*
 * Describes one gallery tile: an id, an image URL, the aspect ratio used for sizing, a filename
 * and loading and error flags. Tiles come either from a stored asset or as a placeholder that is
 * always loading and never in error, keyed by a caller-chosen temporary id and a local URL.
 */
package com.syrino.android.ui.compose.components.imagegallery

import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.empty

data class MultiImageGalleryItemModel(
    val id: Long,
    val imageUrl: String,
    val aspectRatio: Float = AspectRatio.SQUARE.ratio,
    val filename: String = "",
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
) {
    companion object {
        fun fromAsset(
            asset: AssetData,
            isLoading: Boolean = false,
            hasError: Boolean = false
        ): MultiImageGalleryItemModel {
            return MultiImageGalleryItemModel(
                id = asset.id,
                imageUrl = asset.assetUrl,
                aspectRatio = if (asset.aspectRatio > 0) asset.aspectRatio else 1f,
                filename = asset.name,
                isLoading = isLoading,
                hasError = hasError
            )
        }

        /**
         * The ratio defaults to square and the filename to an empty string, while the loading and
         * error flags are fixed rather than taken as parameters.
         */
        fun createLoadingPlaceholder(
            tempId: Long,
            localImageUrl: String,
            aspectRatio: Float = AspectRatio.SQUARE.ratio,
            filename: String = String.empty()
        ): MultiImageGalleryItemModel {
            return MultiImageGalleryItemModel(
                id = tempId,
                imageUrl = localImageUrl,
                aspectRatio = aspectRatio,
                filename = filename,
                isLoading = true,
                hasError = false
            )
        }
    }
}
