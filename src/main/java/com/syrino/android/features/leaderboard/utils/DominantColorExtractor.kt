/*
 * Computes an average color from a remote image for Compose. The composable holds state keyed on
 * the URL, starting at the fallback color; a launched effect downloads the bitmap on the IO
 * dispatcher, then averages a 24x24 downscale, falling back when loading or decoding fails.
 */
package com.syrino.android.features.leaderboard.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Averages the color of all mostly opaque pixels of the bitmap
internal fun extractDominantColor(bitmap: Bitmap): Color {
  // Downscale to 24x24 for performance
  val scaled = Bitmap.createScaledBitmap(bitmap, 24, 24, true)
  try {
    var r = 0L; var g = 0L; var b = 0L; var count = 0
    for (x in 0 until scaled.width) {
      for (y in 0 until scaled.height) {
        val pixel = scaled.getPixel(x, y)
        // Only pixels with alpha of at least 128 count toward the average.
        if (android.graphics.Color.alpha(pixel) >= 128) {
          r += android.graphics.Color.red(pixel)
          g += android.graphics.Color.green(pixel)
          b += android.graphics.Color.blue(pixel)
          count++
        }
      }
    }
    if (count == 0) return Color.Transparent
    // Sums are divided by count first, truncating; e.g. red sum 10200 over 40 pixels gives 255, so
    // 1.0f.
    return Color(r / count / 255f, g / count / 255f, b / count / 255f)
  } finally {
    // createScaledBitmap may return the input itself, so only a separate copy is recycled.
    if (scaled != bitmap) scaled.recycle()
  }
}

private suspend fun loadBitmapFromUrl(url: String): Bitmap? = withContext(Dispatchers.IO) {
  try {
    URL(url).openStream().use { BitmapFactory.decodeStream(it) }
  } catch (e: IOException) {
    null
  }
}

@Composable
fun rememberDominantColorFromUrl(
  imageUrl: String,
  fallbackColor: Color = Color.Transparent
): State<Color> {
  // A blank URL starts no load; the state simply holds the fallback.
  if (imageUrl.isBlank()) return remember { mutableStateOf(fallbackColor) }

  val colorState = remember(imageUrl) { mutableStateOf(fallbackColor) }

  LaunchedEffect(imageUrl) {
    val bitmap = loadBitmapFromUrl(imageUrl)
    colorState.value = if (bitmap != null) extractDominantColor(bitmap) else fallbackColor
  }

  return colorState
}
