/*
 * Holds what a zoomable image needs: its source, loading and error flags, an error message, and
 * callbacks for load start, completion, error and retry.
 */
package com.syrino.android.ui.compose.components.zoomableimage

import coil.request.ImageRequest
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError

data class ZoomableImageModel(
    @Deprecated("Use imageRequest", ReplaceWith("imageRequest"))
    val imageUrl: String = "",
    val imageRequest: ImageRequest? = null,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val errorMessage: MNString,
    val onLoadStart: () -> Unit = {},
    val onLoadComplete: () -> Unit = {},
    val onLoadError: (error: CommandError) -> Unit = {},
    val onRetryClick: () -> Unit = {},
) {
    // Prefers imageRequest and falls back to imageUrl only when imageRequest is null.
    val imageModel: Any
        get() = imageRequest ?: imageUrl
}
