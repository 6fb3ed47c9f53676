package font.loading

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontListFontFamilyTypefaceAdapter
import androidx.compose.ui.text.font.PlatformFontLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll

/** Loads each distinct font of [fonts] concurrently and waits until all loads have finished. */
suspend fun CoroutineScope.fontPreloadCoroutine(
  fonts: List<Font>,
  typefaceAdapter: FontListFontFamilyTypefaceAdapter,
  fontLoader: PlatformFontLoader
) {
  // distinct() drops duplicate fonts so each is loaded only once. An empty list starts no loads
  // and returns at once.
  fonts.distinct().map { font ->
    async { fontLoader.awaitLoad(font) }
  }.joinAll()
}
