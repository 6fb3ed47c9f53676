/*
 * Holds one viewer image: its asset, an optional in-memory preview key, its load state and an
 * error message, with derived flags read from these fields.
 */
package com.syrino.android.ui.dialogs.compose

import com.syrino.android.data.json.AssetData

/**
 * Individual image model with loading states
 */
data class ImageViewerImageModel(
    val asset: AssetData,
    val previewMemoryKey: String? = null,
    val loadState: LoadState = LoadState.Idle,
    val errorMessage: String? = null,
    val isCircular: Boolean = false
) {
    val imageId: Long get() = asset.id
    val imageUrl: String get() = asset.assetUrl
    val isLoading: Boolean get() = loadState == LoadState.Loading
    val hasError: Boolean get() = loadState is LoadState.Error
    val hasPreview: Boolean get() = previewMemoryKey != null

    /**
     * Returns null when no preview key is set.
     */
    fun toPreviewReference(): PreviewReference? =
        previewMemoryKey?.let { PreviewReference(it) }
}
