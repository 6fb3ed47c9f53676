/*
 * Routes clicks on one feed card to that card's action handlers. Each instance is bound to one
 * card item and one case number, and each call forwards the event together with the item's id.
 * Image clicks pass the gallery item's id as text, and reaction clicks and long clicks pass the
 * reaction's base emoji.
 */
package app.feed.lambdas

import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryItemModel

class FeedCardClickHandler(
    val caseId: Int,
    val actions: FeedCardActions,
    val item: FeedCardUiItem,
) : (Any?) -> Any? {
    /**
     * Case 0 and any unknown case number both handle an image click, so an instance built with 7
     * behaves like 0; cases 1 and 2 expect EmojiReactionData.
     */
    override fun invoke(param1: Any?): Any? {
        return when (caseId) {
            0 -> {
                val imageItem = param1 as MultiImageGalleryItemModel
                actions.onImageClick(item.id, imageItem.id.toString())
                Unit
            }
            1 -> {
                val reactionData = param1 as EmojiReactionData
                actions.onReactionClick(item.id, reactionData.baseEmoji)
                Unit
            }
            2 -> {
                val reactionData = param1 as EmojiReactionData
                actions.onReactionLongClick(item.id, reactionData.baseEmoji)
                Unit
            }
            else -> {
                val imageItem = param1 as MultiImageGalleryItemModel
                actions.onImageClick(item.id, imageItem.id.toString())
                Unit
            }
        }
    }
}
