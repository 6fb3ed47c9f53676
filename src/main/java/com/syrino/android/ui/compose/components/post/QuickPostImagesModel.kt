/*
 * Holds the inputs QuickPostImagesComponent reads: the assets, a flag that picks the single-image
 * or gallery layout, and the gallery's visible-image limit, more-indicator setting and style.
 */
package com.syrino.android.ui.compose.components.post

import com.syrino.android.data.json.AssetData
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryStyle

/**
 * Model for the QuickPostImagesComponent.
 * Holds the image data and configuration for displaying images in a QuickPostCard.
 */
data class QuickPostImagesModel(
    val imageAssets: List<AssetData>,
    val hasMultipleImages: Boolean,
    val maxVisibleImages: Int = DEFAULT_MAX_VISIBLE_IMAGES,
    val showMoreIndicator: Boolean = true,
    val galleryStyle: MultiImageGalleryStyle = MultiImageGalleryStyle.DEFAULT
) {
    /**
     * Both the constructor and fromQuickPostCard default to six visible images through this
     * constant.
     */
    companion object {
        /** Default number of images to show in the gallery */
        const val DEFAULT_MAX_VISIBLE_IMAGES = 6

        fun fromQuickPostCard(
            card: QuickPostCard,
            maxVisibleImages: Int = DEFAULT_MAX_VISIBLE_IMAGES,
            showMoreIndicator: Boolean = true,
            galleryStyle: MultiImageGalleryStyle = MultiImageGalleryStyle.DEFAULT
        ): QuickPostImagesModel {
            // Assets and the multiple-images flag are copied straight from the card. The flag is
            // not recomputed from the list size, so the card decides which layout branch the
            // component takes.
            return QuickPostImagesModel(
                imageAssets = card.imageAssets,
                hasMultipleImages = card.hasMultipleImages,
                maxVisibleImages = maxVisibleImages,
                showMoreIndicator = showMoreIndicator,
                galleryStyle = galleryStyle
            )
        }
    }
}
