/*
 * Handles taps on a member face tile. With actionType 0 it either opens the private chat or flips
 * the follow state and sends it to the server; otherwise it closes the open detail view and
 * animates every visible avatar back to its centre. Both branches read and write the shared
 * selection on PelnoRelComponent, so a tap does nothing until selectedAvatar is set. Closing hands
 * the final unhiding of avatars to PelnoRelResetAction after a short delay.
 */
package app.pelnorel

import android.view.View
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.hideViews
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
import app.handlers2.CommandResultConsumer

// actionType 0 follows or chats with the selected member; anything else closes the detail view
class FaceTileClickListener(
    val component: PelnoRelComponent,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // With no avatar selected there is no member to act on, so the tap is ignored.
                val avatar = component.selectedAvatar ?: return

                // The avatar's tag must hold the MemberData bound to it; any other tag makes this
                // cast throw.
                val member = avatar.tag as MemberData
                val shouldNavigateToPairChat =
                    User.current().hasFollowedMember(member) &&
                            User.current().isPrivateChatEnabled(member)
                if (shouldNavigateToPairChat) {
                    PairConversationDetailFragment.launchForMember(member)
                    return
                }

                // Holds the follow state to switch to, which is the opposite of the current one.
                val isFollowing = !User.current().hasFollowedMember(member)
                User.current().toggleMemberFollow(member.id, isFollowing)

                // The button is refreshed against the state just set, before the network request
                // completes.
                component.selectedAvatar?.let {
                    component.updateActionButton(member, it)
                }

                // Decides from the follow state as it stands after toggleMemberFollow, so the
                // request sent matches the state the button now shows.
                if (User.current().hasFollowedMember(member)) {
                    NetworkPresenter.followUser(
                        component,
                        member.id,
                        FollowMemberAction(component, member, 0),
                        CommandResultConsumer(26)
                    )
                } else {
                    NetworkPresenter.unFollowUser(
                        component,
                        member.id,
                        FollowMemberAction(component, member, 1),
                        CommandResultConsumer(27)
                    )
                }
            }

            else -> {
                if (component.selectedAvatar == null) return
                hideViews(component.binding.detailLayout, component.binding.inviteLayout)
                component.binding.faceTitleTextview.visible()
                // Reset type 1 makes every avatar visible again 100 ms later, after the move
                // animation has started.
                component.runAfterDelay(100L, PelnoRelResetAction(component, 1))
                component.selectedAvatar = null
                // Old animators are dropped first so that only the return moves added below are
                // played.
                component.animators.clear()
                for (i in 0 until component.getVisibleAvatarCount()) {
                    val avatar = component.avatars[i]
                    val center = component.avatarCenters[i]
                    component.addMoveAnimators(avatar, center.x, center.y)
                }
                component.playAnimation()
            }
        }
    }
}
