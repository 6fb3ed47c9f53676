/*
 * Shows the card's large-scale image in a single-image viewer when a container or media attachment
 * is clicked. The clicked model is only type-checked, so the image shown comes from the card, not
 * from the argument.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog
import java.io.Serializable

class QuickPostImageConsumer(val card: QuickPostCard, val variant: Int) : MNConsumer<Any>, Serializable {
  override fun acceptThrows(arg: Any) {
    when (variant) {
      0 -> {
        val it = arg as ContainerModel
        ViewImageGalleryDialog.createUsingUrl(card.largeScaleImageUrl).show()
      }

      else -> {
        // Variants other than 0 expect a MediaAttachmentModel.
        val it = arg as MediaAttachmentModel
        ViewImageGalleryDialog.createUsingUrl(card.largeScaleImageUrl).show()
      }
    }
  }
}
