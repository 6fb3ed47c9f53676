/*
 * Suspends until the given async font list loader finishes loading.
 */
package font.loading

import androidx.compose.ui.text.font.AsyncFontListLoader

suspend fun fontListLoadCoroutine(loader: AsyncFontListLoader) {
  loader.load()
}
