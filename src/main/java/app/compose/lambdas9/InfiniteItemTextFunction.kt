/*
 * Shows one lazy-list row as grey text, taking the string at the given index from the shared
 * snapshot list.
 */
package app.compose.lambdas9

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.StaticColors

class InfiniteItemTextFunction(
    private val items: SnapshotStateList<String>,
    private val scope: Int
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index is not range-checked here, so it must be below items.size.
        val item = items[index]
        Text(text = item, modifier = Modifier, color = StaticColors.grey4)
    }
}
