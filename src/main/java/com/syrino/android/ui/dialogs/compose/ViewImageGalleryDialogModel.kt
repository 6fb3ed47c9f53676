/*
 * Holds an ImageViewerState in a StateFlow that the gallery UI observes. One of the two
 * initializers replaces it whole, and navigation and the per-image load callbacks then swap in
 * copies. Per-image changes go through updateImage, which ignores indices outside the list. The
 * model also builds the Coil request for a page and offers a save action that downloads in
 * viewModelScope.
 */
package com.syrino.android.ui.dialogs.compose

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import coil.request.ImageRequest
import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.app.models.strings.MNString
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * View model of the image gallery dialog: the images shown, the one in view and each image's
 * load state.
 */
class ViewImageGalleryDialogModel : BaseComposePopupModel() {
    private val mutableUiState = MutableStateFlow(ImageViewerState())
    val uiState: StateFlow<ImageViewerState> = mutableUiState.asStateFlow()

    /**
     * The selected index is clamped into the list: with 3 images an index of 7 becomes 2, and an
     * empty list gives 0 because the upper bound is max(-1, 0).
     */
    fun initializeWithImages(images: List<AssetData>, selectedIndex: Int = 0) {
        mutableUiState.value = ImageViewerState(
            images = images.map { ImageViewerImageModel(it) },
            currentIndex = selectedIndex.coerceIn(0, maxOf(images.size - 1, 0)),
        )
    }

    fun initializeWithUrl(url: String, isCircular: Boolean) {
        val asset = AssetData.createForDownload(url)
        mutableUiState.value = ImageViewerState(images = listOf(ImageViewerImageModel(asset, isCircular = isCircular)))
    }

    fun navigateToIndex(index: Int) {
        // Uses the same clamp against the images already in the state, so with no images any index
        // becomes 0.
        mutableUiState.update { it.copy(currentIndex = index.coerceIn(0, maxOf(it.images.size - 1, 0))) }
    }

    fun onImageLoadStart(index: Int) = updateImage(index) { it.copy(loadState = LoadState.Loading, errorMessage = null) }

    fun onImageLoadSuccess(index: Int) = updateImage(index) { it.copy(loadState = LoadState.Success(System.currentTimeMillis())) }

    fun onImageLoadError(index: Int, error: CommandError) =
        updateImage(index) { it.copy(loadState = LoadState.Error(error), errorMessage = error.message) }

    fun retryImageLoad(index: Int) = updateImage(index) { it.copy(loadState = LoadState.Idle, errorMessage = null) }

    /**
     * The change is applied inside update, on a copied list, so each emission is a new state. An
     * out-of-range index, such as 5 with 2 images, returns the state unchanged.
     */
    private fun updateImage(index: Int, change: (ImageViewerImageModel) -> ImageViewerImageModel) {
        mutableUiState.update { state ->
            if (index !in state.images.indices) state
            else state.copy(images = state.images.toMutableList().also { it[index] = change(it[index]) })
        }
    }

    /** The request that loads page [page]'s image at the screen's size, with [listener] told of it. */
    fun buildImageRequest(context: Context, page: Int, listener: ImageRequest.Listener?): ImageRequest {
        // A page outside the list gives a null image, and the request is then built with an empty
        // URL and no preview reference.
        val image = uiState.value.images.getOrNull(page)
        return LightboxImageRequestFactory.create(context).buildRequest(
            image?.imageUrl ?: "",
            image?.toPreviewReference(),
            listener = listener,
        )
    }

    /** Offers to save [imageModel], by default the image in view. */
    @JvmOverloads
    fun showImageOptionsDialog(imageModel: ImageViewerImageModel? = uiState.value.currentImage) {
        // With no image in view, no options dialog opens.
        imageModel ?: return
        SmallDialog {
            Action(MNString.fromStringRes(R.string.view_image_save_photo), { saveImage(imageModel) })
        }.show()
    }

    /** Downloads the image in the background; a failure to start is only logged. */
    fun saveImage(imageModel: ImageViewerImageModel) {
        viewModelScope.launch {
            try {
                AssetHandler.downloadFileInBackground(AssetData.createForDownload(imageModel.imageUrl))
            } catch (e: Exception) {
                Timber.e(e, "Failed to save image: ${imageModel.imageUrl}")
            }
        }
    }

    /**
     * The factory builds a model with no arguments; the images arrive later through an
     * initializer.
     */
    companion object {
        @JvmStatic
        fun createFactory(): ViewModelProvider.Factory = viewModelFactory { initializer { ViewImageGalleryDialogModel() } }
    }
}
