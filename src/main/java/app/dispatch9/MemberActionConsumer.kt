/*
 * Applies a change for one member id to the current user's state, or to the conversation list,
 * chosen by kind, then runs the action; the incoming value is ignored.
 */
package app.dispatch9

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import java.io.Serializable

internal class MemberActionConsumer(
    private val memberId: Long,
    private val action: MNAction,
    private val kind: Int,
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(obj: Any) {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 differ only in the flag passed and in kind 1 calling the action
                // through MNCallback.safeInvoke.
                User.current().toggleMemberFollow(memberId, false)
                action.run()
            }
            1 -> {
                User.current().toggleMemberFollow(memberId, true)
                MNCallback.safeInvoke(action)
            }
            2 -> {
                User.current().toggleSolmeBexHost(memberId, false)
                User.current().toggleSolmeBexModerator(memberId, false)
                User.current().toggleSolmeBexMember(memberId, false)
                action.run()
            }
            3 -> {
                // The conversation with the member is removed before toggleMemberBlacklist is
                // called with true; any kind other than 0 to 3 passes false instead.
                Conversations.removeConversationWithMember(memberId)
                User.current().toggleMemberBlacklist(memberId, true)
                action.run()
            }
            else -> {
                User.current().toggleMemberBlacklist(memberId, false)
                action.run()
            }
        }
    }
}
