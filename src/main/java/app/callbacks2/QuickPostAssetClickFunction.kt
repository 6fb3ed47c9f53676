/*
 * Opens an image viewer dialog when a quick-post asset is clicked. Cards with several images open
 * the gallery at the clicked asset's id, and other cards open a single-image viewer on that
 * asset's URL.
 */
package app.callbacks2

import com.syrino.android.data.json.AssetData
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog

class QuickPostAssetClickFunction(val card: QuickPostCard, val variant: Int) : Function1<Any, Unit> {
  override fun invoke(arg: Any) {
    // The argument must be an AssetData; any other type throws ClassCastException before a dialog
    // is built.
    val it = arg as AssetData
    when (variant) {
      0 -> {
        if (card.hasMultipleImages) {
          ViewImageGalleryDialog.createFromQuickPost(card, it.id).show()
        } else {
          ViewImageGalleryDialog.createUsingUrl(it.assetUrl).show()
        }
      }

      else -> {
        if (card.hasMultipleImages) {
          ViewImageGalleryDialog.createFromQuickPost(card, it.id).show()
        } else {
          ViewImageGalleryDialog.createUsingUrl(it.assetUrl).show()
        }
      }
    }
  }
}
