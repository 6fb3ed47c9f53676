/*
 * Builds the action menu for a two-person conversation in a small dialog. Following or unfollowing
 * the other person comes first, set apart by a divider. Next come the read, unread and bookmark
 * actions from DialogUtil, then mute and archive behind nested flags. An add-members action
 * appears only when the current network enables the group add/remove flag. A final more-options
 * action hands the person, consumer and conversation ID to MemberMoreMenu.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.screens.MemberPickerFragment
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil

class PairConversationMenuContent(
    private val person: Person,
    private val consumer: MNConsumer<Any?>,
    private val conversationId: Long,
    private val showSection: Boolean,
    private val showExtraSection: Boolean,
    private val showLeaveOption: Boolean
) {
    @Composable
    operator fun invoke(scope: SmallDialogScope) {
        with(DialogUtil) {
        scope.FollowOrUnfollowUserAction(person, consumer)

        scope.Divider()

        scope.MarkAsReadAction(conversationId, consumer)

        scope.MarkAsUnreadAction(conversationId, consumer)

        scope.BookmarkOrUnbookmarkConversationAction(conversationId, consumer)

        // Archive needs only showSection, while mute needs both showSection and showExtraSection;
        // showLeaveOption only reaches the mute action.
        if (showSection) {
            if (showExtraSection) {
                scope.MuteOrUnmuteConversationAction(conversationId, showLeaveOption, consumer)
            }

            scope.ArchiveConversationAction(conversationId, consumer)
        }
        }

        // The flag is read from whatever network is current each time this menu is composed.
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GROUP_CHAT_ADD_REMOVE)) {
            scope.Action(
                text = MNString.fromStringRes(R.string.add_members),
                onClick = { goToAddMembers(conversationId) },
                icon = IconModel(R.drawable.ic_add_user, contentDescription = MNString.EMPTY)
            )
        }

        scope.Divider()

        scope.Action(
            text = MNString.fromStringRes(R.string.more_options),
            onClick = { MemberMoreMenu(person, consumer, conversationId).invoke() }
        )
    }

    /** Opens the member picker to add members to the conversation, when it is known. */
    private fun goToAddMembers(conversationId: Long) {
        // If no conversation matches the ID, the tap does nothing and no picker opens.
        val conversation = Conversations.findConversationById(conversationId) ?: return
        // The picker gets the conversation's own ID and the paired members' IDs as a set, so
        // repeated members collapse to one ID. It also gets whether the conversation is
        // single-user.
        MemberPickerFragment.createForAddMembers(
            conversation.id,
            conversation.pairedMembers.map { it.id }.toSet(),
            conversation.isSingleUser
        ).show()
    }
}
