/*
 * Routes image-gallery actions from a quick-post images component to the matching optional handler
 * on its wrapper model. Variant 0 is an image click, 1 a removal, 2 an upload cancel, and any
 * other value an upload retry. Each call reads the handler from wrapper.model at the moment of the
 * action, so a handler replaced on the model is picked up.
 */
package app.callbacks2

import com.syrino.android.data.json.AssetData
import com.syrino.android.features.feed.components.quickpost.QuickPostImagesComponentWrapper
import com.syrino.android.features.feed.components.quickpost.QuickPostImagesWrapperModel
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryItemModel

class QuickPostImagesActionFunction(val wrapper: QuickPostImagesComponentWrapper, val variant: Int) : Function1<Any, Unit> {
  override fun invoke(arg: Any) {
    when (variant) {
      0 -> {
        val asset = arg as AssetData
        // The model must be a QuickPostImagesWrapperModel; a null handler makes the action a no-op
        // rather than an error.
        val onImageClick = (wrapper.model as QuickPostImagesWrapperModel).onImageClick
        if (onImageClick != null) {
          onImageClick(asset)
        }
      }

      1 -> {
        val localFile = arg as MultiImageGalleryItemModel
        val onRemoveImage = (wrapper.model as QuickPostImagesWrapperModel).onRemoveImage
        if (onRemoveImage != null) {
          onRemoveImage(localFile)
        }
      }

      2 -> {
        val errorFile = arg as MultiImageGalleryItemModel
        val onCancelUpload = (wrapper.model as QuickPostImagesWrapperModel).onCancelUpload
        if (onCancelUpload != null) {
          onCancelUpload(errorFile)
        }
      }

      else -> {
        val errorFile = arg as MultiImageGalleryItemModel
        val onRetryUpload = (wrapper.model as QuickPostImagesWrapperModel).onRetryUpload
        if (onRetryUpload != null) {
          onRetryUpload(errorFile)
        }
      }
    }
  }
}
