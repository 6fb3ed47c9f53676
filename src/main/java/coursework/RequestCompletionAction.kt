package coursework

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Completion step run once a request has finished; [kind] picks the step and the meaning of the
 * three captured values:
 * 3: (SwitchModel, SpaceManagementFragment, Boolean) the space's push setting was saved;
 * 4: (LiveBroadcastFragment, ChimeMeetingData, Boolean) the live chat was fetched after a join;
 * 5: (Conversation, Boolean, Int?) an unbookmark finished (successfully or not).
 */
class RequestCompletionAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            3 -> {
                val model = first as SwitchModel
                val fragment = second as SpaceManagementFragment
                // The saved value becomes the space's local setting, so the switch keeps it.
                fragment.space.receiveNotifications = third as Boolean
                model.markIdle()
            }
            4 -> {
                val fragment = first as LiveBroadcastFragment
                val data = second as ChimeMeetingData
                fragment.chatEnabled = true
                fragment.createMeetingSession(data)
                // The fetched chat comes in: its receiver, the header (speaker or viewer controls),
                // the speaker grid and chat, and the footer are set up for it.
                fragment.resumeConversation()
                LoadingDialog.close()
            }
            else -> {
                val conversation = first as Conversation
                val isBookmarkFilter = second as Boolean
                val conversationIndex = third as Int?
                // The row was taken out of the bookmarked list before the request. If the
                // conversation is still bookmarked the request failed, so the row goes back.
                if (isBookmarkFilter && conversationIndex != null && conversation.isBookmarked &&
                    conversationIndex <= Conversations.conversations.size
                ) {
                    Conversations.conversations.add(conversationIndex, conversation)
                }
            }
        }
    }
}
