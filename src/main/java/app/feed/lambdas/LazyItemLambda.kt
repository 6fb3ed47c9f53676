package app.feed.lambdas

import androidx.compose.runtime.Composable

import com.syrino.android.features.feed.screens.compose.ItemSize

/** Shows [content] as a row; the receiver is a lazy item scope for kinds 0 and 1 and [Unit] otherwise. */
internal class LazyItemLambda(
  private val kind: Int,
  private val content: @Composable () -> Unit,
) {
  @Composable
  operator fun invoke(scope: Any) {
    when (kind) {
      // Every kind shows content exactly once, and scope is never read.
      1 -> {
        val itemSize = ItemSize
        content()
      }
      else -> content()
    }
  }
}
