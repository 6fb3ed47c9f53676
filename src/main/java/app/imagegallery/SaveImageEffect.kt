/*
 * Starts a background download of an image's URL once for each model, and logs either the start or
 * any exception thrown while starting it.
 */
package app.imagegallery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.ui.dialogs.compose.ImageViewerImageModel
import timber.log.Timber

/**
 * Starts a background download of the image.
 */
@Composable
fun SaveImageEffect(
    model: ImageViewerImageModel
) {
    // Keyed on the model, so passing a different model starts another download.
    LaunchedEffect(model) {
        try {
            AssetHandler.downloadFileInBackground(AssetData.createForDownload(model.imageUrl))
            Timber.d("Image save initiated for: ${model.imageUrl}")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save image: ${model.imageUrl}")
        }
    }
}
