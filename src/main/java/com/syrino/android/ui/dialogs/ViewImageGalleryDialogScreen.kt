/*
 * Hosts ImageViewerScreen as the gallery dialog's content and routes each of its events to the
 * model. Back goes through the back dispatcher, so the dialog's own back handling runs.
 */
package com.syrino.android.ui.dialogs

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import com.syrino.android.ui.dialogs.compose.ImageViewerScreen
import com.syrino.android.ui.dialogs.compose.ImageViewerState
import com.syrino.android.ui.dialogs.compose.ViewImageGalleryDialogModel

/** The gallery dialog's content: the image viewer wired to [model]; back closes the dialog. */
@Composable
fun ViewImageGalleryDialogScreen(
    uiState: ImageViewerState,
    model: ViewImageGalleryDialogModel,
) {
    // Null when there is no owner; the back click then does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // More opens the options only while an image is current.
    ImageViewerScreen(
        state = uiState,
        model = model,
        onPageChanged = model::navigateToIndex,
        onBackClicked = { backDispatcher?.onBackPressed() },
        onMoreClicked = { uiState.currentImage?.let { model.showImageOptionsDialog(it) } },
        onImageLoadStart = model::onImageLoadStart,
        onImageLoadComplete = model::onImageLoadSuccess,
        onImageLoadError = model::onImageLoadError,
        onRetryImageLoad = model::retryImageLoad,
    )
}
