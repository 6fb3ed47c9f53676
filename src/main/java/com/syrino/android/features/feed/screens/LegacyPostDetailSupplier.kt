/*
 * Supplies values and side effects to LegacyPostDetailFragment, chosen by index: the post card
 * argument, a LinearLayoutManager, the recycler's visible height, a back press, a model refresh,
 * or the start of a new comment. Every branch returns Any, and the side-effect branches return
 * Unit.
 */
package com.syrino.android.features.feed.screens

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.ConversationCallback
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.utils.DialogUtil

class LegacyPostDetailSupplier(
    val self: LegacyPostDetailFragment,
    val index: Int
) : () -> Any {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                // PostCard.create() is passed as the default for the "card_model" argument.
                return self.getArgumentSafe("card_model", PostCard.create()) as PostCard
            }
            1 -> {
                return LinearLayoutManager(self.context)
            }
            2 -> {
                val rect = Rect()
                // The result is the on-screen height of the recycler in pixels. For example, a
                // visible rect from top 200 to bottom 1400 yields 1200.
                self.recyclerComponent.recycler.getGlobalVisibleRect(rect)
                return rect.bottom - rect.top
            }
            3 -> {
                self.requireActivity().onBackPressedDispatcher.onBackPressed()
                return Unit
            }
            4 -> {
                self.recyclerComponent.model.markDirty()
                return Unit
            }
            else -> {
                // Non-members are offered to join the owning space first
                if (!self.postCard.owningSpaceTag.isMember) {
                    // The flag argument is true for limited members whenever the space lacks
                    // about-plan access. For other users it is true only when the space also isn't
                    // joinable.
                    DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
                        self.postCard.owningSpaceTag.id,
                        self.postCard.owningSpaceTag.name,
                        self.postCard.owningSpaceTag.isAccessGated,
                        self.postCard.owningSpaceTag.isJoinable,
                        if (User.current().isLimitedMember())
                            !self.postCard.owningSpaceTag.hasSpaceAboutPlanAccess
                        else
                            !self.postCard.owningSpaceTag.hasSpaceAboutPlanAccess &&
                                !self.postCard.owningSpaceTag.isJoinable,
                        { ComposableSingletonSupplier(0)() },
                        ConversationCallback(23)
                    )
                } else {
                    self.startNewComment()
                }
                return Unit
            }
        }
    }
}
