/*
 * Shows per-gift counts: the count map's keys are copied into a list so the lazy row can reach
 * each item by index, each item looks up its definition by id, and the count text falls back to
 * zero.
 */
package com.syrino.android.features.gamification.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.gamification.models.GiftsCountModel
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The gifts a member received, in one horizontal row: for each gift definition in the count map,
 * its image (when the definition is known) and how many were received.
 */
@Composable
fun GiftsCountComponent(model: GiftsCountModel) {
    // The row follows the map's key iteration order, and the list gives each key a stable index
    // for items().
    val definitionIds = model.giftCountByDefinitionId.keys.toList()
    LazyRow(horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200)) {
        items(definitionIds.size) { index ->
            val definitionId = definitionIds[index]
            // This is a linear search for each item; an id with no matching definition still gets
            // its count, only without an image.
            val definition = model.giftDefinitions.firstOrNull { it.id == definitionId }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050),
            ) {
                // A blank avatar URL is skipped like a missing definition, leaving just the count
                // text.
                if (definition != null && definition.avatarUrl.isNotBlank()) {
                    ImageComponent(ImageModel(UrlImage(definition.avatarUrl)), Modifier.size(24.dp))
                }
                // A count of 3 reads "×3"; the ?: 0 covers a lookup that returns null.
                TextComponent(TextModel("×${model.giftCountByDefinitionId[definitionId] ?: 0}".toMNString()))
            }
        }
    }
}
