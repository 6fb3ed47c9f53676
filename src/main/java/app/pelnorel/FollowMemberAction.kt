package app.pelnorel

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
import timber.log.Timber
import java.io.Serializable

// actionType 0 runs after a follow request succeeded, anything else after an unfollow request
class FollowMemberAction(
    val component: PelnoRelComponent,
    val member: MemberData,
    val actionType: Int
) : MNAction, Serializable {
    /**
     * The follow state was already toggled locally before the request; the action button is
     * redrawn only while this member's avatar is still the selected one.
     */
    override fun runThrows() {
        when (actionType) {
            0 -> Timber.d("Successfully followed user ${member.id}")
            else -> Timber.d("Successfully unfollowed user ${member.id}")
        }
        val avatar = component.selectedAvatar ?: return
        if (avatar.tag == member) {
            component.updateActionButton(member, avatar)
        }
    }
}
