/*
 * Serves two roles for the quick-post images wrapper. Variant 0 binds the wrapper's root view as a
 * ComposeViewLayoutBinding and returns it, while any other variant fires the optional gallery-more
 * handler.
 */
package app.callbacks2

import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.features.feed.components.quickpost.QuickPostImagesComponentWrapper
import com.syrino.android.features.feed.components.quickpost.QuickPostImagesWrapperModel

class QuickPostImagesBinderFunction(val wrapper: QuickPostImagesComponentWrapper, val variant: Int) : Function0<Any> {
  override fun invoke(): Any {
    when (variant) {
      0 -> {
        return ComposeViewLayoutBinding.bind(this.wrapper.rootView)
      }

      else -> {
        val onGalleryMoreClick = (wrapper.model as QuickPostImagesWrapperModel).onGalleryMoreClick
        if (onGalleryMoreClick != null) {
          onGalleryMoreClick()
        }
        // Returns Unit because Function0<Any> needs a value even when only the handler ran.
        return Unit
      }
    }
  }
}
