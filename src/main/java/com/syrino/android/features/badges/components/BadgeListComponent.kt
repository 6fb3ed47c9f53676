/*
 * Renders a vertically paged badge list by wrapping the model's pageable source in an
 * InfiniteLoadingModel for VerticalInfiniteLoadingComponent, while a remembered LazyListScope
 * block emits one BadgeListItem per index and forwards clicks to onBadgeClicked.
 */
package com.syrino.android.features.badges.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.components.models.BadgeListModel
import com.syrino.android.features.badges.components.styles.BadgeListStyle
import com.syrino.android.features.badges.components.styles.DefaultBadgeListStyle
import com.syrino.android.ui.compose.components.avatar.BadgeAvatarStyle
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent

@Composable
fun BadgeListComponent(
    model: BadgeListModel,
    modifier: Modifier = Modifier,
    style: BadgeListStyle = DefaultBadgeListStyle(),
    onBadgeClicked: ((BadgeListItemModel) -> Unit)? = null,
) {
    // Unlike itemContent, this wrapper is not remembered and is rebuilt on every recomposition.
    val infiniteLoadingModel = InfiniteLoadingModel<Any, BadgeListItemModel>(model.pageableModel)
    // A new style is made on each recomposition, but the remembered lambda keeps the instance
    // captured when its keys last changed.
    val badgeStyle = BadgeAvatarStyle()
    // The item content is only rebuilt when the model, style or click handler change
    val itemContent: LazyListScope.() -> Unit = remember(model, style, onBadgeClicked) {
        {
            // The count is read each time the block runs, so the item set follows the source's
            // current size; with 20 loaded badges, getItem is called for indices 0 to 19.
            items(model.pageableModel.count) { index ->
                BadgeListItem(
                    item = model.pageableModel.getItem(index),
                    onBadgeClicked = onBadgeClicked,
                    style = style,
                    badgeStyle = badgeStyle
                )
            }
        }
    }
    VerticalInfiniteLoadingComponent(
        infiniteLoadingModel,
        itemContent,
        modifier,
    )
}
