package app.callbacks2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.syrino.android.features.feed.components.quickpost.QuickPostImagesComponentWrapper
import com.syrino.android.features.feed.components.quickpost.QuickPostImagesWrapperModel
import com.syrino.android.ui.compose.components.post.QuickPostImagesComponent

/**
 * Compose content of the quick post image gallery hosted by [wrapper]. The gallery is rebuilt from
 * the wrapper's model on every composition; asset clicks, the "more" tile and image removal go to
 * the model's callbacks through [QuickPostImagesActionFunction] and [QuickPostImagesBinderFunction].
 * The caller passes its own composer, so this runs as part of the caller's composition.
 */
class QuickPostImagesContentFunction(val wrapper: QuickPostImagesComponentWrapper, val variant: Int) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = {
      QuickPostImagesComponent(
        model = (wrapper.model as QuickPostImagesWrapperModel).quickPostImagesModel,
        onAssetClick = QuickPostImagesActionFunction(wrapper, 0),
        onMoreClick = { QuickPostImagesBinderFunction(wrapper, 1).invoke() },
        onItemDelete = QuickPostImagesActionFunction(wrapper, 1)
      )
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed)
  }
}
