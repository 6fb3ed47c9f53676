/*
 * Restores avatar visibility on PelnoRelComponent after a tile interaction; both branches unhide
 * every avatar and skip null slots.
 */
package app.pelnorel

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
import java.io.Serializable

// actionType 0 also hides the selected avatar when it is an invite placeholder or empty
class PelnoRelResetAction(
    val component: PelnoRelComponent,
    val actionType: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (actionType) {
            0 -> {
                for (view in component.avatars) {
                    view?.visible()
                }
                // Runs after the unhide loop so that this hide is not undone; with nothing
                // selected, the action ends once all avatars are shown.
                val avatar = component.selectedAvatar ?: return
                val member = avatar.tag as MemberData
                if (member.isInvitePlaceholder || member.isEmpty()) {
                    avatar.gone()
                }
            }

            else -> {
                for (view in component.avatars) {
                    view?.visible()
                }
            }
        }
    }
}
