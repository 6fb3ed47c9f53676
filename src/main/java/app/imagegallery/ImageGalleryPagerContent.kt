/*
 * Builds the composable lambda that draws each page of an image pager. Each call looks up the
 * page's image in the viewer state and draws nothing when the index is out of range. Circular
 * images are shown as a square-cropped image clipped to a circle. All other images go through a
 * zoomable viewer whose image request comes from the view model. On the zoomable path, each
 * callback is bound to its page index, so callers get the page number with every save, share,
 * delete or page-change event.
 */
package app.imagegallery

import android.content.Context
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.zoomableimage.ZoomableImageComponent
import com.syrino.android.ui.compose.components.zoomableimage.ZoomableImageModel
import com.syrino.android.ui.dialogs.compose.ImageViewerState
import com.syrino.android.ui.dialogs.compose.ViewImageGalleryDialogModel

/**
 * Pager content for the image gallery.
 * Shows a circular image or a zoomable image depending on the
 * per-image isCircular flag.
 */
@Composable
fun ImageGalleryPagerContent(
    viewerState: ImageViewerState,
    onSaveRequest: (Int) -> Unit,
    onShareRequest: (Int) -> Unit,
    onPageChanged: (Int, Int) -> Unit,
    onDeleteRequest: (Int) -> Unit,
    viewModel: ViewImageGalleryDialogModel,
    context: Context
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    val image = viewerState.images.getOrNull(page)
    if (image != null) {
        // The isCircular flag alone picks the path, and circular images get no zoom, loading,
        // error or action handling.
        if (image.isCircular) {
            val model = ImageModel(
                image = UrlImage(
                    url = image.imageUrl,
                    scale = ImageScale.CROP,
                    aspectRatio = AspectRatio.SQUARE,
                    contentDescription = MNString.EMPTY
                )
            )
            // aspectRatio(1f) keeps the box square before clipping, so CircleShape gives a true
            // circle instead of an ellipse.
            ImageComponent(
                model = model,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(CircleShape),
                contentModifier = Modifier.fillMaxSize()
            )
        } else {
            // Keyed on page and URL, so the request is rebuilt only when this slot shows a
            // different page or the URL changes; the third argument is always null here.
            val request = remember(page, image.imageUrl) {
                viewModel.buildImageRequest(context, page, null)
            }
            // The loading state is hidden once a preview exists: isLoading true with hasPreview
            // true gives false. Each callback is remembered per page, so the model gets stable
            // lambdas across recompositions.
            ZoomableImageComponent(
                model = ZoomableImageModel(
                    image = request,
                    isLoading = image.isLoading && !image.hasPreview,
                    hasError = image.hasError,
                    // Falls back to the default error string resource
                    errorMessage = image.errorMessage?.let { MNString.fromString(it) }
                        ?: MNString.fromStringRes(2131952349),
                    onSave = remember(onSaveRequest, page) {
                        { onSaveRequest(page) }
                    },
                    onShare = remember(onShareRequest, page) {
                        { onShareRequest(page) }
                    },
                    onPageChanged = remember(onPageChanged, page) {
                        { value: Int -> onPageChanged(page, value) }
                    },
                    onDelete = remember(onDeleteRequest, page) {
                        { onDeleteRequest(page) }
                    }
                ),
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
