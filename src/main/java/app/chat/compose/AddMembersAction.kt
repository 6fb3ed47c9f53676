/*
 * Carries out one destination choice after members are picked in add mode. It first looks up the
 * source conversation in the Conversations cache by the mode's conversationId. It then either adds
 * the selection to that conversation or opens NameConversationFragment with the merged member
 * list. The add-to-existing path needs the cached conversation, while the new-conversation path
 * can do without it.
 */
package app.chat.compose

import com.syrino.android.R
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.screens.MemberPickerFragment
import com.syrino.android.features.chat.screens.MemberPickerMode
import com.syrino.android.features.chat.screens.NameConversationFragment
import com.syrino.android.ui.utils.DialogUtil

import timber.log.Timber

/**
 * Destination choices for adding members: 0 adds them to the existing conversation,
 * anything else starts a new conversation with the paired members plus the selection.
 */
class AddMembersAction(
    private val fragment: MemberPickerFragment,
    private val members: MemberPickerMode.AddMembers,
    private val selectedMembers: List<PersonThinData>,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                val conversation = Conversations.findConversationById(members.conversationId)
                // A cache miss is not retried here: it logs a warning, shows the generic error
                // dialog and returns without adding anyone.
                if (conversation == null) {
                    Timber.w("AddMembers source conversation ${members.conversationId} not in cache")
                    DialogUtil.showError(R.string.dialog_default_error_message)
                    return
                }
                // Both callbacks passed are empty, so nothing in this action reacts to success or
                // failure of the add.
                conversation.addMembers(
                    fragment,
                    selectedMembers,
                    { },
                    { }
                )
            }

            else -> {
                val conversation = Conversations.findConversationById(members.conversationId)
                // Without the cached conversation the paired members are empty, so the new
                // conversation holds only the selection.
                val pairedMembers = conversation?.pairedMembers ?: run {
                    Timber.w("AddMembers source conversation ${members.conversationId} not in cache; using selection-only")
                    emptyList()
                }
                // Merging keeps the first entry per id, so a paired member who was also picked
                // appears once: paired ids [1, 2] plus selected [2, 3] give [1, 2, 3].
                val combined = (pairedMembers + selectedMembers).distinctBy { it.id }
                NameConversationFragment.create(
                    combined,
                    members.isPromotingPair
                ).show()
            }
        }
    }
}
