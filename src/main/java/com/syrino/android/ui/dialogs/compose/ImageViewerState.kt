/*
 * Holds the viewer's image list and selected index, deriving the current image, navigation flags
 * and counter label from them.
 */
package com.syrino.android.ui.dialogs.compose

/**
 * State for the Compose Image Viewer
 */
data class ImageViewerState(
    val images: List<ImageViewerImageModel> = emptyList(),
    val currentIndex: Int = 0,
    val isLoading: Boolean = false,
    val hasError: Boolean = false
) {
    /**
     * An empty list or an out-of-range index gives null rather than throwing.
     */
    val currentImage: ImageViewerImageModel? get() = images.getOrNull(currentIndex)
    val hasMultipleImages: Boolean get() = images.size > 1
    val hasNext: Boolean get() = currentIndex < images.size - 1
    val hasPrevious: Boolean get() = currentIndex > 0
    /**
     * Index 2 of five images gives "3 of 5"; a single image gives an empty label.
     */
    val counterText: String get() = if (hasMultipleImages) "${currentIndex + 1} of ${images.size}" else ""
}
