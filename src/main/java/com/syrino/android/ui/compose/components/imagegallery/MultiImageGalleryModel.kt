/*
 * Holds the gallery's tiles, how many may show, and optional click callbacks, and derives which
 * tiles are visible and how many are hidden. fromAssets keeps only image assets and turns each
 * asset's id and status into tile flags. The visible list, the more flag and the hidden count are
 * recomputed from the list on every read.
 */
package com.syrino.android.ui.compose.components.imagegallery

import com.syrino.android.data.json.AssetData

data class MultiImageGalleryModel(
    val images: List<MultiImageGalleryItemModel>,
    val maxVisibleImages: Int = 6,
    val showMoreIndicator: Boolean = true,
    val onImageClick: ((MultiImageGalleryItemModel) -> Unit)? = null,
    val onMoreClick: (() -> Unit)? = null
) {
    companion object {
        fun fromAssets(
            assets: List<AssetData>,
            maxVisibleImages: Int,
            showMoreIndicator: Boolean = true
        ): MultiImageGalleryModel {
            return MultiImageGalleryModel(
                images = assets.filter { it.isImage }.map { asset ->
                    MultiImageGalleryItemModel.fromAsset(
                        asset = asset,
                        isLoading = asset.id < 0 || asset.status == "uploading",
                        hasError = asset.status == "failed"
                    )
                },
                maxVisibleImages = maxVisibleImages,
                showMoreIndicator = showMoreIndicator
            )
        }

        fun empty(): MultiImageGalleryModel {
            return MultiImageGalleryModel(images = emptyList())
        }
    }

    val hasMoreImages: Boolean
        get() = images.size > maxVisibleImages

    val remainingImageCount: Int
        get() = maxOf(0, images.size - visibleImages.size)

    val visibleImages: List<MultiImageGalleryItemModel>
        get() = when {
            // When the more indicator shows, it takes one slot: 8 images with a maximum of 6 show
            // 5 tiles and a remaining count of 3, while exactly 6 show all. A maximum of 0 here
            // makes take(-1) throw.
            hasMoreImages && showMoreIndicator -> images.take(maxVisibleImages - 1)
            else -> images.take(maxVisibleImages)
        }
}
