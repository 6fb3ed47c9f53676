/*
 * Handles icon-gutter and reaction-picker callbacks for LegacyPostDetailFragment. Index 0 opens
 * the root more menu, whose result goes to LegacyPostDetailConsumer index 3. Other indexes apply a
 * picked reaction string to the post card.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.utils.DialogUtil

class ReactionPickerHandler(
    val self: LegacyPostDetailFragment,
    val index: Int
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (index) {
            0 -> {
                it as IconGutterModel
                DialogUtil.showRootMoreMenu(self.viewContext, self.postCard, self.hostContext, LegacyPostDetailConsumer(self, 3))
            }
            else -> {
                // The post's current reactions are copied into a mutable list for updateReactions,
                // which receives supplier index 4 to mark the recycler dirty.
                val reactions = UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, self.postCard.postId)
                    .toMutableList()
                self.postCard.updateReactions(it as String, reactions, { LegacyPostDetailSupplier(self, 4)() })
            }
        }
    }
}
