package app.reactions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * An emoji picked in the reactions bar of a post's menu ([kind] 5): the post gets the reaction,
 * the menu's caller hears REACTION_SELECTED and the menu closes.
 */
class ReactionPickedAction(
    private val card: PostCard,
    private val consumer: MNConsumer<*>?,
    private val kind: Int,
    private val scope: SmallDialogScope,
) : (String) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(emoji: String) {
        card.onAddReactionEmoji(emoji)
        MNCallback.safeInvoke(consumer as MNConsumer<MoreMenuResult>?, MoreMenuResult.create(MoreMenuAction.REACTION_SELECTED))
        scope.dismiss()
    }
}
