/*
 * Returns a no-argument composable that chooses a preview layout by variant. Variants 0 to 2 each
 * build a full-size LazyColumn on the theme fill color, differing only in which ItemLambda variant
 * fills it from items. Any other variant casts items to gift definitions and shows a gift count
 * component with fixed counts per id.
 */
package dorbelia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.ItemLambda
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.components.GiftsCountComponent
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.models.GiftsCountModel

fun PreviewLambda(
    items: List<*>,
    variant: Int
): @Composable () -> Unit = {
    when (variant) {
        // Global feature items preview
        0 -> {
            val modifier = Modifier.fillMaxSize().background(MNTheme.colors.fill)
            // The remember call is keyed on items, so the list builder is rebuilt only when the
            // list changes.
            val itemsVal = remember(items) {
                ItemLambda(items, 2)
            }
            LazyColumn(
                modifier = modifier,
                content = { itemsVal(this) }
            )
        }
        // Empty global feature items preview
        1 -> {
            val modifier = Modifier.fillMaxSize().background(MNTheme.colors.fill)
            val itemsVal = remember(items) {
                ItemLambda(items, 1)
            }
            LazyColumn(
                modifier = modifier,
                content = { itemsVal(this) }
            )
        }
        // Link items preview
        2 -> {
            val modifier = Modifier.fillMaxSize().background(MNTheme.colors.fill)
            val itemsVal = remember(items) {
                ItemLambda(items, 4)
            }
            LazyColumn(
                modifier = modifier,
                content = { itemsVal(this) }
            )
        }
        // Gifts count preview
        else -> {
            // Long keys 1, 2 and 3 map to counts 1, 10 and 100, which the gift count component
            // receives together with the cast list.
            val model = GiftsCountModel(
                mapOf(1L to 1, 2L to 10, 3L to 100),
                @Suppress("UNCHECKED_CAST") (items as List<GiftDefinitionData>)
            )
            GiftsCountComponent(model)
        }
    }
}
