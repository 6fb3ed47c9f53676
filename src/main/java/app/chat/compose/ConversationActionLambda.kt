/*
 * A zero-argument callable that runs one conversation-settings action chosen by actionId: 0 opens
 * a member picker for adding members, 1 leaves the conversation, 2 toggles mute, 3 flips the
 * bookmark, and any other value archives it. Every branch calls conversation extensions scoped by
 * the fragment's companion, passing the fragment along.
 */
package app.chat.compose

import app.dispatch5.CompositeAction
import app.settings.handlers.SettingsRootActionConsumer
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.screens.ConversationSettingsFragment
import com.syrino.android.features.chat.screens.MemberPickerFragment

class ConversationActionLambda(
    val conversation: Conversation,
    val fragment: ConversationSettingsFragment,
    val actionId: Int
) : () -> Unit {

    /**
     * Takes the fragment first, unlike the primary constructor, and fixes actionId at 0, so
     * instances built this way always open the member picker.
     */
    constructor(fragment: ConversationSettingsFragment, conversation: Conversation) : this(conversation, fragment, 0)

    override fun invoke() {
        when(actionId) {
            0 -> {
                with(ConversationSettingsFragment.Companion) {
                    // Passes the current paired members' ids as a set, with the single-user flag,
                    // so the picker receives the existing membership.
                    MemberPickerFragment.createForAddMembers(
                        conversation.id,
                        conversation.pairedMembers.map { it.id }.toSet(),
                        conversation.isSingleUser
                    ).show()
                }
            }

            1 -> {
                with(ConversationSettingsFragment.Companion) {
                    conversation.leaveConversation(fragment, CompositeAction(25), SettingsRootActionConsumer(18))
                }
            }

            2 -> {
                with(ConversationSettingsFragment.Companion) {
                    conversation.toggleMute(fragment)
                }
            }

            3 -> {
                with(ConversationSettingsFragment.Companion) {
                    // The branch reads isBookmarked at call time, so repeated calls alternate
                    // between unbookmark and bookmark.
                    if (conversation.isBookmarked) conversation.unbookmark(fragment)
                    else conversation.bookmark(fragment)
                }
            }

            else -> {
                // Any actionId outside 0 to 3, negatives included, lands here and archives.
                with(ConversationSettingsFragment.Companion) {
                    conversation.archive(fragment, CompositeAction(23))
                }
            }
        }
    }
}
