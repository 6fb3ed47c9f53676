/*
 * Shows a post's image assets through MultiImageGalleryComponent, using the list, layout flag,
 * limits and style from a QuickPostImagesModel. A single image is wrapped in a one-item gallery
 * with no more indicator. Otherwise, or while loading, the full list goes to the gallery, and
 * clicked items are mapped back to their assets by position.
 */
package com.syrino.android.ui.compose.components.post

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.syrino.android.data.json.AssetData
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryComponent
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryItemModel
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryModel

/**
 * Composable component for displaying images in a QuickPostCard.
 *
 * Features:
 * - Uses MultiImageGalleryComponent for both single and multiple images
 * - Hides itself entirely when no image assets exist and it is not loading
 */
@Composable
fun QuickPostImagesComponent(
    model: QuickPostImagesModel,
    modifier: Modifier = Modifier,
    imageSize: Dp? = null,
    onAssetClick: (AssetData) -> Unit = {},
    onMoreClick: () -> Unit = {},
    isLoading: Boolean = false,
    onItemClick: (MultiImageGalleryItemModel) -> Unit = {},
    onItemLongClick: (MultiImageGalleryItemModel) -> Unit = {},
    onItemDelete: (MultiImageGalleryItemModel) -> Unit = {}
) {
    // Nothing is composed when there are no assets, but a loading call with an empty list still
    // falls through to the else branch with an empty gallery model.
    if (model.imageAssets.isEmpty() && !isLoading) return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // While loading, even a single-image model takes the else branch and uses the model's own
        // visible-image limit and indicator setting.
        if (!model.hasMultipleImages && !isLoading) {
            // Single image: wrap it in a one-item gallery model and use the same rendering path
            val singleAsset = model.imageAssets.firstOrNull()
            // Because of the early return, the list is non-empty whenever this branch runs, so
            // this check only narrows the nullable type.
            if (singleAsset != null) {
                val galleryModel = MultiImageGalleryModel.fromAssets(
                    assets = listOf(singleAsset),
                    maxVisibleImages = 1,
                    showMoreIndicator = false
                )
                // Every click reports singleAsset whatever item is passed, and the more-images
                // callback does nothing.
                MultiImageGalleryComponent(
                    model = galleryModel,
                    style = model.galleryStyle,
                    onImageClick = { onAssetClick(singleAsset) },
                    onMoreImagesClick = {},
                    onRemoveClick = onItemDelete
                )
            }
        } else {
            // Multiple images: mosaic grid layout
            val galleryModel = MultiImageGalleryModel.fromAssets(
                assets = model.imageAssets,
                maxVisibleImages = model.maxVisibleImages,
                showMoreIndicator = model.showMoreIndicator
            )

            // Clicks are traced back by index, so an item at position 2 in galleryModel.images
            // reports imageAssets[2]. If indexOf gives -1 or an index out of range, the first
            // asset is reported instead. With an empty list the lambda returns without calling
            // onAssetClick.
            MultiImageGalleryComponent(
                model = galleryModel,
                style = model.galleryStyle,
                onImageClick = { item ->
                    val position = galleryModel.images.indexOf(item)
                    onAssetClick(model.imageAssets.getOrNull(position) ?: model.imageAssets.firstOrNull() ?: return@MultiImageGalleryComponent)
                },
                onMoreImagesClick = onMoreClick,
                onRemoveClick = onItemDelete
            )
        }
    }
}
